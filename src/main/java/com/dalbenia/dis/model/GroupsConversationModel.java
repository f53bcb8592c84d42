package com.dalbenia.dis.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat group of the conversation screens. It is Parcelable because the selected group and the
 * whole group list are passed between activities as Intent extras ("group_info", "groups"). The
 * JSON keys are guessed from the accessor names.
 */
public class GroupsConversationModel implements Parcelable {

    /**
     * Sent to the service as SchoolChatGroupID.
     */
    @Expose
    @SerializedName(value = "SchoolChatGroupID", alternate = {"GroupID", "GroupId"})
    private int groupId;

    @Expose
    @SerializedName(value = "GroupName", alternate = {"SchoolChatGroupName"})
    private String groupName;

    @Expose
    @SerializedName("NoOfPosts")
    private int noOfPosts;

    /**
     * The classes in the group, shown as text under the name.
     */
    @Expose
    @SerializedName("GroupClasses")
    private String groupClasses;

    public GroupsConversationModel() {
    }

    protected GroupsConversationModel(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        noOfPosts = in.readInt();
        groupClasses = in.readString();
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getNoOfPosts() {
        return noOfPosts;
    }

    public void setNoOfPosts(int noOfPosts) {
        this.noOfPosts = noOfPosts;
    }

    public String getGroupClasses() {
        return groupClasses;
    }

    public void setGroupClasses(String groupClasses) {
        this.groupClasses = groupClasses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeInt(noOfPosts);
        dest.writeString(groupClasses);
    }

    public static final Creator<GroupsConversationModel> CREATOR = new Creator<GroupsConversationModel>() {
        @Override
        public GroupsConversationModel createFromParcel(Parcel in) {
            return new GroupsConversationModel(in);
        }

        @Override
        public GroupsConversationModel[] newArray(int size) {
            return new GroupsConversationModel[size];
        }
    };
}

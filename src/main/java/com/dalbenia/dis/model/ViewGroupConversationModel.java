/*
 * Holds one conversation topic with its poster, creation date, like and comment counts, and
 * attached documents. Gson fills every field from the reply by its SerializedName key. The setters
 * let a caller change a topic in place, so a count such as noOfLikes can go from 4 to 5 without a
 * new reply.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One topic of a chat group's conversation list, as Gson reads it from the
 * GET_SchoolConversationTopics reply. The keys follow the accessor names with a capital first
 * letter.
 */
public class ViewGroupConversationModel {

    @Expose
    @SerializedName("SchoolConversationTopicID")
    private int schoolConversationTopicID;

    @Expose
    @SerializedName("SchoolConversationTopicName")
    private String schoolConversationTopicName;

    @Expose
    @SerializedName("TopicDescription")
    private String topicDescription;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Plain text as sent; nothing here splits or parses it.
     */
    @Expose
    @SerializedName("UserDetails")
    private String userDetails;

    @Expose
    @SerializedName("Photo")
    private String photo;

    /**
     * Kept as the server's text; no date parsing happens here.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * The poster's user type. Topics from types 5 and 6 get the primary colour behind the date, all
     * others red.
     */
    @Expose
    @SerializedName("UserTypeID")
    private int userTypeID;

    /**
     * Both counts are ints, so a topic whose reply lacks them shows 0 rather than null.
     */
    @Expose
    @SerializedName("NoOfLikes")
    private int noOfLikes;

    @Expose
    @SerializedName("NoOfComments")
    private int noOfComments;

    /**
     * Null when the Docs key is missing, empty when the key holds an empty array, so callers
     * handle both. The list comes back as stored, so edits made through getDocs change this topic.
     */
    @Expose
    @SerializedName("Docs")
    private List<Doc> docs;

    public int getSchoolConversationTopicID() {
        return schoolConversationTopicID;
    }

    public void setSchoolConversationTopicID(int schoolConversationTopicID) {
        this.schoolConversationTopicID = schoolConversationTopicID;
    }

    public String getSchoolConversationTopicName() {
        return schoolConversationTopicName;
    }

    public void setSchoolConversationTopicName(String schoolConversationTopicName) {
        this.schoolConversationTopicName = schoolConversationTopicName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(String userDetails) {
        this.userDetails = userDetails;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public int getNoOfComments() {
        return noOfComments;
    }

    public void setNoOfComments(int noOfComments) {
        this.noOfComments = noOfComments;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }
}

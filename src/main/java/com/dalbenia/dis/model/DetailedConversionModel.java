/*
 * Holds one topic as Gson reads it: details of the topic and its author, the like and comment
 * counts, this student's like flag, and two nested lists of Doc attachments and Commdatum
 * comments. Every field carries @Expose, so parsing gives the same result whether or not the Gson
 * instance skips unexposed fields. Callers read it through the getters, and the setters allow the
 * counts, the like flag or the lists to be changed in place.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One conversation topic with its comments and attachments, as Gson reads it from the
 * GET_SchoolConversationTopics_View reply. The keys follow the accessor names with a capital first
 * letter.
 */
public class DetailedConversionModel {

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

    @Expose
    @SerializedName("UserDetails")
    private String userDetails;

    @Expose
    @SerializedName("Photo")
    private String photo;

    /**
     * Kept as the raw text of the reply; no date parsing happens here, so any formatting is left
     * to the reader.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * The counts are ints, so a missing or null NoOfLikes or NoOfComments key leaves 0 rather than
     * null, and such a topic reads as having none.
     */
    @Expose
    @SerializedName("NoOfLikes")
    private int noOfLikes;

    @Expose
    @SerializedName("NoOfComments")
    private int noOfComments;

    /**
     * Whether this student has liked the topic; the like button sends 1 when false and 0 when true.
     */
    @Expose
    @SerializedName("IsStudentLiked")
    private boolean isStudentLiked;

    /**
     * Null, not empty, when the reply has no Docs key, so check for null before iterating; an
     * empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("Docs")
    private List<Doc> docs;

    /**
     * Nothing here ties the size of this list to noOfComments; the two are read separately from
     * the reply and can be changed separately.
     */
    @Expose
    @SerializedName("Commdata")
    private List<Commdatum> commdata;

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

    /**
     * Gson binds the field through its annotation, not through this accessor, so the get-prefixed
     * name has no effect on parsing.
     */
    public boolean getIsStudentLiked() {
        return isStudentLiked;
    }

    public void setIsStudentLiked(boolean isStudentLiked) {
        this.isStudentLiked = isStudentLiked;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

    public List<Commdatum> getCommdata() {
        return commdata;
    }

    public void setCommdata(List<Commdatum> commdata) {
        this.commdata = commdata;
    }
}

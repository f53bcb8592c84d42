/*
 * Gson model of one comment with eleven fields. Each field maps to exactly one key with no
 * alternates, so a mismatched key leaves null, 0 or false. Nothing here ties fields together, so
 * an update on the client has to call each affected setter itself.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of a conversation topic (an element of the topic's Commdata array).
 */
public class Commdatum {

    /**
     * An absent key leaves 0.
     */
    @Expose
    @SerializedName("SchoolConversationCommentID")
    private int schoolConversationCommentID;

    @Expose
    @SerializedName("Comments")
    private String comments;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("Section")
    private String section;

    /**
     * Kept as the text sent, and nothing here checks that it is usable as a path or address.
     */
    @Expose
    @SerializedName("PhotoUpload")
    private String photoUpload;

    @Expose
    @SerializedName("CommentCreatedDate")
    private String commentCreatedDate;

    /**
     * fileName and filePath are set independently, and nothing here requires both or neither to be
     * present.
     */
    @Expose
    @SerializedName("FileName")
    private String fileName;

    @Expose
    @SerializedName("FilePath")
    private String filePath;

    /**
     * Any int is accepted, and nothing here keeps it in step with isStudentLikedComment. Toggling
     * a like on the client means calling both setters, for example 4 likes and false becoming 5
     * and true.
     */
    @Expose
    @SerializedName("NoOfCommentLikes")
    private int noOfCommentLikes;

    /**
     * An absent key leaves false.
     */
    @Expose
    @SerializedName("IsStudentLikedComment")
    private boolean isStudentLikedComment;

    public int getSchoolConversationCommentID() {
        return schoolConversationCommentID;
    }

    public void setSchoolConversationCommentID(int schoolConversationCommentID) {
        this.schoolConversationCommentID = schoolConversationCommentID;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getCommentCreatedDate() {
        return commentCreatedDate;
    }

    public void setCommentCreatedDate(String commentCreatedDate) {
        this.commentCreatedDate = commentCreatedDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getNoOfCommentLikes() {
        return noOfCommentLikes;
    }

    public void setNoOfCommentLikes(int noOfCommentLikes) {
        this.noOfCommentLikes = noOfCommentLikes;
    }

    public boolean getIsStudentLikedComment() {
        return isStudentLikedComment;
    }

    public void setIsStudentLikedComment(boolean isStudentLikedComment) {
        this.isStudentLikedComment = isStudentLikedComment;
    }
}

/*
 * Holds the four text values Gson fills from one liker entry, matched by the exact keys in the
 * @SerializedName annotations; the getters and setters give other classes access to them.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One student who liked a conversation topic or comment, as Gson reads it from the
 * GET_SchoolConversationLikes and comment-likes replies. Shown by StudentLikesListAdapter.
 */
public class ConversationLikesStudentModel {

    /**
     * A key missing from the reply leaves its field null, so readers of any getter here, the photo
     * included, must handle null.
     */
    @SerializedName("StudentName")
    private String studentName;

    @SerializedName("ClassName")
    private String className;

    @SerializedName("Section")
    private String section;

    @SerializedName("PhotoUpload")
    private String photoUpload;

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
}

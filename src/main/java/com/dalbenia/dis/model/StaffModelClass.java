/*
 * Holds one chat contact's display data: name, subject, type, photo path and message count. It
 * also carries two codes and the numeric user and branch-section ids. It has no logic; setters
 * store and getters return.
 */
package com.dalbenia.dis.model;

/**
 * One staff member the parent can chat with.
 */
public class StaffModelClass {

    String staffname;
    String subjectName;
    String type;
    String staffCode;
    /**
     * Stored independently of staffCode; neither value is derived from the other.
     */
    String staffCode1;
    int branchSectionID;
    /**
     * An int, so it is 0 when never set; there is no null to mark it missing.
     */
    int userID;
    String photoUpload;
    /**
     * Kept as text, so a caller comparing it with zero must parse it first. Integer.parseInt
     * throws NumberFormatException on null or blank text.
     */
    String messageCount;

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffCode1() {
        return staffCode1;
    }

    public void setStaffCode1(String staffCode1) {
        this.staffCode1 = staffCode1;
    }

    public int getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(int branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }
}

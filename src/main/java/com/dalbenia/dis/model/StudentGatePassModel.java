/*
 * Holds one gate-pass record as Gson reads it. It records who the pass is for, the date and time,
 * the reason and who approved it. When the student leaves with someone, it also holds that
 * person's name, relationship and contact number. Each field is filled by its SerializedName key
 * and has a getter and setter pair.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gate pass of the student. isApproved 1 means approved, any other value rejected.
 */
public class StudentGatePassModel {

    /**
     * The record's only numeric id; a missing key leaves 0.
     */
    @Expose
    @SerializedName("GatePassID")
    private int gatePassID;

    @Expose
    @SerializedName("FullName")
    private String fullName;

    @Expose
    @SerializedName("StudentPhoto")
    private String studentPhoto;

    /**
     * A missing key leaves 0, which falls under the rejected case. An absent value therefore reads
     * as rejected, not as pending.
     */
    @Expose
    @SerializedName("IsApproved")
    private int isApproved;

    @Expose
    @SerializedName("ApprovedByUser")
    private String approvedByUser;

    /**
     * Kept as the text the reply sends; nothing here parses or reformats it.
     */
    @Expose
    @SerializedName("Date")
    private String date;

    /**
     * Exit time; null or empty shows "--NA--".
     */
    @Expose
    @SerializedName("Time")
    private String time;

    @Expose
    @SerializedName("Reason")
    private String reason;

    /**
     * Read from a JSON true or false; a missing key leaves false.
     */
    @Expose
    @SerializedName("GoingWithParent")
    private boolean goingWithParent;

    /**
     * Gson fills Name, Relationship and PointOfContactNum whatever goingWithParent holds. Nothing
     * here clears them when it is false.
     */
    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Relationship")
    private String relationship;

    /**
     * Kept as text so leading zeros and a leading plus sign survive, which a numeric type would
     * lose.
     */
    @Expose
    @SerializedName("PointOfContactNum")
    private String pointOfContactNum;

    public int getGatePassID() {
        return gatePassID;
    }

    public void setGatePassID(int gatePassID) {
        this.gatePassID = gatePassID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public String getApprovedByUser() {
        return approvedByUser;
    }

    public void setApprovedByUser(String approvedByUser) {
        this.approvedByUser = approvedByUser;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean getGoingWithParent() {
        return goingWithParent;
    }

    public void setGoingWithParent(boolean goingWithParent) {
        this.goingWithParent = goingWithParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getPointOfContactNum() {
        return pointOfContactNum;
    }

    public void setPointOfContactNum(String pointOfContactNum) {
        this.pointOfContactNum = pointOfContactNum;
    }
}

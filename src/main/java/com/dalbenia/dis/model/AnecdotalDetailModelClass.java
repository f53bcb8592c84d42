/*
 * Mutable holder of one anecdote, with package-private fields, a getter and setter each, and no
 * logic. Nothing links one field to another, so callers must set every value they later read.
 */
package com.dalbenia.dis.model;

/**
 * One anecdote about a student, filled from the Get_StudentAnecdotes JSON (ID, AnecdotesName,
 * UserName, Date, ImageURL, Remarks, StudentEnrollmentID, FullName).
 */
public class AnecdotalDetailModelClass {

    /**
     * An int, so an unset id reads as 0.
     */
    int anecdotesId;
    String anecdotesName;
    /**
     * By the order of keys in the class comment, this pairs with UserName.
     */
    String appliedBy;
    /**
     * Kept as the text received, and no date format is parsed or enforced here.
     */
    String date;
    /**
     * Stored as given, and nothing here checks that it is a usable address.
     */
    String imageURL;
    /**
     * The spelling "Remaks" is part of the accessor names the callers use.
     */
    String remaks;
    int studentEnrollmentId;
    /**
     * By the listed key order, this pairs with FullName.
     */
    String studentName;

    public int getAnecdotesId() {
        return anecdotesId;
    }

    public void setAnecdotesId(int anecdotesId) {
        this.anecdotesId = anecdotesId;
    }

    public String getAnecdotesName() {
        return anecdotesName;
    }

    public void setAnecdotesName(String anecdotesName) {
        this.anecdotesName = anecdotesName;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getRemaks() {
        return remaks;
    }

    public void setRemaks(String remaks) {
        this.remaks = remaks;
    }

    public int getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public void setStudentEnrollmentId(int studentEnrollmentId) {
        this.studentEnrollmentId = studentEnrollmentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}

/*
 * Holds one diary entry that other code fills field by field through the setters; no annotation or
 * parser is attached, so the keys listed above are mapped by whoever builds the object. Text
 * values, both dates included, stay as strings. The two attachment lists keep documents apart from
 * media so each can be read on its own.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One class-diary entry, filled from the diary JSON (StaffDairyID, CreatedDate, date1, ClassWork,
 * HomeWork, Assignment, ProjectWork, SubjectName, Title, Description, FileStatus) with its
 * attachments split into files and videos/images.
 */
public class DiaryModelClass {

    /**
     * The fields have package access, so classes in this package can bypass the setters; the int
     * fields read 0 until set.
     */
    int dairyId;
    String createdDate;
    String date1;
    String classWork;
    String homeWork;
    String assignment;
    String projectWork;
    String subjectName;
    String title;
    String description;
    /**
     * 1 when the entry has attachments.
     */
    int fileStatus;
    /**
     * Both lists are null until their setters run, even when fileStatus is 1, so readers must
     * check for null before using them.
     */
    ArrayList<FilePathModelClass> fileList;
    ArrayList<FilePathModelClass> videoOrImgList;

    public int getDairyId() {
        return dairyId;
    }

    public void setDairyId(int dairyId) {
        this.dairyId = dairyId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getClassWork() {
        return classWork;
    }

    public void setClassWork(String classWork) {
        this.classWork = classWork;
    }

    public String getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(String homeWork) {
        this.homeWork = homeWork;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getProjectWork() {
        return projectWork;
    }

    public void setProjectWork(String projectWork) {
        this.projectWork = projectWork;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so items added or removed through it
     * change this entry.
     */
    public ArrayList<FilePathModelClass> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePathModelClass> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }
}

/*
 * Plain holder for one handbook: an int id, three text fields and two lists of FilePathModelClass
 * entries, each reached through a getter and setter with no checks.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One handbook with its attachments split into files and videos/images.
 */
public class HandBookDetailsModel {

    /**
     * handBookId is 0 until set; handBookDate is kept as text and never parsed here.
     */
    int handBookId;
    String handBookName;
    String handBookDesc;
    String handBookDate;
    /**
     * The setters store the given list reference itself, so changes made through the list returned
     * by getFileList or getVideoOrImgList change the list this object holds; both lists stay null
     * until set.
     */
    ArrayList<FilePathModelClass> fileList;
    ArrayList<FilePathModelClass> videoOrImgList;

    public int getHandBookId() {
        return handBookId;
    }

    public void setHandBookId(int handBookId) {
        this.handBookId = handBookId;
    }

    public String getHandBookName() {
        return handBookName;
    }

    public void setHandBookName(String handBookName) {
        this.handBookName = handBookName;
    }

    public String getHandBookDesc() {
        return handBookDesc;
    }

    public void setHandBookDesc(String handBookDesc) {
        this.handBookDesc = handBookDesc;
    }

    public String getHandBookDate() {
        return handBookDate;
    }

    public void setHandBookDate(String handBookDate) {
        this.handBookDate = handBookDate;
    }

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

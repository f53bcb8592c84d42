/*
 * Holds one online exam for a list row: ids, names, dates and status codes, its subjects, and row
 * state made of the expanded flag plus the row's arrow ImageView and subject list view. The
 * accessors only read and write fields. Nothing here toggles expanded or changes the views, so any
 * code that flips the flag must also update the stored views itself.
 */
package com.dalbenia.dis.model;

import android.widget.ImageView;

import com.dalbenia.dis.utils.ExpandedListViewCustom;

import java.util.ArrayList;

/**
 * One online exam with its subjects and the expand state of its row. isValidExamDate is the
 * server's IsValidExamDate code (1, 0, -1, -2, -3), which decides what the row offers.
 */
public class OnlineExamModelClass {

    int onlineExaminationId;
    String examName;
    String examDate;
    /**
     * isExamDone and isValidExamDate are kept as the ints given; nothing here maps them to states,
     * and both stay 0 until set.
     */
    int isExamDone;
    int isValidExamDate;
    String publishedDate;
    /**
     * The subject list is stored by reference and stays null until set.
     */
    ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects;
    boolean expanded;
    /**
     * The arrow of the row this exam is shown in.
     */
    ImageView arrowImg;
    /**
     * The subject list of the row this exam is shown in.
     */
    ExpandedListViewCustom subjectsView;

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public int getIsExamDone() {
        return isExamDone;
    }

    public void setIsExamDone(int isExamDone) {
        this.isExamDone = isExamDone;
    }

    public int getIsValidExamDate() {
        return isValidExamDate;
    }

    public void setIsValidExamDate(int isValidExamDate) {
        this.isValidExamDate = isValidExamDate;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public ArrayList<OnlineExamSubjectModelClass> getOnlineExamSubjects() {
        return onlineExamSubjects;
    }

    public void setOnlineExamSubjects(ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects) {
        this.onlineExamSubjects = onlineExamSubjects;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ImageView getArrowImg() {
        return arrowImg;
    }

    /**
     * Each setter only stores the reference. A later row bound to this exam must call it again, or
     * the getters return the views of the row bound earlier.
     */
    public void setArrowImg(ImageView arrowImg) {
        this.arrowImg = arrowImg;
    }

    public ExpandedListViewCustom getSubjectsView() {
        return subjectsView;
    }

    public void setSubjectsView(ExpandedListViewCustom subjectsView) {
        this.subjectsView = subjectsView;
    }
}

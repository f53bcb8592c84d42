/*
 * Plain holder for one objective exam: an int id and three text fields, with a getter and setter
 * each and no checks.
 */
package com.dalbenia.dis.model;

/**
 * One objective exam of a month.
 */
public class MonthObjectiveExamsModelClass {

    int examId;
    String examName;
    String examType;
    /**
     * examDate is kept as text and never parsed here, so its format is whatever the caller stores.
     */
    String examDate;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }
}

package com.dalbenia.dis.model;

/**
 * One exam of the "other exams" report-card list. The id is text ("0" stands for all exams).
 */
public class OtherExamsDetailsModel {

    String examName;
    String examinationID;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExaminationID() {
        return examinationID;
    }

    public void setExaminationID(String examinationID) {
        this.examinationID = examinationID;
    }

    @Override
    public String toString() {
        return examName;
    }
}

package com.dalbenia.dis.model;

/**
 * Used for two things on the objective-exam screen: a month of the month picker (monthName, year,
 * 1-based month) and an exam of that month (examId, examName, dateOfExam).
 */
public class ExamMonthModelClass {

    int examId;
    String examName;
    String dateOfExam;
    int month;
    String monthName;
    String year;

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

    public String getDateOfExam() {
        return dateOfExam;
    }

    public void setDateOfExam(String dateOfExam) {
        this.dateOfExam = dateOfExam;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

/*
 * Holds one exam question as the server sends it, together with the option the student picks, so
 * the answer travels with the question's ids. Gson fills the annotated fields from the reply, and
 * the setters let the same object be filled or changed by hand. The student's choice is stored
 * through setSelectedAnswerNo and read back through getSelectedAnswerNo.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One online-exam question, as Gson reads it from the GET_StudentOnlineExaminations_Questions
 * reply. The keys are those the answers are sent back under. selectedAnswerNo is not in the JSON; 0
 * means not answered.
 */
public class OnlineExamQuestionModelClass {

    @Expose
    @SerializedName("OnlineExaminationID")
    private int onlineExaminationId;

    @Expose
    @SerializedName("OnlineExaminationSegementID")
    private int onlineExaminationSegementId;

    @Expose
    @SerializedName("OnlineExaminationQuestionID")
    private int onlineExaminationQuestionId;

    @Expose
    @SerializedName("QuestionBankQuestionID")
    private int questionBankQuestionId;

    /**
     * Kept as a double so a fractional value such as 0.5 is stored as given; a missing key leaves
     * 0.0.
     */
    @Expose
    @SerializedName("CorrectAnsCarries")
    private double correctAnsCarries;

    @Expose
    @SerializedName("WrongAnsCarries")
    private double wrongAnsCarries;

    @Expose
    @SerializedName("DifficultyLevel")
    private int difficultyLevel;

    /**
     * When reading, Gson accepts either AnswerNo or CorrectAnswerNo; when writing, it uses
     * AnswerNo. If one object carries both keys, the one that comes later in the JSON wins.
     */
    @Expose
    @SerializedName(value = "AnswerNo", alternate = {"CorrectAnswerNo"})
    private int answerNo;

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName("QuestionText")
    private String questionText;

    /**
     * Stays null when the reply has no QuestionImage key, so a reader must check for null before
     * loading it.
     */
    @Expose
    @SerializedName("QuestionImage")
    private String questionImage;

    /**
     * A missing key leaves 0, which would mean no options at all.
     */
    @Expose
    @SerializedName("NoOfOptions")
    private int noOfOptions;

    /**
     * The option the student picked; 0 means not answered.
     */
    int selectedAnswerNo;

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public int getOnlineExaminationSegementId() {
        return onlineExaminationSegementId;
    }

    public void setOnlineExaminationSegementId(int onlineExaminationSegementId) {
        this.onlineExaminationSegementId = onlineExaminationSegementId;
    }

    public int getOnlineExaminationQuestionId() {
        return onlineExaminationQuestionId;
    }

    public void setOnlineExaminationQuestionId(int onlineExaminationQuestionId) {
        this.onlineExaminationQuestionId = onlineExaminationQuestionId;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    public double getCorrectAnsCarries() {
        return correctAnsCarries;
    }

    public void setCorrectAnsCarries(double correctAnsCarries) {
        this.correctAnsCarries = correctAnsCarries;
    }

    public double getWrongAnsCarries() {
        return wrongAnsCarries;
    }

    public void setWrongAnsCarries(double wrongAnsCarries) {
        this.wrongAnsCarries = wrongAnsCarries;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public int getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(int answerNo) {
        this.answerNo = answerNo;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public void setNoOfOptions(int noOfOptions) {
        this.noOfOptions = noOfOptions;
    }

    public int getSelectedAnswerNo() {
        return selectedAnswerNo;
    }

    /**
     * Passing 0 clears an earlier choice, since 0 is the not-answered value.
     */
    public void setSelectedAnswerNo(int selectedAnswerNo) {
        this.selectedAnswerNo = selectedAnswerNo;
    }
}

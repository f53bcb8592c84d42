/*
 * Holds one exercise question for Gson: ids, difficulty, question text, an image value, the option
 * count and the correct option number, plus the student's pick. Every field except selectedAnswer
 * is bound to a JSON key by @SerializedName and marked @Expose. The accessors only read and write
 * fields, with no checks.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exercise question of a learning topic, as Gson reads it from the Get_TopicExerciseForLearning
 * reply. selectedAnswer is not in the JSON; it holds the option the student picked.
 */
public class LearningAssessmentQuestionModelClass {

    @Expose
    @SerializedName("ExerciseNo")
    private int exerciseNo;

    /**
     * Gson accepts TopicExerciseID or either alternate key when reading, but writes only
     * TopicExerciseID when serializing; if the JSON holds several of these keys, the last one read
     * wins.
     */
    @Expose
    @SerializedName(value = "TopicExerciseID", alternate = {"ExerciseID", "ExerciseId"})
    private int exerciseId;

    @Expose
    @SerializedName("QuestionBankQuestionID")
    private int questionBankQuestionId;

    @Expose
    @SerializedName("DifficultyLevel")
    private int difficultyLevel;

    @Expose
    @SerializedName("QuestionText")
    private String questionText;

    @Expose
    @SerializedName("QuestionImage")
    private String questionImage;

    /**
     * noOfOptions is kept as given; nothing here checks that answerNo or selectedAnswer falls
     * within that count.
     */
    @Expose
    @SerializedName("NoOfOptions")
    private int noOfOptions;

    /**
     * The correct option number, as text.
     */
    @Expose
    @SerializedName(value = "AnswerNo", alternate = {"CorrectAnswerNo"})
    private String answerNo;

    /**
     * The option number the student picked, as text; null until an option is picked.
     */
    String selectedAnswer;

    public int getExerciseNo() {
        return exerciseNo;
    }

    public void setExerciseNo(int exerciseNo) {
        this.exerciseNo = exerciseNo;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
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

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    /**
     * Stores the pick as given, so passing null returns the question to the unpicked state.
     */
    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }
}

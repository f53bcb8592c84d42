package com.dalbenia.dis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One subject of an online exam, as Gson reads it from the exam's onlineExamSubjects array
 * (keys SubjectName and NoOfQuestions). Shown by OnlineExamSubjectAdapter.
 */
public class OnlineExamSubjectModelClass {

    @SerializedName("SubjectName")
    String subjectName;

    @SerializedName("NoOfQuestions")
    String noOfQuestions;

    public String getSubjectName() {
        return subjectName;
    }

    public String getNoOfQuestions() {
        return noOfQuestions;
    }
}

package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One learning subject, as Gson reads it from the Get_ClassSubjects reply. The subject drop-down is
 * an ArrayAdapter of this class, so toString() is its label.
 */
public class LearningSubjectsModelClass {

    @Expose
    @SerializedName(value = "SubjectID", alternate = {"SubjectId"})
    private int subjectId;

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName(value = "SubjectGUID", alternate = {"SubjectGuid"})
    private String subjectGUID;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectGUID() {
        return subjectGUID;
    }

    public void setSubjectGUID(String subjectGUID) {
        this.subjectGUID = subjectGUID;
    }

    @Override
    public String toString() {
        return subjectName;
    }
}

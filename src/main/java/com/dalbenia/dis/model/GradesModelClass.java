package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class (grade) a child can apply for. Shown in a spinner through toString().
 */
public class GradesModelClass {

    @Expose
    @SerializedName(value = "ClassID", alternate = {"ClassId", "classID", "classId"})
    private int classID;

    @Expose
    @SerializedName(value = "ClassName", alternate = {"className"})
    private String className;

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The spinner label.
     */
    @Override
    public String toString() {
        return className;
    }
}

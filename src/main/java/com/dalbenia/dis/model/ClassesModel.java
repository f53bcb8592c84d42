/*
 * Gson wrapper that takes the grade list from whichever of four keys the reply uses.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the grades-by-date-of-birth call used by the admission-enquiry form.
 */
public class ClassesModel {

    /**
     * Stays null when none of the four keys is present, so check it before iterating.
     */
    @Expose
    @SerializedName(value = "Classes", alternate = {"classes", "Result", "result"})
    private List<GradesModelClass> classes;

    public List<GradesModelClass> getClasses() {
        return classes;
    }

    public void setClasses(List<GradesModelClass> classes) {
        this.classes = classes;
    }
}

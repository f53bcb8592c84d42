/*
 * Gson wrapper that takes the year list from whichever of four keys the reply uses.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the academic-years call used by the admission-enquiry form.
 */
public class AcademicYearsModel {

    /**
     * Stays null when none of the four keys is present, so check it before iterating.
     */
    @Expose
    @SerializedName(value = "AcademicYears", alternate = {"academicYears", "Result", "result"})
    private List<AcademicYear> academicYears;

    public List<AcademicYear> getAcademicYears() {
        return academicYears;
    }

    public void setAcademicYears(List<AcademicYear> academicYears) {
        this.academicYears = academicYears;
    }
}

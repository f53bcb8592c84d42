/*
 * Gson model of one year. The SerializedName alternates let any of three key spellings fill each
 * field, and the setters allow building it by hand.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One academic year from the admission-enquiry API. Shown in a spinner through toString().
 */
public class AcademicYear {

    /**
     * An absent key leaves 0. If several alternates are present, Gson keeps the last one it reads.
     */
    @Expose
    @SerializedName(value = "AcademicYearID", alternate = {"AcademicYearId", "academicYearId"})
    private int academicYearId;

    @Expose
    @SerializedName(value = "AcademicYear", alternate = {"AcademicYearName", "academicYear"})
    private String academicYear;

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    /**
     * The spinner label.
     */
    @Override
    public String toString() {
        // Returns null when no year key was present in the reply.
        return academicYear;
    }
}

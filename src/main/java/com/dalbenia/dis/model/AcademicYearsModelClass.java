package com.dalbenia.dis.model;

/**
 * One academic year of the handbook screen (AcademicYearName, AcademicYearID). The id is kept as
 * text, as it is read from the JSON with getString.
 */
public class AcademicYearsModelClass {

    String academicYear;
    String academicYearId;

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    /**
     * The year spinner is an ArrayAdapter of this class, so this is its label.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}

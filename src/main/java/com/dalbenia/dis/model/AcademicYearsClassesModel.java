package com.dalbenia.dis.model;

/**
 * One academic year with the class the student was in that year, filled from the
 * Get_ClassesForMakePayment JSON (AcademicYear, AcademicYearID, BranchSectionID, ClassID,
 * ClassName, PrevBalance, Section, SectionID).
 */
public class AcademicYearsClassesModel {

    String academicYear;
    int academicYearID;
    int branchSectionID;
    int classID;
    String className;
    double prevBalance;
    String section;
    int sectionID;

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public int getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(int academicYearID) {
        this.academicYearID = academicYearID;
    }

    public int getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(int branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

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

    public double getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(double prevBalance) {
        this.prevBalance = prevBalance;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    /**
     * FeeActivity's year drop-down is an ArrayAdapter of this class, so this is its label.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}

/*
 * Holds one student profile with its school, class and parent details, every value as a string.
 * The class has no logic: setters store and getters return, so each profile is a separate instance
 * read field by field.
 */
package com.dalbenia.dis.model;

/**
 * One stored student profile (sibling account). All ids are kept as text, as they are stored in the
 * preferences.
 */
public class UserModelClass {

    String name;
    String className;
    String branchName;
    String profilePicPath;
    String academicYear;
    /**
     * Ids are strings, so compare them with equals, not ==. For example, new String("12") == "12"
     * is false, while equals returns true.
     */
    String userId;
    String studentEnrolmentId;
    /**
     * A caller that needs a number uses Integer.parseInt, which throws NumberFormatException on a
     * null or empty id.
     */
    String classId;
    String branchSectionId;
    String academicYearId;
    /**
     * Stored independently of studentEnrolmentId, whose accessor spells Enrolment differently.
     * Callers must use the exact accessor name for the field they mean.
     */
    String enrollmentCode;
    /**
     * orgId, locId and branchId sit beside branchName and organisationName. Ids and names are set
     * separately, so nothing keeps them in step.
     */
    String orgId;
    String locId;
    String branchId;
    String sectionName;
    String organisationName;
    String clsTeacher;
    /**
     * Each instance holds its own parent fields, so changing them on one profile leaves every
     * other profile's values as they were.
     */
    String parentUserName;
    String parentName;
    String parentEmailId;
    /**
     * Kept as text so leading zeros and a leading plus sign are not lost.
     */
    String parentMobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }

    public void setProfilePicPath(String profilePicPath) {
        this.profilePicPath = profilePicPath;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentEnrolmentId() {
        return studentEnrolmentId;
    }

    public void setStudentEnrolmentId(String studentEnrolmentId) {
        this.studentEnrolmentId = studentEnrolmentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getBranchSectionId() {
        return branchSectionId;
    }

    public void setBranchSectionId(String branchSectionId) {
        this.branchSectionId = branchSectionId;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public void setEnrollmentCode(String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getClsTeacher() {
        return clsTeacher;
    }

    public void setClsTeacher(String clsTeacher) {
        this.clsTeacher = clsTeacher;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentEmailId() {
        return parentEmailId;
    }

    public void setParentEmailId(String parentEmailId) {
        this.parentEmailId = parentEmailId;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }
}

/*
 * Plain holder for one medical-history entry: seven package-private String fields with a getter
 * and setter each, no JSON annotations, no constructor beyond the default one and no validation,
 * so every field stays null until its setter is called.
 */
package com.dalbenia.dis.model;

/**
 * One entry of the student's medical history.
 */
public class GeneralHealthModelClass {

    /**
     * All values, including createdDate and medicineGiven, are text; nothing here parses or checks
     * them, so callers must handle null or empty strings themselves.
     */
    String studentMedicalHistoryType;
    String createdDate;
    String observedAt;
    String medicineGiven;
    String whatMedicine;
    String doctorName;
    String description;

    public String getStudentMedicalHistoryType() {
        return studentMedicalHistoryType;
    }

    public void setStudentMedicalHistoryType(String studentMedicalHistoryType) {
        this.studentMedicalHistoryType = studentMedicalHistoryType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getObservedAt() {
        return observedAt;
    }

    public void setObservedAt(String observedAt) {
        this.observedAt = observedAt;
    }

    public String getMedicineGiven() {
        return medicineGiven;
    }

    public void setMedicineGiven(String medicineGiven) {
        this.medicineGiven = medicineGiven;
    }

    public String getWhatMedicine() {
        return whatMedicine;
    }

    public void setWhatMedicine(String whatMedicine) {
        this.whatMedicine = whatMedicine;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

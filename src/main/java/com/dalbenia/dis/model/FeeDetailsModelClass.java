/*
 * Carries one fee entry as a flat set of string fields: ids for the fee type, its assignment, its
 * plan link, occurrence and concession setting, plus the amount, balance, paid, fine and
 * concession values. Nothing is parsed or checked here, so every amount and flag arrives and
 * leaves as text, and any arithmetic must convert it first. The fields are package-private, so
 * other classes in this package can read or write them without going through the accessors.
 */
package com.dalbenia.dis.model;

public class FeeDetailsModelClass {

    /**
     * Every field starts as null until a setter or same-package code assigns it, since no
     * constructor fills them.
     */
    String feeTypeID;
    String feeTypeAmmount;
    String assignFeeTypeId;
    String balance;

    String feeType;
    String feePlanName;
    String feePlanFeeTypeID;

    String paid;
    String fineAmount;
    String occuranceID;
    /**
     * This is kept as a String rather than a boolean, so using it means comparing its text instead
     * of testing it directly.
     */
    String isConcessionApplicable;
    String concession;
    String concessionType;
    String concessionSettingID;
    String planAmount;
    String dOA;

    /**
     * The accessor names follow the field spelling exactly, so getdOA and setdOA keep the
     * lower-case d after get and set.
     */
    public String getdOA() {
        return dOA;
    }

    public void setdOA(String dOA) {
        this.dOA = dOA;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public String getConcessionSettingID() {
        return concessionSettingID;
    }

    public void setConcessionSettingID(String concessionSettingID) {
        this.concessionSettingID = concessionSettingID;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    /**
     * FeeDueDetailsModelClass has accessors of the same name and String type, so a value can be
     * copied across with getFeeTypeAmmount and setFeeTypeAmmount without conversion.
     */
    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
    }

    public String getFeeTypeID() {
        return feeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        this.feeTypeID = feeTypeID;
    }

    public String getIsConcessionApplicable() {
        return isConcessionApplicable;
    }

    public void setIsConcessionApplicable(String isConcessionApplicable) {
        this.isConcessionApplicable = isConcessionApplicable;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

}

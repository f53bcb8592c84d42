/*
 * Describes one fee due within an installment: the fee type, its amount and balance, due date,
 * amounts to pay, paid and discounted, fine, concession, GST percentage and the ids tying it to an
 * account, assignment, plan and student installment. FeeDueInstallmentModelClass holds a list of
 * these per installment. Amounts stay as strings while the GST percentage is a double, so any
 * total that mixes them needs a parse first. The class has only accessors, with no computed
 * values, toString or equality.
 */
package com.dalbenia.dis.model;

public class FeeDueDetailsModelClass {

    /**
     * Six fields are private: feeTypeId, fineAmount, installmentId, paymentTypeId, assignFeeTypeId
     * and feeAccountId. The rest are package-private, so same-package code can reach most fields
     * directly but must use accessors for these six.
     */
    private int feeTypeId;
    String feeType;
    String feeTypeAmmount;
    String balance;
    private String fineAmount;
    private String installmentId;
    String installmentName;


    String dueDate;
    String amountToBePaid;
    String discount;
    String amountPaid;
    private String paymentTypeId;
    private String assignFeeTypeId;
    private String feeAccountId;
    String feeInstallmentStudentID;

    String concession;
    /**
     * Unlike the amount strings, gstPercentage, pType and isTransportFee are primitives and read
     * as 0 when never set, so an unset value cannot be told apart from a real zero.
     */
    double gstPercentage;
    int pType;
    String feeAccountName;
    String fineStatus;

    String occuranceID;

    /**
     * This is an int here, whereas FeeTransactionDetailsModelClass stores its transport flag as a
     * boolean, so moving the value between them needs an explicit conversion.
     */
    int isTransportFee;

    String postponedDate;
    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }


    /**
     * This returns an int, while FeeDetailsModelClass keeps feeTypeID as a String, so copying
     * between the two needs a parse or String.valueOf.
     */
    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(String amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
        this.feeInstallmentStudentID = feeInstallmentStudentID;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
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

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    /**
     * It is declared here among the accessors but is otherwise an ordinary package-private field
     * like the others, and stays null until set.
     */
    String feePlanFeeTypeID;

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }

    public String getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }

    public String getPostponedDate() {
        return postponedDate;
    }

    public void setPostponedDate(String postponedDate) {
        this.postponedDate = postponedDate;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public void setFeeAccountName(String feeAccountName) {
        this.feeAccountName = feeAccountName;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public int getIsTransportFee() {
        return isTransportFee;
    }

    /**
     * The parameter name differs from the field, so the plain assignment without this still writes
     * the field.
     */
    public void setIsTransportFee(int transportFee) {
        isTransportFee = transportFee;
    }
}

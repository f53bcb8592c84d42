/*
 * Holds one payable fee line: labels, ids and amounts as strings, a few int flags, a GST
 * percentage, and the row state used while the parent picks lines to pay. Every sum starts by
 * parsing text, so a null string makes Double.parseDouble throw NullPointerException and
 * non-numeric text makes it throw NumberFormatException. selected records whether the line is
 * picked, and checkboxImg points at the view that shows that choice.
 */
package com.dalbenia.dis.model;

import android.widget.ImageView;

/**
 * One fee due line on the fee-type-wise dues screen, with its selection state. Amounts and most ids
 * are text, as read from the JSON; callers parse them with Double.valueOf/parseDouble.
 */
public class FeeTypewiseFeeDueDetailModel {

    String dueDate;
    String feeType;
    String installmentName;
    String feeAccountId;
    /**
     * Text, not a number: parse it before comparing, because string order puts "100" before "20".
     */
    String balance;
    /**
     * Kept apart from balance; nothing here adds the fine to the amount due.
     */
    String fineAmount;
    String assignFeeTypeId;
    String installmentId;
    String paymentTypeId;
    /**
     * amountToBePaid, discount and amountPaid are three separate strings; nothing here checks that
     * they add up to balance.
     */
    String amountToBePaid;
    String discount;
    String amountPaid;
    String feePlanFeeTypeID;
    /**
     * The id fields are strings too, so compare them with equals rather than ==.
     */
    String feeInstallmentStudentID;
    String occuranceID;
    String fineStatus;
    String postponedDate;
    String feeAccountName;
    int pType;
    /**
     * An int flag rather than a boolean, so test it against a number; it reads 0 until set.
     */
    int isTransportFee;
    /**
     * 1 when the parent may pay less than the full balance.
     */
    int isAllowPartialPayment;
    /**
     * Reads 0.0 until set; nothing here applies it to any amount.
     */
    double gstPercentage;
    /**
     * Starts false, so a new line stays unpicked until setSelected(true) is called.
     */
    boolean selected;
    /**
     * The check-box image of the row this line is shown in, used to repaint the check marks.
     */
    ImageView checkboxImg;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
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

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
        this.feeInstallmentStudentID = feeInstallmentStudentID;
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

    /**
     * The accessors are getpType and setpType, with a lower-case p taken from the field name.
     */
    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public int getIsTransportFee() {
        return isTransportFee;
    }

    public void setIsTransportFee(int isTransportFee) {
        this.isTransportFee = isTransportFee;
    }

    public int getIsAllowPartialPayment() {
        return isAllowPartialPayment;
    }

    public void setIsAllowPartialPayment(int isAllowPartialPayment) {
        this.isAllowPartialPayment = isAllowPartialPayment;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    /**
     * Uses the is-prefixed boolean form, unlike the get-prefixed int flags above.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored view itself, or null if none was set; the reference lasts as long as this
     * object does.
     */
    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }
}

/*
 * Holds text labels and three double amounts, all filled through the setters; nothing here checks
 * that balance equals amountToBePaid minus paid.
 */
package com.dalbenia.dis.model;

/**
 * One fee type line of a due date: amounts are numbers, formatted by the adapter.
 */
public class FeeTypeWiseFeeDetailsModelClass {

    /**
     * The due date is stored on each line as well; nothing here ties it to the due date of the
     * group the line is listed under.
     */
    String dueDate;
    String installmentName;
    String feeType;
    /**
     * Unset amounts read 0.0 rather than null, so a missing amount shows as zero.
     */
    double amountToBePaid;
    double paid;
    double balance;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(double amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}

/*
 * Holds one due date's totals as doubles next to the list of FeeTypeWiseFeeDetailsModelClass lines
 * for that date; nothing here works out the totals from the lines, so they stay as set.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * Fees grouped by due date, with the fee-type lines of that date.
 */
public class DueDateWiseFeeDetailsModelClass {

    /**
     * The due date is kept as text and is not parsed here.
     */
    String dueDate;
    /**
     * Unset amounts read 0.0, and the list reads null until its setter runs.
     */
    double amountToBePaid;
    double paid;
    double balance;
    ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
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

    public ArrayList<FeeTypeWiseFeeDetailsModelClass> getFeeTypeWiseFeeDetails() {
        return feeTypeWiseFeeDetails;
    }

    public void setFeeTypeWiseFeeDetails(ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails) {
        this.feeTypeWiseFeeDetails = feeTypeWiseFeeDetails;
    }
}

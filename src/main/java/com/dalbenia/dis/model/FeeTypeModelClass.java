/*
 * Maps one fee type from JSON with Gson, including its nested installments. FeeTypeID, FeeType and
 * TotalBalance fill the scalar fields, and the Installmentdata array becomes a list of
 * FeeInstallmentModelClass, each carrying its own name and balance. Nothing here sums the
 * installment balances or compares them to totalBalance.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTypeModelClass {

    @Expose
    @SerializedName("FeeTypeID")
    private int feeTypeId;

    @Expose
    @SerializedName("FeeType")
    private String feeType;

    @Expose
    @SerializedName("TotalBalance")
    private double totalBalance;

    /**
     * This is left null, not empty, when Installmentdata is missing from the JSON, so loops over
     * getFeeInstallments need a null check.
     */
    @Expose
    @SerializedName("Installmentdata")
    private ArrayList<FeeInstallmentModelClass> feeInstallments;


    public ArrayList<FeeInstallmentModelClass> getFeeInstallments() {
        return feeInstallments;
    }

    public void setFeeInstallments(ArrayList<FeeInstallmentModelClass> feeInstallments) {
        this.feeInstallments = feeInstallments;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

}

/*
 * Holds one fee account as Gson reads it: id, name, three balance figures as doubles and a nested
 * list of FeeTypeModelClass entries. Alternate names let Gson accept differently spelled keys for
 * the account name, the overall balance and the fee-type list. Every field carries @Expose, so
 * parsing gives the same result whether or not the Gson instance skips unexposed fields.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One fee account with its balances and fee types, as Gson reads it from the Get_StudentFee_MakePay
 * reply. The fee-type list key is a guess modelled on FeeTypeModelClass's "Installmentdata".
 */
public class FeeAccountsModelClass {

    @Expose
    @SerializedName("FeeAccountID")
    private int feeAccountID;

    /**
     * Gson takes the value from FeeAccount or from FeeAccountName; if both keys appear, the one
     * read last wins.
     */
    @Expose
    @SerializedName(value = "FeeAccount", alternate = {"FeeAccountName"})
    private String feeAccount;

    @Expose
    @SerializedName("FeeAccountBalance")
    private double feeAccountBalance;

    @Expose
    @SerializedName("ImmediateBalance")
    private double immediateBalance;

    @Expose
    @SerializedName(value = "OverAllBalance", alternate = {"OverallBalance"})
    private double overAllBalance;

    /**
     * Null when none of the three keys appears; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName(value = "FeeTypedata", alternate = {"FeeTypeData", "FeeTypes"})
    private ArrayList<FeeTypeModelClass> feeTypes;

    public int getFeeAccountID() {
        return feeAccountID;
    }

    public void setFeeAccountID(int feeAccountID) {
        this.feeAccountID = feeAccountID;
    }

    public String getFeeAccount() {
        return feeAccount;
    }

    public void setFeeAccount(String feeAccount) {
        this.feeAccount = feeAccount;
    }

    public double getFeeAccountBalance() {
        return feeAccountBalance;
    }

    public void setFeeAccountBalance(double feeAccountBalance) {
        this.feeAccountBalance = feeAccountBalance;
    }

    public double getImmediateBalance() {
        return immediateBalance;
    }

    public void setImmediateBalance(double immediateBalance) {
        this.immediateBalance = immediateBalance;
    }

    public double getOverAllBalance() {
        return overAllBalance;
    }

    public void setOverAllBalance(double overAllBalance) {
        this.overAllBalance = overAllBalance;
    }

    public ArrayList<FeeTypeModelClass> getFeeTypes() {
        return feeTypes;
    }

    public void setFeeTypes(ArrayList<FeeTypeModelClass> feeTypes) {
        this.feeTypes = feeTypes;
    }
}

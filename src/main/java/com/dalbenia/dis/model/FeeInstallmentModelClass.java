/*
 * Maps one installment from JSON with Gson, where the key InstallmentName fills feeInstallmentName
 * and InstallBalance fills totalBalance. Because totalBalance is a primitive double, it stays 0.0
 * when the key is absent.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeInstallmentModelClass {

    @Expose
    @SerializedName("InstallmentName")
    private String feeInstallmentName;

    @Expose
    @SerializedName("InstallBalance")
    private double totalBalance;

    public String getFeeInstallmentName() {
        return feeInstallmentName;
    }

    public void setFeeInstallmentName(String feeInstallmentName) {
        this.feeInstallmentName = feeInstallmentName;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}

/*
 * Holds one cheque line as three strings (a fee period, a fee type and an installment amount) with
 * plain accessors and no parsing or checks. FeeTransactionDetailsModelClass keeps lists of these
 * and prints them in its toString.
 */
package com.dalbenia.dis.model;

public class FeeChequeModelClass {
    String FeePeriod;
    String FeeType;
    String InstallmentAmount;

    public String getFeePeriod() {
        return FeePeriod;
    }

    public void setFeePeriod(String feePeriod) {
        FeePeriod = feePeriod;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public String getInstallmentAmount() {
        return InstallmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        InstallmentAmount = installmentAmount;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and an unset field prints as 'null'.
        return "FeeChequeModelClass{" +
                "FeePeriod='" + FeePeriod + '\'' +
                ", FeeType='" + FeeType + '\'' +
                ", InstallmentAmount='" + InstallmentAmount + '\'' +
                '}';
    }
}

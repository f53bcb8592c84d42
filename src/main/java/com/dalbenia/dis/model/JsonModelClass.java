package com.dalbenia.dis.model;

/**
 * One selected fee line (installment name, fee type, balance) listed on the payment-gateway screen.
 */
public class JsonModelClass {

    String installmentName;
    String feeType;
    String balance;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

/*
 * Maps a transaction status record from JSON with Gson: the keys OPTransactionID,
 * TransactionStatus, Amount and CreatedDate fill the four fields, and the accessors expose them
 * unchanged.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransactionStatusModelClass {

    @Expose
    @SerializedName("OPTransactionID")
    String opTransactionId;

    @Expose
    @SerializedName("TransactionStatus")
    String transactionStatus;

    /**
     * This is a boxed Double, so an absent or null Amount leaves it null and getAmount returns
     * null. Unboxing that value into a double throws a NullPointerException.
     */
    @Expose
    @SerializedName("Amount")
    Double amount;

    @Expose
    @SerializedName("CreatedDate")
    String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOpTransactionId() {
        return opTransactionId;
    }

    public void setOpTransactionId(String opTransactionId) {
        this.opTransactionId = opTransactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

}

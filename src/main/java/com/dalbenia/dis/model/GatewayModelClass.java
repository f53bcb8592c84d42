/*
 * Pairs a gateway's numeric id with its display name; the id reads 0 and the name null until set
 * through the setters.
 */
package com.dalbenia.dis.model;

/**
 * One payment gateway offered on the payment screen.
 */
public class GatewayModelClass {

    int paymentGatewayID;
    String paymentGatewayName;

    public int getPaymentGatewayID() {
        return paymentGatewayID;
    }

    public void setPaymentGatewayID(int paymentGatewayID) {
        this.paymentGatewayID = paymentGatewayID;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }
}

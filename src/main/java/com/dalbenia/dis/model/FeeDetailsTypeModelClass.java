/*
 * Pairs a label string with an int value. toString returns the label alone, so anything that
 * prints the object shows just that text, or null when the label is unset.
 */
package com.dalbenia.dis.model;

public class FeeDetailsTypeModelClass {

    String feeDetailsType;
    int value;

    @Override
    public String toString() {
        return feeDetailsType;
    }

    public String getFeeDetailsType() {
        return feeDetailsType;
    }

    public void setFeeDetailsType(String feeDetailsType) {
        this.feeDetailsType = feeDetailsType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

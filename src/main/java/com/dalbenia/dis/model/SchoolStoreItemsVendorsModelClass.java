/*
 * Top of the three-level store order: a vendor holds categories, and each category holds items.
 * Besides the vendor's id and name, it carries the sale, payment, fee-account and payment-mode ids
 * and a total amount. The total is stored as given, not summed from the items.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One vendor's part of a school-store order still to be paid, with its categories.
 */
public class SchoolStoreItemsVendorsModelClass {

    String vendorName;
    int vendorId;
    /**
     * Each int id here is 0 until set; unlike the strings, there is no null to mark a missing
     * value.
     */
    int schoolStoreSaleId;
    int schoolStorePaymentId;
    /**
     * Held apart from the items; nothing here checks it against the sum of the items' quantities
     * times their prices.
     */
    double totalSaleAmount;
    int feeAccountId;
    int paymentModeId;
    /**
     * The list is stored and returned by reference, and it is null until set, so callers check for
     * null before iterating.
     */
    ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public void setSchoolStoreSaleId(int schoolStoreSaleId) {
        this.schoolStoreSaleId = schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId() {
        return schoolStorePaymentId;
    }

    public void setSchoolStorePaymentId(int schoolStorePaymentId) {
        this.schoolStorePaymentId = schoolStorePaymentId;
    }

    public double getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(double totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public ArrayList<SchoolStoreItemsVendorCatsModelClass> getSchoolStoreItemVendorCats() {
        return schoolStoreItemVendorCats;
    }

    public void setSchoolStoreItemVendorCats(ArrayList<SchoolStoreItemsVendorCatsModelClass> schoolStoreItemVendorCats) {
        this.schoolStoreItemVendorCats = schoolStoreItemVendorCats;
    }
}

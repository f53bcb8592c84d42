/*
 * Records one fee payment transaction: receipt, amount, date, financial year, class, payment mode
 * and account ids, plus bank names, ddNo, chequeDate, aCode, the SW and Net fields and a list of
 * FeeChequeModelClass lines. Its only logic is toString, which builds a readable dump of the
 * fields and nests each cheque line's own toString. All fields are package-private with plain
 * accessors. Nothing here ties the mode-related fields to one another or checks which ones are
 * filled.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

public class FeeTransactionDetailsModelClass {

    String MID;
    String mcbTransactionID;
    String BranchGUID;
    String paymentMode;
    String paidDate;
    String paidAmount;
    String receiptNo;
    String financialYear;
    String className;
    /**
     * The fields pType, feeAccountID, paymentModeID and isOnlineReceipt are ints and read as 0
     * until set, which cannot be told apart from a real 0.
     */
    int pType;
    int feeAccountID;
    int paymentModeID;
    /**
     * This is an int flag rather than a boolean, unlike isTransportFee on the next line.
     */
    int isOnlineReceipt;
    /**
     * This is a boolean here but an int in FeeDueDetailsModelClass, so values copied between the
     * two classes need an explicit conversion.
     */
    boolean isTransportFee;

    String BankName;
    String ddNo;
    String chequeDate;
    String SWBankName;
    String aCode;
    String SWDate;
    String NetDate;
    String NetRemarks;
    String TransactionID;
    /**
     * This is null until setChequeModelClasses is called. The setter keeps the caller's list
     * itself, so later edits to that list show up here and in toString.
     */
    ArrayList<FeeChequeModelClass> chequeModelClasses;

    public String getBranchGUID() {
        return BranchGUID;
    }

    public void setBranchGUID(String branchGUID) {
        BranchGUID = branchGUID;
    }

    public String getMcbTransactionID() {
        return mcbTransactionID;
    }

    public void setMcbTransactionID(String mcbTransactionID) {
        this.mcbTransactionID = mcbTransactionID;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getFinancialYear() {
        return financialYear;
    }

    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public int getFeeAccountID() {
        return feeAccountID;
    }

    public void setFeeAccountID(int feeAccountID) {
        this.feeAccountID = feeAccountID;
    }

    public int getPaymentModeID() {
        return paymentModeID;
    }

    public void setPaymentModeID(int paymentModeID) {
        this.paymentModeID = paymentModeID;
    }

    public int getIsOnlineReceipt() {
        return isOnlineReceipt;
    }

    public void setIsOnlineReceipt(int isOnlineReceipt) {
        this.isOnlineReceipt = isOnlineReceipt;
    }

    /**
     * The getter is named isTransportFee and the setter setTransportFee, following the boolean
     * getter pattern. As a result, JavaBeans-style introspection sees a property called
     * transportFee.
     */
    public boolean isTransportFee() {
        return isTransportFee;
    }

    public void setTransportFee(boolean transportFee) {
        isTransportFee = transportFee;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getDdNo() {
        return ddNo;
    }

    public void setDdNo(String ddNo) {
        this.ddNo = ddNo;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public String getSWBankName() {
        return SWBankName;
    }

    public void setSWBankName(String SWBankName) {
        this.SWBankName = SWBankName;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getaCode() {
        return aCode;
    }

    public void setaCode(String aCode) {
        this.aCode = aCode;
    }

    public String getSWDate() {
        return SWDate;
    }

    public void setSWDate(String SWDate) {
        this.SWDate = SWDate;
    }

    public String getNetDate() {
        return NetDate;
    }

    public void setNetDate(String netDate) {
        NetDate = netDate;
    }

    public String getNetRemarks() {
        return NetRemarks;
    }

    public void setNetRemarks(String netRemarks) {
        NetRemarks = netRemarks;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public ArrayList<FeeChequeModelClass> getChequeModelClasses() {
        return chequeModelClasses;
    }

    public void setChequeModelClasses(ArrayList<FeeChequeModelClass> chequeModelClasses) {
        this.chequeModelClasses = chequeModelClasses;
    }

    @Override
    public String toString() {
        // Prints every field except BranchGUID, so that value must be read through getBranchGUID.
        // String values are wrapped in single quotes while the numbers and the boolean are not,
        // and a null string shows as 'null'. chequeModelClasses goes through ArrayList.toString,
        // giving a bracketed, comma-separated list of each FeeChequeModelClass dump, or plain null
        // when the list is unset. For example, with receiptNo R1 and paidAmount 100, the output
        // contains receiptNo='R1', paidAmount='100'.
        return "FeeTransactionDetailsModelClass{" +
                "mcbTransactionID='" + mcbTransactionID + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", paidDate='" + paidDate + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", receiptNo='" + receiptNo + '\'' +
                ", financialYear='" + financialYear + '\'' +
                ", className='" + className + '\'' +
                ", pType=" + pType +
                ", feeAccountID=" + feeAccountID +
                ", paymentModeID=" + paymentModeID +
                ", isOnlineReceipt=" + isOnlineReceipt +
                ", isTransportFee=" + isTransportFee +
                ", BankName='" + BankName + '\'' +
                ", ddNo='" + ddNo + '\'' +
                ", chequeDate='" + chequeDate + '\'' +
                ", SWBankName='" + SWBankName + '\'' +
                ", MID='" + MID + '\'' +
                ", aCode='" + aCode + '\'' +
                ", SWDate='" + SWDate + '\'' +
                ", NetDate='" + NetDate + '\'' +
                ", NetRemarks='" + NetRemarks + '\'' +
                ", TransactionID='" + TransactionID + '\'' +
                ", chequeModelClasses=" + chequeModelClasses +
                '}';
    }
}

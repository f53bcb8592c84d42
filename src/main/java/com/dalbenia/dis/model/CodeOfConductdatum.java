/*
 * Gson model of three text values. Each maps to exactly one key, so a reply with different
 * capitalisation leaves the field null.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One discipline (code of conduct) remark: an element of a CodeOfConductdata array.
 */
public class CodeOfConductdatum {

    @Expose
    @SerializedName("SubCategoryName")
    private String subCategoryName;

    /**
     * Kept as the text received, and no date format is parsed here.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * Free text as sent, and it may be null if the key is absent.
     */
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

/*
 * Groups the items of one vendor-order category under the category's id and name, and is itself
 * held in a vendor's category list. The setter stores the list reference it is given and the
 * getter returns that same list. Changes a caller makes to the list therefore show through both.
 */
package com.dalbenia.dis.model;

import java.util.ArrayList;

/**
 * One category of a vendor's order (venderCats JSON) with its items.
 */
public class SchoolStoreItemsVendorCatsModelClass {

    int schoolStoreCategoryId;
    String schoolStoreCategoryName;
    /**
     * Null until setSchoolStoreVendorCatItems runs, so a loop over it must check for null first.
     */
    ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems;

    public int getSchoolStoreCategoryId() {
        return schoolStoreCategoryId;
    }

    public void setSchoolStoreCategoryId(int schoolStoreCategoryId) {
        this.schoolStoreCategoryId = schoolStoreCategoryId;
    }

    public String getSchoolStoreCategoryName() {
        return schoolStoreCategoryName;
    }

    public void setSchoolStoreCategoryName(String schoolStoreCategoryName) {
        this.schoolStoreCategoryName = schoolStoreCategoryName;
    }

    public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreVendorCatItems() {
        return schoolStoreVendorCatItems;
    }

    public void setSchoolStoreVendorCatItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems) {
        this.schoolStoreVendorCatItems = schoolStoreVendorCatItems;
    }
}

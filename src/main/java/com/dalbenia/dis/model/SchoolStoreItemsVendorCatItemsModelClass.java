/*
 * Holds one ordered store item: name, category, size, colour, brand, description, image path,
 * quantity and price. Instances sit in a category's item list, which in turn sits in a vendor's
 * category list, so an order is read from vendor to category to item.
 */
package com.dalbenia.dis.model;

/**
 * One ordered school-store item (venderitems JSON). The "Desctiption" spelling is part of the
 * accessor names the callers use.
 */
public class SchoolStoreItemsVendorCatItemsModelClass {

    String itemName;
    String colour;
    /**
     * No check is made on this value, so zero or a negative quantity is kept as given. Any line
     * total is computed by the caller, for example 3 × 250.0 = 750.0 with salePrice.
     */
    int saleQuantity;
    /**
     * An int rather than a boolean, so callers compare it with a number; it is 0 until set.
     */
    int isGenderSpecific;
    double salePrice;
    String size;
    String schoolStoreItemCategoryName;
    String imagePath;
    String itemDesctiption;
    /**
     * Read through isLanguage, the bean form for a boolean getter; it is false until set.
     */
    boolean language;
    String brand;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getIsGenderSpecific() {
        return isGenderSpecific;
    }

    public void setIsGenderSpecific(int isGenderSpecific) {
        this.isGenderSpecific = isGenderSpecific;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getItemDesctiption() {
        return itemDesctiption;
    }

    public void setItemDesctiption(String itemDesctiption) {
        this.itemDesctiption = itemDesctiption;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}

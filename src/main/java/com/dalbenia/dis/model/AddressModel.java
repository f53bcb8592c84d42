/*
 * Plain Gson model with one getter and setter per field and no logic. Each private field maps to
 * one JSON key or its alternates, and the setters let the app build the same object by hand. No
 * field is checked or derived from another, so a partly filled reply gives an object with nulls
 * and zeros in the missing places.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved delivery address, as Gson reads it from the SAVE_SchoolStoreStudentAddress_New reply.
 * The JSON keys are guessed from the request's property names (Address1, Address2, Pincode,
 * FirstName, LastName, AddressTitle, Latitude, Langitude, selectedLocation) and from the accessor
 * names; the "Langitude" spelling is the service's.
 */
public class AddressModel {

    /**
     * Filled from whichever of the three keys appears, and Gson keeps the last one read if several
     * do. An absent id leaves 0.
     */
    @Expose
    @SerializedName(value = "SchoolStoreStudentAddressDetailsID", alternate = {"AddressID", "AddressId"})
    private int addressId;

    @Expose
    @SerializedName("AddressTitle")
    private String addressTitle;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * Kept as text, so leading zeros or a plus sign stay as sent.
     */
    @Expose
    @SerializedName(value = "MobileNo", alternate = {"Mobile"})
    private String mobileNo;

    @Expose
    @SerializedName("Address1")
    private String address1;

    @Expose
    @SerializedName("Address2")
    private String address2;

    /**
     * City and state each accept a long and a short key, so replies using either form fill the
     * same field.
     */
    @Expose
    @SerializedName(value = "CityName", alternate = {"City"})
    private String cityName;

    @Expose
    @SerializedName(value = "StateName", alternate = {"State"})
    private String stateName;

    /**
     * Text rather than a number, so a code with a leading zero keeps it.
     */
    @Expose
    @SerializedName(value = "Pincode", alternate = {"PinCode"})
    private String pincode;

    /**
     * An absent key leaves 0.0, which is also a valid coordinate, so a missing value cannot be
     * told apart from a real one.
     */
    @Expose
    @SerializedName("Latitude")
    private double latitude;

    /**
     * Accepts either spelling, so a reply that uses "Longitude" still fills this field.
     */
    @Expose
    @SerializedName(value = "Langitude", alternate = {"Longitude"})
    private double langitude;

    /**
     * Three possible keys, and Gson keeps the last one read when several are present.
     */
    @Expose
    @SerializedName(value = "SelectedLocality", alternate = {"selectedLocation", "Locality"})
    private String selectedLocality;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLangitude() {
        return langitude;
    }

    public void setLangitude(double langitude) {
        this.langitude = langitude;
    }

    public String getSelectedLocality() {
        return selectedLocality;
    }

    public void setSelectedLocality(String selectedLocality) {
        this.selectedLocality = selectedLocality;
    }
}

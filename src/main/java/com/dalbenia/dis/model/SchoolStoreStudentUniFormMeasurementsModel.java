package com.dalbenia.dis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One set of uniform measurements. It is bound to the base-line measurements layout through data
 * binding (variable uniformMeasurements), so its fields are read by that layout, not by Java code.
 */
public class SchoolStoreStudentUniFormMeasurementsModel {
    @SerializedName("ShirtSize")
    private String shirtSize;
    @SerializedName("TrouserSize")
    private String trouserSize;
    @SerializedName("Chest")
    private String chest;
    @SerializedName("Waist")
    private String waist;
    @SerializedName("Shoulder")
    private String shoulder;
    @SerializedName("Height")
    private String height;
    @SerializedName("MeasuredOn")
    private String measuredOn;
}

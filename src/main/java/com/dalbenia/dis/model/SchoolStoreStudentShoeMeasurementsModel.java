package com.dalbenia.dis.model;

import com.google.gson.annotations.SerializedName;

/**
 * One set of shoe measurements. It is bound to the base-line measurements layout through data
 * binding (variable shoeMeasurements), so its fields are read by that layout, not by Java code.
 */
public class SchoolStoreStudentShoeMeasurementsModel {
    @SerializedName("ShoeSize")
    private String shoeSize;
    @SerializedName("FootLength")
    private String footLength;
    @SerializedName("FootWidth")
    private String footWidth;
    @SerializedName("MeasuredOn")
    private String measuredOn;
}

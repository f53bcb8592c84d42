/*
 * Wraps the two measurement lists of the reply so Gson can fill both from one JSON object.
 */
package com.dalbenia.dis.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of Get_SchoolStore_StudentBaseLine: the student's uniform and shoe measurements. Only the
 * first entry of each list is shown.
 */
public class SchoolStoreStudentMeasurementsModel {

    /**
     * When reading, either spelling of the key fills this list; when writing, UniformMeasurements
     * is used. A reply with neither key leaves the list null, not empty.
     */
    @Expose
    @SerializedName(value = "UniformMeasurements", alternate = {"UniFormMeasurements"})
    private ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements;

    /**
     * A missing ShoeMeasurements key also leaves null. Code that reads the first entry must check
     * for null and for an empty list before calling get(0).
     */
    @Expose
    @SerializedName("ShoeMeasurements")
    private ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements;

    public ArrayList<SchoolStoreStudentUniFormMeasurementsModel> getUniformMeasurements() {
        return uniformMeasurements;
    }

    public void setUniformMeasurements(ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements) {
        this.uniformMeasurements = uniformMeasurements;
    }

    public ArrayList<SchoolStoreStudentShoeMeasurementsModel> getShoeMeasurements() {
        return shoeMeasurements;
    }

    public void setShoeMeasurements(ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements) {
        this.shoeMeasurements = shoeMeasurements;
    }
}

/*
 * Plain holder for one health check-up: eight String fields with a getter and setter each, no
 * annotations and no validation.
 */
package com.dalbenia.dis.model;

/**
 * One health check-up record. Every measurement is text, shown as it is.
 */
public class HealthDetailsModelClass {

    /**
     * bmi is stored as given, not computed from height and weight; every field starts null until
     * its setter runs, and no setter trims or checks its argument.
     */
    String name;
    String height;
    String weight;
    String visionL;
    String visionR;
    String dental;
    String chestMeasurement;
    String bmi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVisionL() {
        return visionL;
    }

    public void setVisionL(String visionL) {
        this.visionL = visionL;
    }

    public String getVisionR() {
        return visionR;
    }

    public void setVisionR(String visionR) {
        this.visionR = visionR;
    }

    public String getDental() {
        return dental;
    }

    public void setDental(String dental) {
        this.dental = dental;
    }

    public String getChestMeasurement() {
        return chestMeasurement;
    }

    public void setChestMeasurement(String chestMeasurement) {
        this.chestMeasurement = chestMeasurement;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }
}

package com.dalbenia.dis.model;

/**
 * One set of shoe measurements. It is bound to the base-line measurements layout through data
 * binding (variable shoeMeasurements), so its fields are read by that layout, not by Java code.
 */
public class SchoolStoreStudentShoeMeasurementsModel {
}

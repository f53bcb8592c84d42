package com.dalbenia.dis.model;

/**
 * One set of uniform measurements. It is bound to the base-line measurements layout through data
 * binding (variable uniformMeasurements), so its fields are read by that layout, not by Java code.
 */
public class SchoolStoreStudentUniFormMeasurementsModel {
}

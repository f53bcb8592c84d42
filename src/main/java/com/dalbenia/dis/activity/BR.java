/*
 * Integer keys for bindable properties, with _all as 0.
 */
package com.dalbenia.dis.activity;

public class BR {
  public static final int _all = 0;
  public static final int notification = 1;
  public static final int shoeMeasurements = 2;
  public static final int uniformMeasurements = 3;
}

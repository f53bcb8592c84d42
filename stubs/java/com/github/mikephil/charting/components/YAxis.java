/*
 * Stand-in for MPAndroidChart's YAxis (v2 API): a chart's value axis with its fixed range, if set.
 */
package com.github.mikephil.charting.components;

public class YAxis {

    private float mAxisMaximum = Float.NaN;
    private float mAxisMinimum = Float.NaN;

    public YAxis() {
    }

    /** Fixes the top of the axis instead of fitting it to the data. */
    public void setAxisMaxValue(float max) {
        mAxisMaximum = max;
    }

    /** Fixes the bottom of the axis instead of fitting it to the data. */
    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }
}

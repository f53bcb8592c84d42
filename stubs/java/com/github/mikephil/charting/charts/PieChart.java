/*
 * Stand-in for MPAndroidChart's PieChart (v2 API). See Chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether slices are labelled with their share in percent rather than their value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }
}

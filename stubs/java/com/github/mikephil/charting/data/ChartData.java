/*
 * Stand-in for MPAndroidChart's ChartData (v2 API): everything a chart shows, i.e. the x-axis
 * labels and the data sets, with the settings the app makes on it. The stand-in charts draw
 * nothing, so it only keeps them.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets = new ArrayList<>();
    private float mValueTextSize;
    private boolean mHighlightEnabled = true;

    protected ChartData(List<String> xVals, T dataSet) {
        mXVals = xVals;
        mDataSets.add(dataSet);
    }

    /** Size, in dp, of the value texts of all data sets. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    /** Enables or disables highlighting for all data sets. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
        for (T dataSet : mDataSets) {
            dataSet.setHighlightEnabled(enabled);
        }
    }
}

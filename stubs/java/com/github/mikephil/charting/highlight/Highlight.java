/*
 * Stand-in for MPAndroidChart's Highlight (v2 API): which entry of which data set is highlighted.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }
}

/*
 * Stand-in for MPAndroidChart's Chart base view (v2 API). Drawing charts is rendering work this
 * build does not do: the view stays blank and keeps the data, description and highlight it is
 * given.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T mData;
    private String mDescription = "";
    private Highlight mHighlight;

    protected Chart(Context context) {
        super(context);
    }

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text shown in a corner of the chart; "" for none. */
    public void setDescription(String description) {
        mDescription = description;
    }

    /** Replaces what the chart shows. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** What the chart shows, or null. */
    public T getData() {
        return mData;
    }

    /** Removes the data and highlight. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Highlights one entry; null removes the highlight. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /**
     * Would grow the chart into place along the y axis over the given time; the stand-in shows
     * nothing to animate.
     */
    public void animateY(int durationMillis) {
    }
}

/*
 * Stand-in for MPAndroidChart's DataSet (v2 API): a labelled list of entries with the styling the
 * app sets (colors, value formatter, highlighting). The stand-in charts draw nothing, so it only
 * keeps them.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private ValueFormatter mValueFormatter;
    private boolean mHighlightEnabled = true;

    protected DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    /** Colors for the entries, used in turn. */
    public void setColors(int[] colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    /** Colors for the entries, used in turn. */
    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    /** Turns the entries' values into the text drawn next to them. */
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}

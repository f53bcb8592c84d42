package com.dalbenia.dis.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that expands to show every row, for attachment lists placed inside a scrolling
 * screen or inside a list row.
 */
public class ExpandedListViewCustom extends ListView {

    public ExpandedListViewCustom(Context context) {
        super(context);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure all of its rows.
        int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    }
}

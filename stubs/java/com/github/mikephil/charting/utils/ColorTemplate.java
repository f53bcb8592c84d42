/*
 * Stand-in for MPAndroidChart's ColorTemplate: ready-made color sets for data sets.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    /** Five strong, clearly distinct colors. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 50, 60), Color.rgb(250, 130, 20), Color.rgb(240, 200, 20),
            Color.rgb(90, 160, 40), Color.rgb(40, 120, 200)
    };

    private ColorTemplate() {
    }
}

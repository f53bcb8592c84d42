/*
 * Stand-in for MPAndroidChart's ViewPortHandler, which describes a chart's drawing area. The
 * stand-in charts draw nothing, so this is only the type ValueFormatter is handed.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}

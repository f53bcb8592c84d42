package com.dalbenia.dis.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Builds the attendance pie chart: present days against absent days out of the working days.
 * The chart is a View that can be added to any layout.
 */
public class Graph {

    /** Colour of the "Present" slice (the same green as the attendance screen's chart). */
    public static final int PRESENT_COLOR = Color.rgb(139, 158, 109);
    /** Colour of the "Absent" slice. */
    public static final int ABSENT_COLOR = Color.RED;

    private final Context context;

    public Graph(Context context) {
        this.context = context;
    }

    /**
     * A pie chart of the attendance.
     *
     * @param workingDays total working days (the whole pie)
     * @param presentDays days present
     * @param absentDays  days absent
     * @param showLabels  not used: the chart draws no labels
     */
    public PieGraphView getPieGraph(double workingDays, double presentDays, double absentDays, boolean showLabels) {
        return new PieGraphView(context, workingDays, presentDays, absentDays);
    }

    /** The type AttendanceFragment's removeZoomListener call names; the chart does not zoom. */
    public interface ZoomListener {
        void zoomApplied(float scale);
    }

    /**
     * Draws the present/absent pie. If the working days exceed present + absent, the rest is
     * drawn as a grey "Other" slice.
     */
    public static class PieGraphView extends View {

        private final double[] values;
        private final int[] colors = {PRESENT_COLOR, ABSENT_COLOR, Color.LTGRAY};
        private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        PieGraphView(Context context, double workingDays, double presentDays, double absentDays) {
            super(context);
            double present = Math.max(0, presentDays);
            double absent = Math.max(0, absentDays);
            double other = Math.max(0, workingDays - present - absent);
            this.values = new double[]{present, absent, other};
        }

        /** Does nothing: no listener is ever added. */
        public void removeZoomListener(ZoomListener listener) {
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            double total = values[0] + values[1] + values[2];
            if (total <= 0) {
                return;
            }
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float radius = Math.min(width, height) / 2f * 0.9f;
            float cx = getPaddingLeft() + width / 2f;
            float cy = getPaddingTop() + height / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

            float start = -90f;
            for (int i = 0; i < values.length; i++) {
                if (values[i] <= 0) {
                    continue;
                }
                float sweep = (float) (values[i] / total * 360.0);
                slicePaint.setColor(colors[i]);
                canvas.drawArc(oval, start, sweep, true, slicePaint);
                start += sweep;
            }
        }
    }
}

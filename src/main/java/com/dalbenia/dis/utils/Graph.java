package com.dalbenia.dis.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the attendance pie chart: present days against absent days out of the working days.
 * The chart is a View that can be added to any layout; it can be pinch-zoomed, and zoom
 * listeners are told the new scale.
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
     * @param showLabels  whether to draw each slice's day count and share
     */
    public PieGraphView getPieGraph(double workingDays, double presentDays, double absentDays, boolean showLabels) {
        return new PieGraphView(context, workingDays, presentDays, absentDays, showLabels);
    }

    /** Told when the user pinch-zooms the chart. */
    public interface ZoomListener {
        void zoomApplied(float scale);
    }

    /**
     * Draws the present/absent pie. If the working days exceed present + absent, the rest is
     * drawn as a grey "Other" slice.
     */
    public static class PieGraphView extends View {

        private static final float MIN_SCALE = 1f;
        private static final float MAX_SCALE = 3f;

        private final double[] values;
        private final int[] colors = {PRESENT_COLOR, ABSENT_COLOR, Color.LTGRAY};
        private final String[] labels = {"Present", "Absent", "Other"};
        private final boolean showLabels;
        private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final List<ZoomListener> zoomListeners = new ArrayList<>();
        private final ScaleGestureDetector scaleDetector;
        private float scale = 1f;

        PieGraphView(Context context, double workingDays, double presentDays, double absentDays, boolean showLabels) {
            super(context);
            double present = Math.max(0, presentDays);
            double absent = Math.max(0, absentDays);
            double other = Math.max(0, workingDays - present - absent);
            this.values = new double[]{present, absent, other};
            this.showLabels = showLabels;
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                    context.getResources().getDisplayMetrics()));
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                    for (ZoomListener listener : new ArrayList<>(zoomListeners)) {
                        listener.zoomApplied(scale);
                    }
                    invalidate();
                    return true;
                }
            });
        }

        public void addZoomListener(ZoomListener listener) {
            if (listener != null && !zoomListeners.contains(listener)) {
                zoomListeners.add(listener);
            }
        }

        /** Stops telling the listener about zooming; null or an unknown listener is ignored. */
        public void removeZoomListener(ZoomListener listener) {
            zoomListeners.remove(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            return true;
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
            float radius = Math.min(width, height) / 2f * 0.9f * scale;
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
                if (showLabels) {
                    double middle = Math.toRadians(start + sweep / 2f);
                    float lx = cx + (float) (Math.cos(middle) * radius * 0.6f);
                    float ly = cy + (float) (Math.sin(middle) * radius * 0.6f);
                    long percent = Math.round(values[i] / total * 100.0);
                    canvas.drawText(labels[i] + " " + (long) values[i] + " (" + percent + "%)", lx, ly, textPaint);
                }
                start += sweep;
            }
        }
    }
}

/*
 * Stand-in for the Mobile Vision CameraSource, which runs the camera preview and feeds its frames
 * to a Detector. A camera is a device this build does not drive: start() only records that the
 * preview was asked for and no frames are produced. showCode stands for a code held in front of
 * the started camera: its detector reports that one barcode.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;

public class CameraSource {

    private final Detector<?> mDetector;
    private final boolean mAutoFocus;
    private final int mPreviewWidth;
    private final int mPreviewHeight;
    private SurfaceHolder mPreviewHolder;
    private static CameraSource sStarted;

    private CameraSource(Builder builder) {
        mDetector = builder.mDetector;
        mAutoFocus = builder.mAutoFocus;
        mPreviewWidth = builder.mPreviewWidth;
        mPreviewHeight = builder.mPreviewHeight;
    }

    /**
     * Starts the preview on the given surface. Declared to throw IOException as opening a camera
     * can; the stand-in opens none and does not throw.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        mPreviewHolder = surfaceHolder;
        sStarted = this;
        return this;
    }

    /** Stops the preview; calling it when not started does nothing. */
    public void stop() {
        mPreviewHolder = null;
        if (sStarted == this) {
            sStarted = null;
        }
    }

    /** Stops the preview and frees the camera; the stand-in holds no camera to free. */
    public void release() {
        stop();
    }

    /** The started camera sees a barcode holding value; false when no camera is started. */
    @SuppressWarnings("unchecked")
    public static boolean showCode(String value) {
        CameraSource source = sStarted;
        if (source == null) {
            return false;
        }
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, new Barcode(value, value));
        ((Detector<Barcode>) source.mDetector).detected(new Detector.Detections<>(items));
        return true;
    }

    public static class Builder {
        private final Detector<?> mDetector;
        private boolean mAutoFocus;
        private int mPreviewWidth = 1024;
        private int mPreviewHeight = 768;

        public Builder(Context context, Detector<?> detector) {
            mDetector = detector;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            mAutoFocus = enabled;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mPreviewWidth = width;
            mPreviewHeight = height;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}

/*
 * Stand-in for the Mobile Vision Detector: takes camera frames and hands what it finds to a
 * Processor. Only what CameraSource.showCode shows it is found.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> mProcessor;

    /** Sets the receiver of this detector's results, replacing the previous one. */
    public void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    /** Hands one frame's items to the processor. */
    void detected(Detections<T> detections) {
        if (mProcessor != null) {
            mProcessor.receiveDetections(detections);
        }
    }

    /** Receives a detector's results. */
    public interface Processor<T> {
        /** Called when the detector is shut down. */
        void release();

        /** Called with the items found in one frame. */
        void receiveDetections(Detections<T> detections);
    }

    /** The items found in one frame, keyed by tracking id. */
    public static class Detections<T> {
        private final SparseArray<T> mItems;

        public Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }
}

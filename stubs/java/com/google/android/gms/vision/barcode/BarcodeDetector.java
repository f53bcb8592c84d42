/*
 * Stand-in for the Mobile Vision BarcodeDetector. It never receives a frame (see CameraSource), so
 * it never reports a barcode.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}

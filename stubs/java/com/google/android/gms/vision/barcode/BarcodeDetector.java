/*
 * Stand-in for the Mobile Vision BarcodeDetector. It receives no camera frames; it reports only
 * the codes CameraSource.showCode shows the started camera.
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

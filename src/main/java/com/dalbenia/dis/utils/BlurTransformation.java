/*
 * Blurs a Picasso bitmap by running three rounds of a horizontal, then vertical, sliding-window
 * box average over its ARGB pixels, averaging alpha, red, green and blue separately. transform
 * copies the pixels into an int array, alternates between that array and a buffer, and writes the
 * result into a new ARGB_8888 bitmap. Both blur methods share clampIndex for edge handling and
 * pack to rebuild pixels.
 */
package com.dalbenia.dis.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image (a box-blur approximation of a Gaussian, three
 * passes, done in Java so it works on every device). Used as the preview of images that are not
 * downloaded yet: new BlurTransformation(context, 20).
 */
public class BlurTransformation implements Transformation {

    private static final int MAX_RADIUS = 25;
    private static final int PASSES = 3;

    private final int radius;

    /**
     * @param context the caller's context; the blur runs in Java and needs no system service
     * @param radius  blur radius in pixels, limited to 1..25
     */
    public BlurTransformation(Context context, int radius) {
        // The radius is clamped, so 40 becomes 25 and 0 or a negative value becomes 1, giving a
        // window of 3 to 51 pixels.
        this.radius = Math.max(1, Math.min(MAX_RADIUS, radius));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the finished image is in pixels after the loop.
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlurHorizontal(pixels, buffer, width, height, radius);
            boxBlurVertical(buffer, pixels, width, height, radius);
        }

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    private static void boxBlurHorizontal(int[] in, int[] out, int width, int height, int r) {
        // The window holds 2r+1 samples; for r=20 that is 41, and dividing each sum by 41 gives
        // the mean.
        int window = r + r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            long a = 0, red = 0, green = 0, blue = 0;
            // Seeds the running sums with the window centred on x=0; indices left of 0 repeat the
            // first pixel of the row.
            for (int i = -r; i <= r; i++) {
                int p = in[row + clampIndex(i, width)];
                a += (p >>> 24);
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[row + x] = pack(a / window, red / window, green / window, blue / window);
                // Slides the window one step by adding the pixel entering at x+r+1 and dropping
                // the one leaving at x-r, so a row costs O(width) for any radius.
                int add = in[row + clampIndex(x + r + 1, width)];
                int remove = in[row + clampIndex(x - r, width)];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static void boxBlurVertical(int[] in, int[] out, int width, int height, int r) {
        int window = r + r + 1;
        for (int x = 0; x < width; x++) {
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Same sliding sum down a column, stepping by width to move one row.
                int p = in[clampIndex(i, height) * width + x];
                a += (p >>> 24);
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = pack(a / window, red / window, green / window, blue / window);
                int add = in[clampIndex(y + r + 1, height) * width + x];
                int remove = in[clampIndex(y - r, height) * width + x];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    /**
     * Edge pixels are repeated: for size 10, index -3 gives 0 and 12 gives 9.
     */
    private static int clampIndex(int i, int size) {
        if (i < 0) {
            return 0;
        }
        return i >= size ? size - 1 : i;
    }

    /**
     * Each averaged channel stays within 0..255, so the shifted bytes do not overlap.
     */
    private static int pack(long a, long r, long g, long b) {
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }

    @Override
    public String key() {
        // Including the radius in the key keeps results for different radii as separate Picasso
        // cache entries.
        return "blur(radius=" + radius + ")";
    }
}

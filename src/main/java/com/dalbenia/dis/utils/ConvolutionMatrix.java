package com.dalbenia.dis.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A square convolution kernel for image filters (blur, sharpen, mean removal...). Each output
 * pixel is sum(kernel * neighbours) / Factor + Offset, clamped to 0..255 per channel; alpha is
 * kept from the source pixel.
 */
public class ConvolutionMatrix {

    public static final int SIZE = 3;

    public double[][] Matrix;
    /** Divisor applied to the weighted sum. 0 is treated as 1. */
    public double Factor = 1;
    /** Added to each channel after dividing. */
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    /**
     * Copies the kernel values (row by row) into this matrix.
     */
    public void applyConfig(double[][] config) {
        for (int x = 0; x < Matrix.length && x < config.length; ++x) {
            for (int y = 0; y < Matrix[x].length && y < config[x].length; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    /**
     * Applies a 3x3 kernel to the bitmap and returns a new bitmap. The one-pixel border is copied
     * unchanged. A null source gives null.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(width, height, config);

        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = in.clone();

        double factor = matrix.Factor == 0 ? 1 : matrix.Factor;
        double[][] kernel = matrix.Matrix;

        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                double sumR = 0;
                double sumG = 0;
                double sumB = 0;
                for (int i = 0; i < SIZE; ++i) {
                    for (int j = 0; j < SIZE; ++j) {
                        int pixel = in[(y + i - 1) * width + (x + j - 1)];
                        double weight = kernel[i][j];
                        sumR += Color.red(pixel) * weight;
                        sumG += Color.green(pixel) * weight;
                        sumB += Color.blue(pixel) * weight;
                    }
                }
                int alpha = Color.alpha(in[y * width + x]);
                int red = clamp((int) (sumR / factor + matrix.Offset));
                int green = clamp((int) (sumG / factor + matrix.Offset));
                int blue = clamp((int) (sumB / factor + matrix.Offset));
                out[y * width + x] = Color.argb(alpha, red, green, blue);
            }
        }
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(int value) {
        if (value < 0) {
            return 0;
        }
        return value > 255 ? 255 : value;
    }

    /**
     * Rounds a money amount held as text to 2 decimal places (half up), for example "1525.456"
     * gives 1525.46. Empty, "null" or unparsable text gives 0.
     */
    public static double roundBalance(String balance) {
        if (balance == null) {
            return 0;
        }
        String value = balance.trim();
        if (value.length() == 0 || value.equalsIgnoreCase("null")) {
            return 0;
        }
        try {
            return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

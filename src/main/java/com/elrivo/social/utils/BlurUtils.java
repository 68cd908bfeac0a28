/*
 * Blurs a bitmap in software by running a sliding-window box average along every row and then down
 * every column, three rounds over, which comes close to a Gaussian blur. blur reads the pixels
 * into an int array, and boxBlur passes them back and forth between that array and a second
 * buffer. index maps a line and a position to the flat row-major array for either direction, and
 * clamp repeats the edge pixel past the borders.
 */
package com.elrivo.social.utils;

import android.graphics.Bitmap;

/**
 * Software blur: a box blur run horizontally and vertically, three times over.
 */
public class BlurUtils {

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap the source bitmap is changed
     * in place when it is mutable; otherwise a copy is blurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The copy is ARGB_8888 and mutable, so setPixels can write into it; a copy that fails
        // comes back null and is returned at the check below.
        Bitmap bitmap = (canReuseInBitmap && source.isMutable())
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 leaves the pixels untouched, but the caller may still receive a fresh
        // copy.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round blurs rows from pixels into buffer and then columns from buffer back into
        // pixels, so the finished result always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Radius 2 gives a window of 5 samples, and every channel sum is divided by 5.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // The sums are primed with the window around position 0; for radius 2 it reads
            // positions 0, 0, 0, 1 and 2 because of the clamping.
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps the alpha byte from sign-extending.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                        | (g / window) << 8 | (b / window));
                // Sliding the window drops the sample at i-radius and adds the one at i+radius+1,
                // so each output costs the same whatever the radius.
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * Horizontal: line is the row and pos the column; vertical: line is the column and pos the
     * row.
     */
    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }
}

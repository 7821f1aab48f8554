/*
 * Blurs a picture by shrinking it to 40% per side, then running three passes of a horizontal and a
 * vertical box blur over its pixel array, with one scratch array reused. boxBlur walks each row or
 * column with a sliding 17-pixel sum, and index maps a line and a position to the row-major array.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: scale down, box-blur three times, hand back the small bitmap
 * (the ImageView stretches it again). Safe to call off the main thread.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 8;

    public static Bitmap blur(Bitmap image) {
        // Rounding can give 0 for tiny images, e.g. a 1-pixel side becomes 0.4 and rounds to 0, so
        // Math.max keeps at least one pixel.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        // The copy is a mutable ARGB_8888 bitmap, so setPixels can write the result back into it.
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, true);
            // The second call writes back into pixels, so after each pass the result sits in
            // pixels again.
            boxBlur(tmp, pixels, width, height, false);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** One pass of a running-sum box blur along rows (horizontal) or columns. */
    private static void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for position 0, indices -8..8; positions off the edge clamp to the
            // edge pixel, so that pixel counts nine times.
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                int c = in[index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int div = BLUR_RADIUS * 2 + 1;
            for (int i = 0; i < len; i++) {
                // Each channel is averaged over 17 samples with truncating integer division; alpha
                // is read with >>> so it stays unsigned.
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window from i-8..i+8 to i-7..i+9 by dropping the leaving pixel and
                // adding the entering one, both clamped to the line.
                int cOut = in[index(line, Math.max(i - BLUR_RADIUS, 0), w, horizontal)];
                int cIn = in[index(line, Math.min(i + BLUR_RADIUS + 1, len - 1), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}

package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX Palette: finds a bitmap's dominant colour. Pixels are quantised to 5 bits
 * per channel; the most populous bucket's average colour is the dominant swatch. Transparent
 * pixels are skipped.
 */
public final class Palette {
    private final Swatch dominantSwatch;

    private Palette(Swatch dominantSwatch) {
        this.dominantSwatch = dominantSwatch;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    /** Null when the bitmap has no opaque pixel. */
    public Swatch getDominantSwatch() {
        return dominantSwatch;
    }

    public static final class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Computes the palette and calls the listener back on the main looper.
         */
        public void generate(final PaletteAsyncListener listener) {
            final Palette palette = new Palette(dominant(bitmap));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenerated(palette);
                }
            });
        }

        private static Swatch dominant(Bitmap bitmap) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // bucket -> {count, red sum, green sum, blue sum}
            Map<Integer, long[]> buckets = new HashMap<>();
            long[] best = null;
            for (int pixel : pixels) {
                if (Color.alpha(pixel) == 0) {
                    continue;
                }
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                long[] bucket = buckets.computeIfAbsent((r >> 3) << 10 | (g >> 3) << 5 | (b >> 3), k -> new long[4]);
                bucket[0]++;
                bucket[1] += r;
                bucket[2] += g;
                bucket[3] += b;
                if (best == null || bucket[0] > best[0]) {
                    best = bucket;
                }
            }
            if (best == null) {
                return null;
            }
            return new Swatch(Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0])));
        }
    }

    public static final class Swatch {
        private final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        public int getRgb() {
            return rgb;
        }
    }

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }
}

// Stand-in for the host's native-ad SDK: loads ad images (file: and http(s): URLs) into bitmaps.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Images are decoded at the call (the inputs are local files or a nearby server) and kept in a
 * small cache; every result is delivered later on the main looper.
 */
public final class NativeImageHelper {

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }

    public interface ImageRenderListener {
        void onLoaded(Bitmap bitmap, String url);

        void onFailed();
    }

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);

    private NativeImageHelper() {
    }

    /**
     * Ends in onImagesCached when every URL decodes (an empty list included), otherwise in
     * onImagesFailedToCache.
     */
    public static void preCacheImages(Context context, List<String> urls, final ImageListener listener) {
        boolean cached = true;
        for (String url : urls) {
            cached &= load(url) != null;
        }
        final boolean result = cached;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    listener.onImagesCached();
                } else {
                    listener.onImagesFailedToCache(NativeErrorCode.IMAGE_DOWNLOAD_FAILURE);
                }
            }
        });
    }

    /**
     * Sets the image of url on view. A null view or an empty url loads nothing (the listener
     * hears onFailed); the listener may be null.
     */
    public static void loadImageView(final String url, final ImageView view, final ImageRenderListener listener) {
        if (view == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        final Bitmap bitmap = load(url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoaded(bitmap, url);
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * The cached or freshly decoded bitmap of url, or null when it can't be read or decoded.
     */
    private static Bitmap load(String url) {
        Bitmap bitmap = CACHE.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            URL source = new URL(url);
            String protocol = source.getProtocol();
            if (!"file".equals(protocol) && !"http".equals(protocol) && !"https".equals(protocol)) {
                return null;
            }
            try (InputStream in = source.openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }
}

package com.mopub.common.util;

import android.view.ViewGroup;
import android.widget.ImageView;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Sets the view's height to its width divided by ratio (width : height), taking the measured
     * width, or the layout width before a measure. Without a known width nothing changes.
     */
    public static void resizeImageView(ImageView view, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : params.width;
        if (width <= 0) {
            return;
        }
        params.height = (int) (width / ratio);
        view.setLayoutParams(params);
    }
}

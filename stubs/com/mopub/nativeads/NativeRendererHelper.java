// Stand-in for the host's native-ad SDK: fills an ad view's texts, privacy icon and extras.
package com.mopub.nativeads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public final class NativeRendererHelper {

    private NativeRendererHelper() {
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is empty, so callers can fill in a
     * default. A null view is skipped.
     */
    public static void addTextView(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Without an icon URL the icon is left INVISIBLE; otherwise it is loaded and a click opens
     * clickThroughUrl.
     */
    public static void addPrivacyInformationIcon(ImageView view, String iconImageUrl, final String clickThroughUrl) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(iconImageUrl)) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        NativeImageHelper.loadImageView(iconImageUrl, view, null);
        view.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(clickThroughUrl)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
                    v.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }

    /**
     * Fills each view of the binder's extras (key to view id) from the ad's extra of the same key:
     * an image URL into an ImageView, text into a TextView. Missing views are skipped.
     */
    public static void updateExtras(View mainView, Map<String, Integer> extraViewIds, Map<String, Object> extras) {
        if (mainView == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extraViewIds.entrySet()) {
            View view = mainView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView) {
                NativeImageHelper.loadImageView(value == null ? null : value.toString(), (ImageView) view, null);
            } else if (view instanceof TextView) {
                addTextView((TextView) view, value == null ? null : value.toString());
            }
        }
    }
}

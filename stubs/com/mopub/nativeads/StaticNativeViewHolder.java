// Stand-in for the host's native-ad SDK: the views of an ad layout, found by the binder's ids.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A field is null when the layout has no view with the binder's id.
 */
public class StaticNativeViewHolder {
    public View mainView;
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public ImageView mainImageView;
    public ImageView iconImageView;
    public ImageView privacyInformationIconImageView;

    private StaticNativeViewHolder() {
    }

    public static StaticNativeViewHolder fromViewBinder(View view, ViewBinder binder) {
        StaticNativeViewHolder holder = new StaticNativeViewHolder();
        holder.mainView = view;
        holder.titleView = view.findViewById(binder.getTitleId());
        holder.textView = view.findViewById(binder.getTextId());
        holder.callToActionView = view.findViewById(binder.getCallToActionTextId());
        holder.mainImageView = view.findViewById(binder.getMainImageId());
        holder.iconImageView = view.findViewById(binder.getIconImageId());
        holder.privacyInformationIconImageView = view.findViewById(binder.getPrivacyInformationIconImageId());
        return holder;
    }
}

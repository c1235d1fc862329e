package com.mopub.nativeads;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.common.view.TrackHotSpotPositionLayout;
import com.qihoo360.replugin.RePlugin;

import unnamed.PluginContext;

public class HookFrameLayout extends FrameLayout {

    public HookFrameLayout(Context context) {
        super(context);
    }

    public static HookFrameLayout create(Context context) {
        HookFrameLayout frameLayout = new HookFrameLayout(PluginContext.getInstance(context));
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /**
     * Wraps a view in a HookFrameLayout built on a wrapped context. A hot-spot layout whose
     * context already is a PluginContext, or wraps the plugin context, is returned as is. The view must
     * have no parent, or addView throws.
     */
    public static View hook(Context context, View originalView) {
        if (originalView instanceof TrackHotSpotPositionLayout) {
            if (originalView.getContext() instanceof PluginContext) return originalView;
            if (originalView.getContext() instanceof ContextWrapper &&
                    ((ContextWrapper) originalView.getContext()).getBaseContext() == RePlugin.getPluginContext())
                return originalView;
        }
        HookFrameLayout frameLayout = create(context);
        // The wrapper takes the view's own params, or fills its parent when the view has none.
        ViewGroup.LayoutParams layoutParams = originalView.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.addView(originalView);
        return frameLayout;
    }

    /**
     * Children asking for their root stop here instead of at the window's decor view.
     */
    @Override
    public View getRootView() {
        return this;
    }

}

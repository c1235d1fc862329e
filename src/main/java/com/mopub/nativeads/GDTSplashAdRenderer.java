/*
 * Binds a splash ad to views that the host activity already has, looking each one up by resource
 * name through AdHostDelegate. The constructor chooses between a logo layout and a close-area
 * layout, and picks which view acts as the skip control. renderAdView makes the content view
 * visible, asks the SplashAd to show itself there, and removes the host's own close controls when
 * the SDK draws its own skip view. If the load fails, SplashAd calls onAdFailedOnMainThread to
 * hide the skip view on the UI thread.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdHostDelegate;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import java.util.Map;

import unnamed.PluginContext;

public class GDTSplashAdRenderer extends PluginAdRenderer<StaticNativeAd> {
    /**
     * Host container that the splash ad is shown in and that createAdView attaches its layout to;
     * null if the lookup failed.
     */
    public ViewGroup mSplashAdContentView;
    public ViewGroup splashRootView;
    public TextView jumpView;
    public FrameLayout bottomView;
    public TextView closeButton;
    public TextView closeView;
    public View joinMemberView;

    /**
     * Any exception during the lookups is swallowed, so fields after the failing step stay null,
     * and later methods null-check them. The ad_splash_has_logo flag counts as true only if the
     * key is present and its value is true.
     */
    public GDTSplashAdRenderer(@NonNull Activity activity,
                               PluginContext pluginContext,
                               Map<String, String> localConfig,
                               Map<String, Object> localExtras, ViewBinder viewBinder, GDTSplashEventNative.SplashAd ad) {
        super(pluginContext, localConfig, localExtras, viewBinder);

        this.splashAd = ad;
        boolean useLogo = localExtras != null && localExtras.containsKey("ad_splash_has_logo") && (boolean) localExtras.get("ad_splash_has_logo");
        AdHostDelegate adHost = AdBridge.getHostDelegate();
        try {
            mSplashAdContentView = activity.findViewById(adHost
                    .findIdByName("mopub_splash_page"));
            splashRootView = activity.findViewById(adHost
                    .findIdByName("phone_splash_root_view"));
            joinMemberView = (TextView) activity.findViewById(adHost
                    .findIdByName("splsh_ad_join_member_ship"));
            // skip_type chooses the skip control below.
            String skipType = (String) extras.get("skip_type");
            if (useLogo) {
                bottomView = activity.findViewById(adHost
                        .findIdByName("splash_bottom"));
                jumpView = activity.findViewById(adHost
                        .findIdByName("splash_jump"));
            } else {
                closeView = activity.findViewById(adHost
                        .findIdByName("splash_jump_area"));
            }
            closeButton = activity.findViewById(adHost
                    .findIdByName("splash_close_button"));
            View skip = activity.findViewById(adHost
                    .findIdByName("gdt_splash_skip"));
            // With skip_type "2" and no logo, the close button acts as the skip view. Any other
            // case, such as skip_type "1" or a logo layout, uses the gdt_splash_skip view and
            // makes it visible.
            if ("2".equals(skipType) && !useLogo) {
                mSkipView = closeButton;
            } else {
                if (skip != null) {
                    skip.setVisibility(View.VISIBLE);
                }
                mSkipView = skip;
            }
            splashRootView = activity.findViewById(adHost
                    .findIdByName("phone_splash_root_view"));
        } catch (Throwable t) {
            t.fillInStackTrace();
        }
    }

    /**
     * When the SDK skip view is turned off, SplashAd.loadAd passes this view to the SplashAD
     * constructor, so it must be set before that load starts.
     */
    public View mSkipView;

    public GDTSplashEventNative.SplashAd splashAd;

    /**
     * Only hides the view; passing false leaves it as it is and never makes it visible again.
     */
    public final void hideSkipView(boolean hide) {
        if (hide && mSkipView != null) {
            mSkipView.setVisibility(View.GONE);
        }
    }

    /**
     * The new HookFrameLayout is returned even when there is no content view to attach it to.
     */
    @NonNull
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        HookFrameLayout layout = HookFrameLayout.create(context);
        if (mSplashAdContentView != null) {
            mSplashAdContentView.addView(layout);
        }
        return layout;
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd ad) {
        Preconditions.checkNotNull(ad);
        return ad instanceof GDTSplashEventNative.SplashAd;
    }

    @Override
    public boolean supports(@NonNull CustomEventNative customEventNative) {
        Preconditions.checkNotNull(customEventNative);
        return customEventNative instanceof GDTSplashEventNative;
    }

    /**
     * Bound to the main looper so that view changes requested from other threads run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the hide at once when already on the main thread; otherwise it posts the hide, because
     * Android views must be changed on the thread that owns them.
     */
    public void onAdFailedOnMainThread(final boolean hideSkip) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideSkipView(hideSkip);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideSkipView(hideSkip);
                }
            });
        }
    }

    /**
     * The content view is made visible before showAd so the SDK draws into a visible container;
     * exceptions are only logged.
     */
    @Override
    public void renderAdView(@NonNull View view, @NonNull StaticNativeAd nativeAd) {
        super.renderAdView(view, nativeAd);
        try {
            if (mSplashAdContentView != null) {
                mSplashAdContentView.setVisibility(View.VISIBLE);
            }

            if (splashAd == null) {
                return;
            }
            splashAd.showAd(mSplashAdContentView);
            // Once the SDK draws its own skip view, the host's join-member, close button and
            // close-area views, plus the jump view under the logo, are removed so they do not
            // appear alongside it.
            if (splashAd.isUseSdkSkipView()) {
                if (splashRootView != null) {
                    splashRootView.removeView(joinMemberView);
                    splashRootView.removeView(closeButton);
                    splashRootView.removeView(closeView);
                }
                if (bottomView != null) {
                    bottomView.removeView(jumpView);
                }
            }
        } catch (Exception ex) {
            MoPubLog.d(GDTSplashEventNative.TAG + ex.toString());
        }
    }
}

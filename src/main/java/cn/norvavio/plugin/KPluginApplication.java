/*
 * Base Application for a plugin: on start it records itself as a static singleton, starts
 * statistics and registers an ad delegate with the ad bridge under the name its subclass returns.
 * The delegate builds native and reward-video ad classes by name through this application's class
 * loader; its other methods return fixed empty values. getVersionCode reads the plugin's version
 * from RePlugin once and caches it.
 */
package cn.norvavio.plugin;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.norvavio.moffice.ad.bridge.capture.IAdCapture;

import com.mopub.bridge.AdBridge;
import com.mopub.bridge.AdPluginDelegate;
import com.mopub.common.ksostat.KSOStatAnalytics;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.RewardVideoEventNative;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.lang.reflect.Constructor;

public abstract class KPluginApplication extends Application {

    /**
     * Null until onCreate runs; getVersionCode depends on it.
     */
    public static  KPluginApplication instance;

    /**
     * Stays null until the first getVersionCode call made after onCreate, then holds the value for
     * the rest of the process.
     */
    public static Integer cachedVersionCode;

    /**
     * This name is used both as the key for the ad delegate and to look up the plugin's version
     * info.
     */
    public abstract String getPluginName();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        KSOStatAnalytics.init(this);
        AdBridge.injectPluginDelegateImpl(getPluginName(), new AdPluginDelegate() {
            @Override
            public CustomEventNative getEventNative(String className) throws Throwable {
                Log.d("KPluginApplication", "className: " + className);
                // A null or empty class name yields null without any class loading.
                if (TextUtils.isEmpty(className)) {
                    return null;
                }
                // Loading through the plugin's class loader lets classes packaged in the plugin be
                // found; asSubclass throws ClassCastException for a class of the wrong type, and
                // getDeclaredConstructor needs a no-argument constructor, which setAccessible then
                // allows even when it is not public.
                Constructor<? extends CustomEventNative> constructor = KPluginApplication.this.getClassLoader()
                        .loadClass(className).asSubclass(CustomEventNative.class).getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }

            @Override
            public int getBitmapHashDiff(long imageHash1, long imageHash2) throws Throwable {
                // Every hash, comparison, view and text method returns a constant, so they carry
                // no data.
                return 0;
            }

            @Override
            public long getBitmapHash(Bitmap bitmap) throws Throwable {
                return 0;
            }

            @Override
            public View getAdView() throws Throwable {
                return null;
            }

            @Override
            public String getText() throws Throwable {
                return null;
            }

            @Override
            public String getTextV2() throws Throwable {
                return null;
            }

            @Override
            public RewardVideoEventNative getVideoEventNative(String className) throws Throwable {
                Log.d("KPluginApplication", "className: " + className);
                if (TextUtils.isEmpty(className)) {
                    return null;
                }
                Constructor<? extends RewardVideoEventNative> constructor = KPluginApplication.this.getClassLoader()
                        .loadClass(className).asSubclass(RewardVideoEventNative.class).getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }

            @Override
            public IAdCapture createAdCapture() {
                return null;
            }
        });
    }

    public static KPluginApplication getInstance() {
        return instance;
    }

    public static long getVersionCode() {
        // Returning 0 here does not fill the cache, so a later call made after onCreate still
        // reads the real version.
        if (instance == null) {
            return 0;
        }
        if (cachedVersionCode == null) {
            PluginInfo pluginInfo = RePlugin.getPluginInfo(instance.getPluginName());
            // If RePlugin has no info for this plugin, 0 is cached and is never looked up again.
            cachedVersionCode = pluginInfo == null ? 0 : pluginInfo.getVersion();
        }
        return cachedVersionCode.intValue();
    }
}

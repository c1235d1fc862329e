/*
 * Plugin application that keeps the first created instance in a static field and names itself by
 * PLUGIN_NAME. It also looks up and caches the plugin's version code through RePlugin, and wraps
 * contexts with the plugin theme.
 */
package com.mopub.ad.gtd;

import android.content.Context;

import cn.norvavio.plugin.KPluginApplication;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import unnamed.PluginContext;

public class GDTApplication extends KPluginApplication {
    public static GDTApplication gdtInstance;
    public static boolean initialized;
    public static Integer versionCodeCache;

    public static GDTApplication getInstance() {
        return gdtInstance;
    }

    @Override
    public String getPluginName() {
        return Constants.PLUGIN_NAME;
    }

    public static long getVersionCode() {
        if (versionCodeCache == null) {
            PluginInfo info = RePlugin.getPluginInfo(Constants.PLUGIN_NAME);
            // A missing plugin record caches 0, and nothing here clears the cache, so later calls
            // keep returning 0 even if the record appears afterwards.
            versionCodeCache = info != null ? info.getVersion() : 0;
        }
        return versionCodeCache;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the first onCreate sets gdtInstance; later instances keep the earlier one.
        if (initialized) {
            return;
        }
        initialized = true;

        gdtInstance = this;
    }

    public static Context wrapWithTheme(Context context) {
        return PluginContext.wrapContextTheme(context, R.style.AppTheme);
    }
}

// Stand-in for the plug-in framework (host side): installs plug-ins and starts their activities.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.model.PluginInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plug-ins are known by name; the last one installed is the one whose context
 * getPluginContext gives.
 */
public final class RePlugin {

    private static final Map<String, PluginInfo> sPlugins = new LinkedHashMap<>();
    private static PluginInfo sLastInstalled;

    private RePlugin() {
    }

    public static synchronized void install(PluginInfo info) {
        sPlugins.put(info.getName(), info);
        sLastInstalled = info;
    }

    /**
     * The context of the installed plug-in, null when none is installed.
     */
    public static synchronized Context getPluginContext() {
        return sLastInstalled == null ? null : sLastInstalled.getPluginContext();
    }

    /**
     * Null for an unknown name.
     */
    public static synchronized PluginInfo getPluginInfo(String name) {
        return sPlugins.get(name);
    }

    /**
     * The name of the plug-in that owns this class loader, or null.
     */
    public static synchronized String fetchPluginNameByClassLoader(ClassLoader classLoader) {
        for (PluginInfo info : sPlugins.values()) {
            if (info.getClassLoader() == classLoader) {
                return info.getName();
            }
        }
        return null;
    }

    /**
     * Starts the activity on context only when the plug-in is installed and its class loader loads
     * activityClassName as an Activity; returns false otherwise, so that the caller starts it.
     */
    public static boolean startActivity(Context context, Intent intent, String pluginName, String activityClassName) {
        PluginInfo info = getPluginInfo(pluginName);
        if (info == null || activityClassName == null) {
            return false;
        }
        try {
            if (!Activity.class.isAssignableFrom(info.getClassLoader().loadClass(activityClassName))) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        Intent pluginIntent = new Intent(intent).setClassName(info.getPluginContext(), activityClassName);
        if (!(context instanceof Activity)) {
            pluginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(pluginIntent);
        return true;
    }
}

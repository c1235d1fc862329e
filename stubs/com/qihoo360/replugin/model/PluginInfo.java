// Stand-in for the plug-in framework (host side): what the host knows of an installed plug-in.
package com.qihoo360.replugin.model;

import android.content.Context;

public class PluginInfo {
    private final String name;
    private final int version;
    private final Context pluginContext;
    private final ClassLoader classLoader;

    public PluginInfo(String name, int version, Context pluginContext, ClassLoader classLoader) {
        this.name = name;
        this.version = version;
        this.pluginContext = pluginContext;
        this.classLoader = classLoader;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public Context getPluginContext() {
        return pluginContext;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}

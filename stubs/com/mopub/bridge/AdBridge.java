// Stand-in for the host's ad bridge: where plug-ins register their delegates and the host its own.
package com.mopub.bridge;

import java.util.HashMap;
import java.util.Map;

public final class AdBridge {

    private static final Map<String, AdPluginDelegate> sPluginDelegates = new HashMap<>();
    private static volatile AdHostDelegate sHostDelegate;

    private AdBridge() {
    }

    public static synchronized void injectPluginDelegateImpl(String pluginName, AdPluginDelegate delegate) {
        sPluginDelegates.put(pluginName, delegate);
    }

    /**
     * The delegate the named plug-in injected, or null.
     */
    public static synchronized AdPluginDelegate getPluginDelegate(String pluginName) {
        return sPluginDelegates.get(pluginName);
    }

    public static void setHostDelegate(AdHostDelegate delegate) {
        sHostDelegate = delegate;
    }

    /**
     * Null until the host sets one.
     */
    public static AdHostDelegate getHostDelegate() {
        return sHostDelegate;
    }
}

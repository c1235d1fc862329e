package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import com.qihoo360.replugin.RePlugin;

/**
 * The plugin's context: wraps a host context, but takes resources, assets and class loader from
 * the plugin context (the wrapped context's own while no plugin context is installed). Layouts
 * inflated through it therefore resolve the plugin's ids, and getHostContext() still gives the
 * context that was wrapped.
 */
public class PluginContext extends ContextThemeWrapper {

    private PluginContext(Context hostContext, int themeResId) {
        super(hostContext, themeResId);
    }

    /**
     * A PluginContext is returned as is, so wrappers never nest.
     */
    public static PluginContext getInstance(Context context) {
        return context instanceof PluginContext ? (PluginContext) context : new PluginContext(context, 0);
    }

    /**
     * A new wrapper with the given plugin theme, over the host context of an existing wrapper.
     */
    public static Context wrapContextTheme(Context context, int themeResId) {
        Context hostContext = context instanceof PluginContext ? ((PluginContext) context).getHostContext() : context;
        return new PluginContext(hostContext, themeResId);
    }

    public Context getHostContext() {
        return getBaseContext();
    }

    @Override
    public Resources getResources() {
        Context pluginContext = RePlugin.getPluginContext();
        return pluginContext != null ? pluginContext.getResources() : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        Context pluginContext = RePlugin.getPluginContext();
        return pluginContext != null ? pluginContext.getAssets() : super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        Context pluginContext = RePlugin.getPluginContext();
        return pluginContext != null ? pluginContext.getClassLoader() : super.getClassLoader();
    }
}

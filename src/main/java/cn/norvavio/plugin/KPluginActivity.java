/*
 * Lets plugin code run inside a host Activity by wrapping that Activity in another Activity whose
 * base context is the RePlugin plugin context, so resources and most system services come from the
 * plugin. View lookup, the Window, application info and the window manager are taken from the host
 * instead. Activity launches go to RePlugin first and to the host only if RePlugin does not start
 * them. Build instances with wrap or wrapWithTheme rather than the constructor, so an existing
 * wrapper is reused.
 */
package cn.norvavio.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mopub.common.logging.MoPubLog;
import com.mopub.plugin.lib.R;
import com.qihoo360.replugin.RePlugin;

public class KPluginActivity extends Activity {

    /**
     * The real, visible Activity; views, window, application info and fallback launches are all
     * taken from it.
     */
    public Activity hostActivity;

    /**
     * The base context is attached here, before any other call, so inherited Context methods
     * resolve against the plugin from the start.
     */
    public KPluginActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
        // 使用插件的 context 作为 base context
        attachBaseContext(RePlugin.getPluginContext());
    }

    public static Activity wrap(Activity hostActivity) {
        // An Activity that is already a wrapper is returned as is, so wrapping twice never nests
        // one wrapper inside another.
        if (hostActivity instanceof KPluginActivity) {
            return hostActivity;
        } else {
            return new KPluginActivity(hostActivity);
        }
    }

    public static Activity wrapWithTheme(Activity hostActivity) {
        Activity activity = wrap(hostActivity);

        // Below Q no theme is applied here, and the wrapper keeps whatever theme its plugin base
        // context gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q 及以上使用插件自己的 style
            activity.setTheme(R.style.KPluginActivity);
        }

        return activity;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return hostActivity.findViewById(id);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return hostActivity.getApplicationInfo();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Only the window manager comes from the host; every other service name resolves through
        // the plugin base context.
        if (Context.WINDOW_SERVICE.equals(name)) {
            // windowManager 使用宿主的
            return hostActivity.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public Window getWindow() {
        // 返回宿主的 Window
        return hostActivity.getWindow();
    }

    @Override
    public void setTheme(int resid) {
        // Failures while applying a theme are swallowed, so wrapWithTheme still returns a usable
        // wrapper.
        try {
            super.setTheme(resid);
        } catch (Exception ignored) {
            // 忽略设置 theme 时的异常
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // The plugin is found from the class loader of this wrapper, so the launch is made on
            // behalf of the plugin that loaded this class.
            String pluginName = RePlugin.fetchPluginNameByClassLoader(getClassLoader());
            ComponentName componentName = intent.getComponent();
            // An implicit intent has no component, so a null class name is passed and RePlugin
            // decides from the intent alone.
            String desClassName = componentName == null ? null : componentName.getClassName();
            if (!RePlugin.startActivity(hostActivity, intent, pluginName, desClassName)) {
                hostActivity.startActivity(intent);
            }
        } catch (Throwable e) {
            // Any failure, in RePlugin or in the host fallback, is only logged; callers never see
            // a launch exception.
            MoPubLog.e("startActivity", e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        try {
            String pluginName = RePlugin.fetchPluginNameByClassLoader(getClassLoader());
            ComponentName componentName = intent.getComponent();
            String desClassName = componentName == null ? null : componentName.getClassName();
            if (!RePlugin.startActivity(hostActivity, intent, pluginName, desClassName)) {
                // The options bundle reaches only this host fallback; the RePlugin call above is
                // made without it.
                hostActivity.startActivity(intent, options);
            }
        } catch (Throwable e) {
            MoPubLog.e("startActivity", e);
        }
    }
}

// Stand-in for the host's ad bridge: the services the host offers to ad plug-ins.
package com.mopub.bridge;

import android.view.View;
import android.view.ViewGroup;

public interface AdHostDelegate {
    /**
     * The host's click area inside topView, or null.
     */
    View getClickView(View topView) throws Throwable;

    String getServerAttributes(String group, String key) throws Throwable;

    boolean canShowDownloadConfirmDialog(String placement) throws Throwable;

    /**
     * The host's optional tips view for a splash ad, or null.
     */
    View getSplashTipsView(ViewGroup parent) throws Throwable;

    /**
     * The host's resource id of that name, 0 when it has none.
     */
    int findIdByName(String name) throws Throwable;
}

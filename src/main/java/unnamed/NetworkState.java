/*
 * Answers connectivity questions from the active network that ConnectivityManager reports.
 * getActiveNetworkInfo returns null when the service is missing. isNetworkAvailable and
 * isWifiConnected each fetch that network again and test that it is connected, the latter also
 * that it is wifi. isConnectedWithoutWifi calls both, so it queries the service twice.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks. They need the ACCESS_NETWORK_STATE permission.
 */
public final class NetworkState {
    private NetworkState() {
    }

    /**
     * Connected, but not over wifi: the case in which a download asks for confirmation.
     */
    public static boolean isConnectedWithoutWifi(Context context) {
        return isNetworkAvailable(context) && !isWifiConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null active network means none, so this gives false before the type is read.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}

package unnamed;

import com.mopub.ad.gtd.BuildConfig;
import com.mopub.ad.gtd.Constants;

public final class DebugUtil {
    private DebugUtil() {
    }

    /**
     * True in a debug build or a debug log version of the plugin.
     */
    public static boolean isDebug() {
        return BuildConfig.DEBUG || Constants.isDebugLogVersion();
    }
}

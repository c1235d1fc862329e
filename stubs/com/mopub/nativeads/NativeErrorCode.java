// Stand-in for the host's native-ad SDK: why a native ad failed to load.
package com.mopub.nativeads;

import java.util.Locale;
import java.util.regex.Pattern;

public enum NativeErrorCode {
    NATIVE_ADAPTER_CONFIGURATION_ERROR,
    ERROR_CODE_INTERNAL_ERROR,
    INVALID_ACTIVITY,
    ECPM_PRICE_NO_MATCH,
    NETWORK_NO_FILL,
    IMAGE_DOWNLOAD_FAILURE,
    UNSPECIFIED;

    private static final Pattern NO_FILL = Pattern.compile("\\bno (ads?|fill)\\b");

    /**
     * Maps an ad SDK's error message to a code: no-ad / no-fill wording (any case, "_" as a
     * space) gives NETWORK_NO_FILL, anything else, null included, UNSPECIFIED.
     */
    public static NativeErrorCode convAdResponse2NativeErrorCode(String message) {
        if (message != null
                && NO_FILL.matcher(message.toLowerCase(Locale.ROOT).replace('_', ' ')).find()) {
            return NETWORK_NO_FILL;
        }
        return UNSPECIFIED;
    }
}

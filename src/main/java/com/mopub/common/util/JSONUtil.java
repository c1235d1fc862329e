package com.mopub.common.util;

import com.google.gson.Gson;

public final class JSONUtil {
    /**
     * Gson is thread-safe, so one instance serves every thread.
     */
    private static final Gson GSON = new Gson();

    private JSONUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package com.solletix.core.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's Gson setup: Gson's defaults, so nulls are left out and fields need no @Expose.
 */
public class GsonUtils {
    private static final Gson GSON = getGsonBuilder().create();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * A new builder on every call, so callers may add to it.
     */
    public static GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    public static GsonBuilder getGsonBuilderWithDisableHtmlEscaping() {
        return getGsonBuilder().disableHtmlEscaping();
    }
}

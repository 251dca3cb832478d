package com.amazon.tv.livetv.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the package names of apps that refer to this app onto the value used
 * for the "source" query parameter.
 */
public enum SourceName {
    LAUNCHER ("com.amazon.tv.launcher", "LAUNCHER"),

    VIZZINI ("com.amazon.vizzini", "VOICE"),

    INPUT_PREFERENCE ("com.amazon.tv.inputpreference.service", "INPUT"),

    LIVETV ("com.amazon.tv.livetv", "LIVETV"),

    QUICK_SETTINGS ("com.amazon.tv.quicksettings", "QUICK_SETTINGS"),

    CHANNEL_MANAGEMENT ("com.amazon.tv.livetv.feature_manage_channels", "CHANNEL_MANAGEMENT"),

    ADD_CHANNELS ("com.amazon.tv.livetv.feature_add_channels", "ADD_CHANNEL"),

    /**
     * Used for any package name that is not listed above.
     */
    UNKNOWN ("unknown", "UNKNOWN");

    /**
     * Built once from values(), so every constant, UNKNOWN included, is a key. Package names must
     * stay unique, because a later constant with the same name replaces the earlier one here.
     */
    private static final Map<String, SourceName> NAME_SOURCE_MAP = new HashMap<>();
    static {
        for (SourceName entry : SourceName.values()) {
            NAME_SOURCE_MAP.put(entry.getPackageName(), entry);
        }
    }

    private String mPackageName;
    private String mSourceName;

    SourceName(String packageName, String sourceName) {
        mPackageName = packageName;
        mSourceName = sourceName;
    }

    /**
     * Any unlisted name maps to UNKNOWN, and so does null, because containsKey(null) is false for
     * this map.
     */
    public static SourceName getSourceNameFor(String packageName) {
        final SourceName sourceName;
        if (NAME_SOURCE_MAP.containsKey(packageName)) {
            sourceName = NAME_SOURCE_MAP.get(packageName);
        } else {
            sourceName = UNKNOWN;
        }
        return sourceName;
    }

    /**
     * Return the provided URI updated with a "source" parameter based on the referrer's host
     * if no "source" is present in the provided URI. If "source" is already present, or there
     * is no referrer, the same URI is returned unchanged.
     *
     * @param uri {@link Uri} that may or may not have a source name query parameter
     * @param ref the referrer on this session
     * @return uri with source name added if it was missing, or unmodified
     */
    public static Uri ensureSourceName(Uri uri, Uri ref) {
        Uri result = uri;
        // An existing "source" value is always kept and never replaced.
        if (uri.getQueryParameter("source") == null) {
            if (ref != null) {
                Uri.Builder builder = uri.buildUpon();
                // Only the referrer's host is looked up. For example, a referrer whose host is
                // com.amazon.tv.launcher adds source=LAUNCHER, and any other host adds
                // source=UNKNOWN.
                builder.appendQueryParameter(
                    "source", SourceName.getSourceNameFor(ref.getHost()).getSourceName());
                result = builder.build();
            }
        }
        return result;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSourceName() {
        return mSourceName;
    }
}

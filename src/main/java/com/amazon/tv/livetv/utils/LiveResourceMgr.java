/*
 * Looks up string resources by name through a lazily created static instance, optionally adding a
 * suffix derived from a pfm value.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class LiveResourceMgr {
    private static LiveResourceMgr sInstance;
    private Context mContext;

    public static enum Resource {
        URI_LIVE_SERVICE_ENDPOINT("uri_live_service_endpoint"),
        ;

        private final String mBaseResourceName;
        private Resource(final String baseResourceName) {
            mBaseResourceName = baseResourceName;
        }

        public String getBaseResourceName() {
            return mBaseResourceName;
        }
    }

    /**
     * Synchronized so that only one instance is created. The Context from the first call is kept,
     * and any Context passed later is ignored.
     */
    public static synchronized LiveResourceMgr getInstance(final Context context) {
        if(sInstance == null) {
            sInstance = new LiveResourceMgr(context);
        }
        return sInstance;
    }

    LiveResourceMgr(final Context context) {
        mContext = context;
    }

    /**
     * Returns null when no string resource with the qualified name exists, because getIdentifier
     * then returns 0.
     */
    public String getString(final String resourceId, final String pfm) {
        String result = null;
        Resources resources = mContext.getResources();
        int identifier = resources.getIdentifier(qualifiedName(resourceId, pfm), "string", mContext.getPackageName());
        if (identifier != 0) {
            result = resources.getString(identifier);
        }
        return result;
    }

    private String qualifiedName(String resourceId, String pfm) {
        // An empty or null pfm leaves the name unchanged; otherwise pfm is lowercased and
        // appended, so ("uri_live_service_endpoint", "XY") looks up uri_live_service_endpoint_xy.
        return TextUtils.isEmpty(pfm) ? resourceId : resourceId + "_" + pfm.toLowerCase(Locale.ROOT);
    }
}

/*
 * Builds the OpAppConfig lazily on the first getConfig and then caches it. When construction
 * throws anything, the error is logged and config stays null, so each later getConfig tries again;
 * callers must handle a null result.
 */
package com.amazon.ftvopappmanager;

import android.content.Context;
import android.util.Log;

class OpAppConfigProvider {

    private static final String TAG = OpAppConfigProvider.class.getSimpleName();
    private final Context context;
    private OpAppConfig config;

    private void reloadConfigIfNull() {
        if (config == null) {
            try {
                config = new OpAppConfig(context);
            } catch (Throwable e) {
                Log.e(TAG, "OpApp Support config missing or invalid", e);
            }
        }
    }

    OpAppConfigProvider(Context context) {
        this.context = context;
    }

    public OpAppConfig getConfig() {
        reloadConfigIfNull();
        return config;
    }
}

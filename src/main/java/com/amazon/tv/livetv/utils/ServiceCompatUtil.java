package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts the app's services, which run in the foreground, the way the platform version allows.
 */
public final class ServiceCompatUtil {
    private ServiceCompatUtil() {
    }

    public static void startService(final Context context, final Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}

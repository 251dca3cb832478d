/*
 * A single static check, isConnected, reports whether the device has an active network that is
 * currently connected.
 */
package com.amazon.livetv.contentservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isConnected(final Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is read as offline rather than raised as an error.
        if (connectivityManager == null) {
            return false;
        }
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no default network is active.
        return networkInfo != null && networkInfo.isConnected();
    }
}

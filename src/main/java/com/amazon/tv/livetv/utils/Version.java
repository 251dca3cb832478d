/*
 * Reads the app's own version code from the package manager.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * The app's own version.
 */
public final class Version {
    private Version() {
    }

    public static long getAppVersionCode(final Context context) throws PackageManager.NameNotFoundException {
        // getLongVersionCode joins the major and minor version code parts into one long; a missing
        // own package throws NameNotFoundException to the caller.
        return PackageInfoCompat.getLongVersionCode(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
    }
}

/*
 * Wraps PackageManager queries: whether an Intent resolves to an activity, and the version code of
 * an installed package.
 */
package com.amazon.tv.livetv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

public final class PackageManagerUtils {

    private static final String TAG = PackageManagerUtils.class.getSimpleName();

    /**
     * Resolves the intent with no flags and reports true when any activity matches, logging the
     * outcome either way.
     */
    public static boolean isActivityAvailable(Intent intent, Context context) {
        boolean isAvailable = false;
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, /* flag */ 0);

        if (resolveInfo != null) {
            isAvailable = true;
            Log.i(TAG, "Activity: " + intent + " is available");
        } else {
            Log.i(TAG, "Activity: " + intent + " is not available");
        }

        return isAvailable;
    }

    /**
     * Takes a context and package name and returns the package version code.
     *
     * @return package version code
     */
    public static int getPackageVersionCode(final Context context, final String packageName) {
        // Returns the package's versionCode. On a null PackageInfo or an unknown package name it
        // reports through FailFast.failFastWithWTF, and if that call returns, the method falls
        // through to -1, which stands for an unavailable version.
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        final int packageVersion;
        try {
            packageInfo = packageManager.getPackageInfo(
                    packageName, /* flag */ 0);
            if (packageInfo != null) {
                packageVersion = packageInfo.versionCode;
                Log.i(TAG, "Return the PackageVersion: " + packageVersion);
                return packageVersion;
            } else {
                FailFast.failFastWithWTF(TAG, "package info is null");
            }
        } catch (PackageManager.NameNotFoundException exception) {
            // The exception is not rethrown; only the package name reaches the message.
            FailFast.failFastWithWTF(TAG, "The package name: " + packageName + " is not found");
        }

        //return invalid packageVersion if the package info is unavailable
        return -1;
    }
}

/*
 * Any Build.TYPE other than "user", such as eng or userdebug, counts as a debug build.
 */
package com.amazon.tv.livetv.utils;

import android.os.Build;

/**
 * Build type checks for debug-only features.
 */
public final class Debug {
    private Debug() {
    }

    public static boolean isUserBuild() {
        return "user".equals(Build.TYPE);
    }

    public static boolean isDebugBuild() {
        return !isUserBuild();
    }
}

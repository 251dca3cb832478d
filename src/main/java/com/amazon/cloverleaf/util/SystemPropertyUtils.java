/*
 * Reads numeric Android system properties by reflection and derives a debug-build flag from them.
 * If the class or the call is unavailable, -1 is returned.
 */
package com.amazon.cloverleaf.util;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertyUtils {
    private static Class sClass;

    static {
        try {
            sClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            sClass = null;
            Log.e("Cloverleaf", "Unable to find SystemProperties, defaulting to release mode");
        }
    }

    public static boolean isDebugBuild() {
        // True only when "ro.debuggable" is positive. An unset property or a failed read gives -1,
        // which means false.
        return DEBUG > 0;
    }

    public static long getSystemPropertyLong(String key) {
        if (sClass != null) {
            try {
                Method m = sClass.getMethod("getLong", new Class[] {String.class, Long.TYPE });
                // -1 is passed as the default, so an absent key and a failure look the same.
                return (long) m.invoke(null, key, -1);
            } catch (Exception ex) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * This initializer must stay below the static block, because static initializers run in
     * textual order and `sClass` must be set first.
     */
    private static final long DEBUG = getSystemPropertyLong("ro.debuggable");

}

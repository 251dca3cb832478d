/*
 * Reads integer Android system properties by calling the hidden android.os.SystemProperties.getInt
 * method through reflection. The method is looked up once in the static initializer and reused by
 * getInt. If that lookup fails, the field stays null and every getInt call returns its default.
 */
package com.amazon.ftvopappmanager;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public final class SystemProperties {
    private static final String TAG = SystemProperties.class.getSimpleName();

    private static Method getSystemPropertyInt;

    static {
        try {
            getSystemPropertyInt = Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("getInt", String.class, int.class);
        } catch (ReflectiveOperationException exception) {
            Log.wtf(TAG, "Failed to setup", exception);
        }
    }

    static int getInt(String key, int defaultValue) {
        try {
            // The Throwable catch also covers a null method field, whose invoke throws
            // NullPointerException, so callers get defaultValue instead of an exception.
            return (int) getSystemPropertyInt.invoke(null, key, defaultValue);
        } catch (Throwable th) {
            DebugUtils$Log.e(TAG, "Failed to get system property :: " + key, th);
            return defaultValue;
        }
    }

}

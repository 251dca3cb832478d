package com.amazon.tv.livetv.utils;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class allows you to do direct reflection calls for
 * android.os.SystemProperties static methods
 */
public final class SystemProperties {

    private static final String TAG = SystemProperties.class.getSimpleName();

    /**
     * These are looked up once in the static block. They stay null if the lookup fails, and every
     * getter then falls back to its default.
     */
    private static Method sMethod_android_os_SystemProperties_get;
    private static Method sMethod_android_os_SystemProperties_getInt;
    private static Method sMethod_android_os_SystemProperties_getLong;
    private static Method sMethod_android_os_SystemProperties_getBoolean;

    static {
        try {
            // android.os.SystemProperties is not part of the public SDK, so it is reached only
            // through reflection.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            sMethod_android_os_SystemProperties_get = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            sMethod_android_os_SystemProperties_getInt = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            sMethod_android_os_SystemProperties_getLong = systemPropertiesClass.getDeclaredMethod("getLong", String.class, long.class);
            sMethod_android_os_SystemProperties_getBoolean = systemPropertiesClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
        } catch (ReflectiveOperationException e) {
            // If setup fails, later calls hit a NullPointerException and return the default value
            FailFast.failFastWithWTF(TAG, "Failed to setup");
        }
    }

    /**
     * Get the String value for the given key. Returns the given default value if the key does not exist
     * or it fails to get it from the system property
     *
     * @param key String key value from which to get the value
     * @param defaultValue String the value to return if the key does
     *                           not exist or it fails to get value
     * @return String the value of the key
     */
    public static String get(String key, String defaultValue) {
        try {
            // The receiver is null because the target methods are static. A missing key returns
            // the default through the wrapped call itself. NullPointerException covers a failed
            // setup.
            return (String) sMethod_android_os_SystemProperties_get.invoke(null, key, defaultValue);
        } catch (NullPointerException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to get system property", e);
        }

        return defaultValue;
    }

    /**
     * Get the int value for the given key. Returns the given default value if the key does not exist
     * or it fails to get it from the system property
     *
     * @param key String key value from which to get the value
     * @param defaultValue int the value to return if the key does
     *                           not exist or it fails to get value
     * @return int the value of the key
     */
    public static int getInt(String key, int defaultValue) {
        try {
            // The cast unboxes the Integer that invoke returns. The same pattern applies to
            // getLong and getBoolean.
            return (int) sMethod_android_os_SystemProperties_getInt.invoke(null, key, defaultValue);
        } catch (NullPointerException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to get system property", e);
        }

        return defaultValue;
    }

    /**
     * Get the long value for the given key. Returns the given default value if the key does not exist
     * or it fails to get it from the system property
     *
     * @param key String key value from which to get the value
     * @param defaultValue long the value to return if the key does
     *                           not exist or it fails to get value
     * @return the value of the key
     */
    public static long getLong(String key, long defaultValue) {
        try {
            return (long) sMethod_android_os_SystemProperties_getLong
                    .invoke(null, key, defaultValue);
        } catch (NullPointerException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to get system property", e);
        }

        return defaultValue;
    }

    /**
     * Get the boolean value for the given key. Returns the given default value if the key does not exist
     * or it fails to get it from the system property
     *
     * @param key String key value from which to get the value
     * @param defaultValue boolean the value to return if the key does
     *                           not exist or it fails to get value
     * @return the value of the key
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return (boolean) sMethod_android_os_SystemProperties_getBoolean
                    .invoke(null, key, defaultValue);
        } catch (NullPointerException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to get system property", e);
        }

        return defaultValue;
    }

    /**
     * Obtain the serial number of the device
     *
     * @return unique serial number of the device
     */
    public static String getDeviceSerialNumber() {
        // From Android O on, the serial comes from Build.getSerial(). That call throws
        // SecurityException when the caller lacks the phone-state permission, and it is not caught
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Build.getSerial();
        } else {
            return Build.SERIAL;
        }
    }
}

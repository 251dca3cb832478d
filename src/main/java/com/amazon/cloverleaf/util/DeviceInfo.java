/*
 * Answers whether the device's configured region is one of a fixed set of country codes. It reads
 * Android system properties through a reflected `SystemProperties.get` method, which is looked up
 * once when the class loads. If that lookup fails, each later read falls back to the caller's
 * default value.
 */
package com.amazon.cloverleaf.util;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A helper class for fetching information about the current piece of hardware we're running on
 */
public class DeviceInfo {
    private static final String TAG = "Cloverleaf-DeviceInfo";
    private static final DeviceInfo sInstance = new DeviceInfo();
    private static final Set<String> EU_REGIONS =
            new HashSet<String>(Arrays.asList("GB", "DE", "ES", "IT", "IE", "FR", "AT"));
    private static Method sMethod_android_os_SystemProperties_get;
    static {
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            sMethod_android_os_SystemProperties_get =
                    cl.getDeclaredMethod("get", String.class, String.class);
        } catch (ReflectiveOperationException e) {
            Log.wtf(TAG, "Failed to setup");
        }
    }
    public static DeviceInfo getInstance() {
        return sInstance;
    }

    public boolean isEuRegion() {
        // "US" is used when the property is unset, so a missing region counts as non-EU.
        String region = getSystemProperty("ro.product.region", "US");
        // The match is exact and case-sensitive, so "gb" returns false.
        return EU_REGIONS.contains(region);
    }

    private String getSystemProperty(String key, String defValue) {
        String value = defValue;
        try {
            value = (String)sMethod_android_os_SystemProperties_get.invoke(null, key, defValue);
        } catch (NullPointerException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to get system property", e);
        }

        return value;
    }

}

/*
 * Supplies the device model and the country of purchase. The country comes from the platform
 * DeviceModelInfoManager service when the device declares its feature, otherwise from the
 * ro.product.region system property. That property is read through the hidden
 * android.os.SystemProperties class, located by reflection once during class initialization. If
 * the class or its get(String, String) method is missing, the cached handle stays null and
 * property reads return null.
 */
package com.amazon.ftvopappmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.amazon.android.devicemodelinfo.DeviceModelInfoManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

final class DeviceInfo {

    private static final Class[] GET_PARAM_TYPES = new Class[] {String.class, String.class};
    /**
     * Resolved before GETTER, which is looked up on this class, so the field order matters.
     */
    private static final Class SYSTEM_PROPERTIES_CLASS =
            getHiddenClass("android.os.SystemProperties");
    private static final Method GETTER =
            getHiddenMethod(SYSTEM_PROPERTIES_CLASS, "get", GET_PARAM_TYPES);
    private static final String TAG = DeviceInfo.class.getSimpleName();

    private DeviceInfo() {}

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint("WrongConstant")
    public static String getCountry(Context context) {
        String country = null;

        // Try to get country from DeviceModelInfoManager
        if (context.getPackageManager()
                .hasSystemFeature("com.fireos.sdk.device_model_info")) {
            try {
                DeviceModelInfoManager manager =
                        (DeviceModelInfoManager)
                                context.getSystemService("devicemodelinfo");
                // A null from the manager also reaches the fallback below, not only a thrown
                // exception.
                country = manager.getCountryOfPurchase();
            } catch (Exception ex) {
                Log.e(TAG, "Fail to get country of purchase information from DeviceModelInfoManager", ex);
            }
        }

        // Fallback if the country is still null
        if (country == null) {
            Log.e(TAG, "DeviceModelInfoManager is unavailable, falling back on ro.product.region");

            final String PRODUCT_REGION_KEY = "ro.product.region";
            // Country of the current default locale, returned when the property is unset; for
            // example, an unset property under an en_GB locale gives "GB".
            final String PRODUCT_REGION_KEY_FALLBACK = Locale.getDefault().getCountry();
            country = getSystemProperty(PRODUCT_REGION_KEY, PRODUCT_REGION_KEY_FALLBACK);
        }

        // May be null when the manager gave nothing and the reflective getter is unavailable.
        return country;
    }

    private static String getSystemProperty(String property, String def) {
        if (GETTER == null) {
            return null;
        }

        try {
            // The target is a static method, so the receiver is null; the second argument is the
            // value returned when the property is empty.
            return (String) GETTER.invoke(null, property, def);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to read the system property due to:", e);
            return null;
        }
    }

    private static Class getHiddenClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Unable to find the SystemProperties class due to: ", e);
            return null;
        }
    }

    private static Method getHiddenMethod(Class clazz, String methodName, Class[] paramTypes) {
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Failed to find method " + methodName + " in class " + clazz.getName(), e);
            return null;
        }
    }
}

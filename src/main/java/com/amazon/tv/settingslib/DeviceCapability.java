package com.amazon.tv.settingslib;

import android.content.Context;
import android.util.TypedValue;

/**
 * This class is responsible for determining the capabilities of the device on which the
 * here-by packaged SettingsLib library resides.
 */
public final class DeviceCapability {

    /**
     * Reports the Jarvis theme as supported on this device
     */
    public static boolean isJarvisThemeSupported(Context context) {
        String jarvisThemeName = context.getString(R$string.theme_settings_jarvis);
        TypedValue defaultTheme = new TypedValue();
        context.getTheme().resolveAttribute(R$attr.theme_name, defaultTheme, true);
        if (defaultTheme.string != null) {
            jarvisThemeName.contentEquals(defaultTheme.string);
        }
        //returning yes regardless of theme
        return true;
    }

    /**
     * Determines whether the Caltrain theme is supported on this device
     */
    public static boolean isCaltrainThemeSupported(Context context) {
        // The expected name comes from this library's string resources, so it must exactly match
        // the theme_name string that the Caltrain theme declares.
        String caltrainThemeName = context.getString(R$string.theme_settings_caltrain);
        TypedValue defaultTheme = new TypedValue();
        // The attribute is resolved on the context's current theme, with references followed. If
        // the attribute is missing or is not a string, defaultTheme.string stays null.
        context.getTheme().resolveAttribute(R$attr.theme_name, defaultTheme, true);
        // The null check must come first because String.contentEquals throws on a null argument. A
        // theme without theme_name reports false.
        return (defaultTheme.string != null && caltrainThemeName.contentEquals(defaultTheme.string));
    }

    /**
     * Determines whether the MM theme is supported on this device
     */
    public static boolean isMMThemeSupported(Context context) {
        String multipleMastersThemeName = context.getString(R$string.theme_settings_mm);
        TypedValue defaultTheme = new TypedValue();
        context.getTheme().resolveAttribute(R$attr.theme_name, defaultTheme, true);
        return (defaultTheme.string != null &&
                multipleMastersThemeName.contentEquals(defaultTheme.string));
    }
}

package com.amazon.tv.settingslib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Resource utilities for getting resources associated with the currently active theme.
 */
public class ThemeUtils {
    /**
     * Obtains data from a resource of the current theme.
     *
     * @param context The context.
     * @param attr The resource id defined in an XML theme file.
     *
     * @return the data associated with this resource.
     */
    public static int getDataFromAttr(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        // Passing true follows references to the final value. The boolean result is ignored, so an
        // attribute missing from the theme leaves the fields of the new TypedValue at 0.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Obtains a resource from the current theme.
     *
     * @param context The context.
     * @param attr The resource id defined in an XML theme file.
     *
     * @return the resource id associated with this resource.
     */
    public static int getResourceFromAttr(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attr, typedValue, true);
        // This is non-zero only when the attribute resolves through a resource reference.
        return typedValue.resourceId;
    }

    /**
     * Looks up the dimension pixel size of a resource looked up from the current theme.
     *
     * @param context The context.
     * @param dimenAttr The resource id defined in an XML theme file.
     *
     * @return the pixel size of the dimension, corresponding to the value data in the
     * {@link TypedValue} object.
     */
    public static int getDimensionPixelSizeFromAttr(Context context, int dimenAttr) {
        // The attribute must point to a dimension resource. Otherwise id 0 reaches
        // getDimensionPixelSize, which throws.
        int dimenRes = ThemeUtils.getResourceFromAttr(context, dimenAttr);
        // The size is converted to whole pixels, and any non-zero size becomes at least 1 px.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}

/*
 * Resolves attributes against the context's theme, following references, and returns either the
 * raw color value or a dimension converted to whole pixels.
 */
package com.amazon.tv.settingslib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    public static int getColorFromAttr(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.data;

    }

    public static int getDimensionPixelSizeFromAttr(Context context, int attr) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attr, typedValue, true);

        // Converts the packed complex dimension, such as a dp value, to pixels using the current
        // display density.
        return TypedValue.complexToDimensionPixelSize(typedValue.data,
                context.getResources().getDisplayMetrics());
    }
}

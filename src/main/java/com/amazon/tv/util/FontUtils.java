package com.amazon.tv.util;

import android.graphics.Typeface;

/**
 * The fonts of the UI libraries, mapped onto the system font families that stand in for them.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public enum FontType {
        HelveticaNeueLight("sans-serif-light");

        private final String mFamily;
        private Typeface mTypeface;

        FontType(String family) {
            mFamily = family;
        }

        public synchronized Typeface getTypeface() {
            if (mTypeface == null) {
                mTypeface = Typeface.create(mFamily, Typeface.NORMAL);
            }
            return mTypeface;
        }
    }
}

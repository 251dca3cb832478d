package com.amazon.tv.settingslib.cleanup;

import android.content.Context;

/**
 * Holds the names of the input method manager fields that can keep a focused view alive.
 */
public class InputMethodManagerCleanup {
    /**
     * Each entry must match an input method manager field name exactly as written.
     */
    private static final String[] IMM_FIELDS_TO_CLEAR =
            new String[] {"mCurRootView", "mServedView", "mNextServedView"};

    /**
     * Does nothing.
     */
    public static void fixFocusedViewLeak(Context context) {}
}

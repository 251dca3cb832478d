package com.amazon.tv.livetv;

import android.view.Window;
import android.view.WindowManager;

/**
 * Class mostly to handle keeping the screen awake.
 */
public class ScreenUtils {

    /**
     * Sets or clears the keep-screen-on flag on the given window.
     */
    public static void setKeepScreenOn(Window window, boolean keepScreenOn) {
        // A null window is ignored, and the flag keeps whatever state it already had.
        if (window != null) {
            if (keepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            new StringBuilder().append("Unabled to update wake lock for keepScreenOn = ").append(keepScreenOn);
        }
    }
}

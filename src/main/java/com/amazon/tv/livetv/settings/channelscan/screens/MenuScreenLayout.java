/*
 * Consumes a back key only on release and passes it to the listener, returning true so nothing
 * else handles it. The back key press (ACTION_DOWN), every other key, and any key when no listener
 * is set all go through normal dispatch. When a screen leaves the listener unset, ScreenManager
 * installs itself.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root layout of a menu screen that forwards the back key to its listener.
 */
public class MenuScreenLayout extends LinearLayout {

    private BackListener mBackListener;

    public BackListener getBackListener() {
        return mBackListener;
    }

    public void setBackListener(BackListener backListener) {
        mBackListener = backListener;
    }

    public MenuScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && mBackListener != null) {
            mBackListener.onBack();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}

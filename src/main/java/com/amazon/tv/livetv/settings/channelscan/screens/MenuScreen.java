/*
 * Base for screens that ScreenManager shows: enterScreen injects the manager, calls create to
 * build the root layout, then calls onPostDisplayed after that layout is attached. inflate
 * requires the resource's root element to be a MenuScreenLayout, or the cast fails.
 */
package com.amazon.tv.livetv.settings.channelscan.screens;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Defines a menu screen.
 */
public abstract class MenuScreen {

    /**
     * Null until setScreenManager runs; subclasses use it in click handlers to push or pop
     * screens.
     */
    protected ScreenManager mScreenManager;

    public void setScreenManager(ScreenManager screenManager) {
        mScreenManager = screenManager;
    }

    public abstract MenuScreenLayout create(Context context);

    protected static MenuScreenLayout inflate(int resourceId, Context context) {
        return (MenuScreenLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(resourceId, null);
    }

    /**
     * Performs additional actions after the screen is displayed.
     */
    protected void onPostDisplayed() {
    }
}

package com.amazon.tv;

/**
 * Settings shared by the launcher UI libraries. The shimmer animation is on.
 */
public final class LauncherLibrarySettings {
    private static final LauncherLibrarySettings sInstance = new LauncherLibrarySettings();

    public static LauncherLibrarySettings getInstance() {
        return sInstance;
    }

    public boolean getShowShimmerAnimation() {
        return true;
    }
}

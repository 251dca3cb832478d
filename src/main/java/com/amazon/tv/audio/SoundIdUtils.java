/*
 * Holds the raw audio resource id behind each launcher sound effect; LauncherAudioManager preloads
 * the select, back and error ids into its SoundPool.
 */
package com.amazon.tv.audio;

import com.amazon.tv.uilibrary.R$raw;

/**
 * Util to get the sound effect resource ids.
 */
public class SoundIdUtils {
    private static final int NAV_SOUND = R$raw.e_menu_nav_forward_v6c;
    private static final int NAV_BACK_SOUND = R$raw.e_menu_nav_backward_v6b;
    private static final int NAV_SELECT_SOUND = R$raw.e_menu_select_v7c;
    private static final int SYSTEM_ERROR = R$raw.e_error_v2b;
    private static final int SYSTEM_SUCCESS = R$raw.system_success;

    public static int getBackNavSoundId() {
        return NAV_BACK_SOUND;
    }

    public static int getNavSelectSoundId() {
        return NAV_SELECT_SOUND;
    }

    public static int getSystemErrorId() {
        return SYSTEM_ERROR;
    }

    /**
     * Success is not in the preloaded set, so its first play starts a load and the handler retries
     * until it is ready.
     */
    public static int getSystemSuccessId() {
        return SYSTEM_SUCCESS;
    }
}

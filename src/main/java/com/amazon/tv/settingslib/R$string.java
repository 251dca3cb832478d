/*
 * Integer identifiers for string resources passed to Context.getString.
 */
package com.amazon.tv.settingslib;

public final class R$string {
    public static final int cancel = 2131820734;
    public static final int settings_vertical_list_usage_hint_remote_text = 2131821681;
    public static final int switch_off = 2131821788;
    public static final int switch_on = 2131821789;
    /**
     * DeviceCapability reads the Caltrain and MM names and reports a theme supported only when it
     * equals the resolved theme_name string.
     */
    public static final int theme_settings_caltrain = 2131821843;
    public static final int theme_settings_jarvis = 2131821844;
    public static final int theme_settings_mm = 2131821845;
    public static final int turn_off = 2131821861;
    public static final int turn_on = 2131821862;
}

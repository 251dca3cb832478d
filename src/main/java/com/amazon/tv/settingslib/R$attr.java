/*
 * Integer identifiers for theme attributes that views and fragments resolve through the current
 * theme to get padding, margins, colours, list widths and the theme name.
 */
package com.amazon.tv.settingslib;

public final class R$attr {
    public static final int action_list_item = 2130968611;
    public static final int fragment_settings = 2130968880;
    public static final int list_action_width_icon = 2130969073;
    public static final int list_action_width_no_icon = 2130969074;
    public static final int list_divider = 2130969075;
    public static final int sl_middle_pane_item_padding_end = 2130969334;
    public static final int sl_middle_pane_item_padding_start = 2130969335;
    public static final int sl_right_pane_text_left_margin = 2130969347;
    public static final int sl_right_pane_text_right_margin = 2130969348;
    public static final int sl_right_pane_text_top_margin = 2130969350;
    public static final int sl_selection_color = 2130969351;
    public static final int sl_text_color = 2130969356;
    /**
     * DeviceCapability resolves this through the context's theme, following references; when the
     * resolved string is null, the Caltrain and MM checks report false.
     */
    public static final int theme_name = 2130969431;
}

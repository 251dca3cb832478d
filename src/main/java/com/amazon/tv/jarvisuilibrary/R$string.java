package com.amazon.tv.jarvisuilibrary;

/**
 * String resource ids, including context menu headers for the loading and options states and a
 * remote usage hint.
 */
public final class R$string {
    public static final int amazon_ember_display_medium = 2131820681;
    public static final int context_menu_header_loading = 2131820917;
    public static final int context_menu_header_options = 2131820918;
    public static final int settings_vertical_list_usage_hint_remote_text = 2131821681;
}

/*
 * Integer identifiers for layout resources: the settings activity, detail fragments, dialog list
 * item variants and the sticky header.
 */
package com.amazon.tv.settingslib;

public final class R$layout {
    public static final int activity_settings = 2131558432;
    public static final int fragment_no_op_details = 2131558511;
    public static final int fragment_text_details = 2131558519;
    public static final int lb_dialog_static_list_item = 2131558567;
    public static final int lb_dialog_switch_with_hidden_toggle_list_item = 2131558568;
    public static final int lb_dialog_walloftext_list_item = 2131558569;
    public static final int sticky_header = 2131558684;
}

/*
 * Integer view identifiers used to find views in the settings layouts: the parts of action list
 * rows, fragment containers, the details pane and the sticky header's icon, text, loading dots and
 * reload button.
 */
package com.amazon.tv.settingslib;

public final class R$id {
    /**
     * The action_* identifiers label the parts of one action row, such as its title, description
     * and icon, and its checkmark, radio button or switch controls.
     */
    public static final int action_checkmark = 2131361937;
    public static final int action_content = 2131361939;
    public static final int action_description = 2131361941;
    public static final int action_fragment = 2131361943;
    public static final int action_icon = 2131361944;
    public static final int action_no_checkmark = 2131361952;
    public static final int action_radio_btn = 2131361953;
    public static final int action_switch = 2131361954;
    public static final int action_switch_btn = 2131361955;
    public static final int action_title = 2131361957;
    /**
     * Each constant has its own value, because a lookup by identifier inside one layout matches
     * the first view carrying it.
     */
    public static final int content_fragment = 2131362213;
    public static final int detail_fragment = 2131362274;
    public static final int details_layout = 2131362288;
    public static final int details_text = 2131362299;
    public static final int header_details_pane_fragment = 2131362447;
    public static final int header_layout = 2131362449;
    public static final int icon = 2131362466;
    public static final int left_pane_title = 2131362536;
    public static final int list = 2131362543;
    public static final int right_icon = 2131362814;
    public static final int selector = 2131362853;
    public static final int sl_header_layout_icon = 2131362880;
    public static final int sl_header_layout_text = 2131362881;
    public static final int sl_header_loading_dots = 2131362882;
    public static final int sl_header_reload_btn = 2131362883;
}

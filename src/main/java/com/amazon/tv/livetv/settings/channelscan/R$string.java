/*
 * Int string resource constants looked up by name. The analog_only, cable_only, digital_and_analog
 * and digital_only names each come as a base entry plus an _info and a _scanning variant.
 */
package com.amazon.tv.livetv.settings.channelscan;

public final class R$string {
    public static final int advanced_options_list_a11y = 2131820664;
    public static final int channel_scan_a11y_button_hint = 2131820853;
    public static final int channel_scan_a11y_long_time_hint = 2131820854;
    public static final int channel_scan_analog_only = 2131820855;
    public static final int channel_scan_analog_only_info = 2131820856;
    public static final int channel_scan_analog_only_scanning = 2131820857;
    public static final int channel_scan_cable_only = 2131820859;
    public static final int channel_scan_cable_only_info = 2131820860;
    public static final int channel_scan_cable_only_scanning = 2131820861;
    public static final int channel_scan_cancel_message = 2131820862;
    public static final int channel_scan_cancel_prompt = 2131820863;
    public static final int channel_scan_channels_found = 2131820864;
    public static final int channel_scan_complete = 2131820865;
    public static final int channel_scan_digital_and_analog = 2131820867;
    public static final int channel_scan_digital_and_analog_info = 2131820868;
    public static final int channel_scan_digital_and_analog_scanning = 2131820869;
    public static final int channel_scan_digital_only = 2131820870;
    public static final int channel_scan_digital_only_info = 2131820871;
    public static final int channel_scan_digital_only_scanning = 2131820872;
    public static final int channel_scan_in_progress = 2131820873;
    public static final int channel_scan_in_progress_percent = 2131820874;
    public static final int channel_scan_incomplete = 2131820875;
    public static final int channel_scan_no_channels = 2131820876;
    public static final int channel_scan_no_channels_with_options = 2131820877;
    public static final int channel_scan_no_resources = 2131820878;
    public static final int channel_scan_result = 2131820879;
    public static final int channel_scan_to_view_channels = 2131820881;
    public static final int close = 2131820893;
    public static final int done = 2131821015;
    /**
     * Paired with unfocused_btn_font below, one name for each focus state of a button.
     */
    public static final int focused_btn_font = 2131821084;
    public static final int unfocused_btn_font = 2131821876;
}

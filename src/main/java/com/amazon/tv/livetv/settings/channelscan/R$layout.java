/*
 * Int layout constants; ChannelScanActivity sets channel_scan_container as its content view before
 * looking up its screen container.
 */
package com.amazon.tv.livetv.settings.channelscan;

public final class R$layout {
    public static final int channel_scan_advanced_options = 2131558483;
    public static final int channel_scan_advanced_options_item = 2131558484;
    public static final int channel_scan_ask_input_setup_screen = 2131558485;
    public static final int channel_scan_container = 2131558486;
    public static final int channel_scan_scanning_screen = 2131558487;
}

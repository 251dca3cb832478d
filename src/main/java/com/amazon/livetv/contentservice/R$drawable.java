/*
 * Holds int IDs for drawable resources as public static final fields with no behavior. Code that
 * loads an image passes one of these numbers to the Android resources API.
 */
package com.amazon.livetv.contentservice;

/**
 * Every field is a compile-time constant, so classes that read one copy the number into their own
 * bytecode. Changing a value here without recompiling those classes leaves them using the old
 * number.
 */
public final class R$drawable {
	public static final int ic_add_default_24dp = 2131231089;
	/**
	 * Several names here come in default and focused pairs whose values differ by one, as this
	 * field and the next do.
	 */
	public static final int ic_clock_default_24dp = 2131231156;
	public static final int ic_clock_focused_24dp = 2131231157;
	public static final int ic_cm1_antenna_94dp_default = 2131231158;
	public static final int ic_cm1_cable_94dp_default = 2131231159;
	public static final int ic_cm1_satellite_94dp_default = 2131231160;
	public static final int ic_cm2_antenna_30dp = 2131231174;
	public static final int ic_cm2_cable_30dp = 2131231175;
	public static final int ic_cm2_custom_list_50dp = 2131231177;
	public static final int ic_cm2_favorite_30dp = 2131231183;
	public static final int ic_cm2_on_now_card_fallback_icon = 2131231198;
	public static final int ic_cm2_satellite_30dp = 2131231206;
	public static final int ic_favorite_on_default_24dp = 2131231228;
	public static final int ic_favorite_on_focused_24dp = 2131231229;
	public static final int ic_live_guide_default_48dp = 2131231253;
	public static final int ic_live_guide_focused_48dp = 2131231254;
	public static final int ic_logo_firetv_recast = 2131231260;
	public static final int ic_notification_warning = 2131231272;
	public static final int ic_parental_monitor_default_24dp = 2131231273;
	public static final int ic_priority_default_24dp = 2131231278;
	public static final int ic_priority_focused_24dp = 2131231279;
	public static final int ic_radio_default_24dp = 2131231282;
	public static final int ic_radio_focused_24dp = 2131231283;
	public static final int ic_settings_default_24dp = 2131231286;
	public static final int ic_settings_focused_24dp = 2131231288;
	public static final int ic_settings_switch_default_24dp = 2131231290;
	public static final int ic_settings_switch_focused_24dp = 2131231291;
	public static final int ic_utility_see_all_default = 2131231302;
	public static final int ic_utility_see_all_focused = 2131231303;
	/**
	 * The values in this class are all distinct, so no two names resolve to the same number.
	 */
	public static final int on_now_card_fallback_icon = 2131231467;
	public static final int simple_cx_default_background = 2131231744;
	public static final int simple_cx_station_number_card_background = 2131231745;
}

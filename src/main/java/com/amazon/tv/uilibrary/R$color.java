/*
 * Holds Android color resource IDs; each field is a lookup key for Resources or ContextCompat
 * color calls, not a color value itself.
 */
package com.amazon.tv.uilibrary;

public final class R$color
{
	public static final int details_page_menu_bottom_colors	= 2131099800;
	public static final int details_page_menu_top_colors	= 2131099808;
	public static final int text_shimmer_dim_color			= 2131100101;
	public static final int tv_cover_missing_image_bg		= 2131100114;
	public static final int ux_LowPriorityTextColor			= 2131100125;
	public static final int ux_shadow_color					= 2131100137;
}

/*
 * Holds Android dimension resource IDs; each is a key for calls such as getDimensionPixelSize,
 * which yields pixels for the current screen density rather than the number stored here.
 */
package com.amazon.tv.uilibrary;

public final class R$dimen
{
	/**
	 * As static final int constants, these values are inlined into every class that reads them, so
	 * a changed ID only takes effect once those classes are rebuilt.
	 */
	public static final int	cover_default_drop_shadow_height		= 2131165637;
	public static final int	cover_default_drop_shadow_width			= 2131165638;
	public static final int	cover_default_home_drop_shadow_height	= 2131165639;
	public static final int	cover_default_home_drop_shadow_width	= 2131165640;
	public static final int	cover_focused_drop_shadow_width			= 2131165641;
	public static final int	detail_menu_icon_offset					= 2131165661;
	public static final int	fontable_button_shadow_padding_default	= 2131165745;
	public static final int	fontable_button_shadow_padding_selected	= 2131165746;
	public static final int	mini_detail_description_line_descent	= 2131166219;
	public static final int	mini_detail_description_line_height	= 2131166220;
	public static final int	mini_detail_guillemet_margin			= 2131166223;
	public static final int	mini_detail_metadata_height				= 2131166228;
	public static final int	ux_shadow_dx							= 2131166704;
	public static final int	ux_shadow_dy							= 2131166705;
	public static final int	ux_shadow_radius						= 2131166706;
}

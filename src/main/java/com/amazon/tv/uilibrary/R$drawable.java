/*
 * Holds Android drawable resource IDs, keys for Resources.getDrawable or
 * ImageView.setImageResource; the fields carry no image data and no link to one another.
 */
package com.amazon.tv.uilibrary;

public final class R$drawable
{
	/**
	 * An ID absent from the packaged resource table makes lookups throw
	 * Resources.NotFoundException at run time, not at compile time.
	 */
	public static final int app_tile					= 2131230816;
	public static final int box_art_shadow_browse		= 2131230847;
	public static final int box_art_shadow_browse_focused = 2131230848;
	public static final int box_art_shadow_home			= 2131230849;
	public static final int box_edge_x_y				= 2131230850;
	public static final int ds_default_button			= 2131231016;
	public static final int guillemet					= 2131231071;
	/**
	 * Names here come in plain and _white pairs with adjacent values, but each is a separate
	 * resource; loading one variant never loads the other.
	 */
	public static final int hurley_hint_back			= 2131231076;
	public static final int hurley_hint_back_white		= 2131231077;
	public static final int hurley_hint_ff				= 2131231078;
	public static final int hurley_hint_ff_white		= 2131231079;
	public static final int hurley_hint_home			= 2131231080;
	public static final int hurley_hint_home_white		= 2131231081;
	public static final int hurley_hint_menu			= 2131231082;
	public static final int hurley_hint_menu_white		= 2131231083;
	public static final int hurley_hint_play_pause		= 2131231084;
	public static final int hurley_hint_play_pause_white = 2131231085;
	public static final int hurley_hint_rewind			= 2131231086;
	public static final int hurley_hint_rewind_white	= 2131231087;
	public static final int ic_wps						= 2131231305;
	public static final int lock_icon					= 2131231399;
	public static final int thunder_hint_a				= 2131231763;
	public static final int thunder_hint_x				= 2131231764;
}

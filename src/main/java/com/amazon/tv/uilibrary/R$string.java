/*
 * Holds string resource IDs, resolved through getString so each maps to text for the current
 * locale.
 */
package com.amazon.tv.uilibrary;

public final class R$string
{
	public static final int add_to_watchlist							= 2131820662;
	public static final int air_date									= 2131820665;
	public static final int air_date_format								= 2131820667;
	/**
	 * Like the rest, this is a string ID, so getString returns text; any numeric use needs
	 * parsing, for example with Float.parseFloat.
	 */
	public static final int carousel_unselected_item_scale				= 2131820749;
	public static final int loading_watchlist							= 2131821271;
	public static final int mini_detail_known_for						= 2131821289;
	public static final int remove_from_recent							= 2131821613;
	public static final int remove_from_watchlist						= 2131821614;
	public static final int runtime_value_hour_short					= 2131821633;
	public static final int runtime_value_min_short						= 2131821634;
	public static final int runtime_value_sec_short						= 2131821638;
	public static final int runtime_value_whitespace					= 2131821642;
}

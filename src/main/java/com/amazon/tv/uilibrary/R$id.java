/*
 * Holds Android view ID constants, used with findViewById to reach views declared in layouts, and
 * usable as keys for View.setTag(int, Object). Values strictly rise down the list, so no two names
 * share an ID and one name never selects another's view.
 */
package com.amazon.tv.uilibrary;

public final class R$id
{
	/**
	 * The _icon, _text and _title triples here and below are three distinct IDs each, so each part
	 * of a triple must be looked up by its own constant.
	 */
	public static final int achievements_icon							= 2131361923;
	public static final int achievements_text							= 2131361924;
	public static final int achievements_title							= 2131361925;
	public static final int air_date_text								= 2131361988;
	public static final int app_rating_label							= 2131362000;
	public static final int app_rating_padding							= 2131362001;
	public static final int app_rating_text								= 2131362002;
	public static final int app_release_date_label						= 2131362003;
	public static final int app_release_date_text						= 2131362004;
	public static final int background_dimmer							= 2131362017;
	public static final int browse_album_music_button					= 2131362064;
	public static final int browse_artist_music_button					= 2131362065;
	public static final int buy_episode_button							= 2131362091;
	public static final int buy_season_button							= 2131362092;
	public static final int ellipsized_description_text					= 2131362346;
	public static final int friends_icon								= 2131362399;
	public static final int friends_text								= 2131362400;
	public static final int friends_title								= 2131362401;
	/**
	 * These are short, generic names; findViewById searches only the calling view's subtree, so
	 * one ID can appear in different layouts without clashing.
	 */
	public static final int image										= 2131362471;
	public static final int imdb_logo									= 2131362472;
	public static final int imdb_rating_view							= 2131362473;
	public static final int known_for_text								= 2131362499;
	public static final int leaderboards_icon							= 2131362532;
	public static final int leaderboards_text							= 2131362533;
	public static final int leaderboards_title							= 2131362534;
	/**
	 * Names mix camelCase and underscores; each must be used exactly as spelled here.
	 */
	public static final int legalDisclaimer								= 2131362538;
	public static final int logo										= 2131362582;
	public static final int mainContent									= 2131362584;
	public static final int mini_detail_multi_languages					= 2131362600;
	/**
	 * IDs used as tag keys pass the check in View.setTag(int, Object) because they are resource
	 * IDs; an arbitrary int key would be rejected with IllegalArgumentException.
	 */
	public static final int mini_details_view_alpha_no_focus_tag		= 2131362605;
	public static final int mini_details_view_focusable_tag				= 2131362606;
	public static final int more_info_button							= 2131362624;
	public static final int more_ways_to_watch_button					= 2131362625;
	public static final int music_item_type								= 2131362637;
	public static final int num_review_group							= 2131362657;
	public static final int num_reviews									= 2131362658;
	public static final int person_name_text							= 2131362688;
	public static final int person_role_text							= 2131362689;
	public static final int play_album_music_button						= 2131362695;
	public static final int play_all_music_button						= 2131362696;
	public static final int play_movie_button							= 2131362698;
	public static final int play_trailer_button							= 2131362699;
	public static final int prerating_padding							= 2131362723;
	public static final int progress_bar								= 2131362744;
	public static final int progress_filler								= 2131362751;
	public static final int progress_view								= 2131362753;
	/**
	 * provider_button_0 to _3 have consecutive values here, but nothing in this class promises
	 * that order, so look each one up by name rather than adding an offset to provider_button_0.
	 */
	public static final int provider_button_0							= 2131362754;
	public static final int provider_button_1							= 2131362755;
	public static final int provider_button_2							= 2131362756;
	public static final int provider_button_3							= 2131362757;
	public static final int pseudo_visibility_tag						= 2131362764;
	public static final int rating_image								= 2131362768;
	public static final int rating_stars_view							= 2131362769;
	public static final int read_more_dialog_container					= 2131362772;
	public static final int read_more_text								= 2131362773;
	public static final int read_more_title								= 2131362774;
	public static final int remove_from_list_button						= 2131362796;
	public static final int ribbon_category_name_view					= 2131362806;
	/**
	 * The denominator's value sorts before the numerator's and separator's, so numeric order says
	 * nothing about on-screen order.
	 */
	public static final int ribbon_item_number_view_denominator			= 2131362808;
	public static final int ribbon_item_number_view_numerator			= 2131362809;
	public static final int ribbon_item_number_view_separator			= 2131362810;
	public static final int runtime_text								= 2131362819;
	public static final int seasons_text								= 2131362843;
	public static final int set_as_screen_saver_button					= 2131362854;
	public static final int shuffle_album_music_button					= 2131362867;
	public static final int shuffle_all_music_button					= 2131362868;
	public static final int simple_text									= 2131362875;
	public static final int start_slideshow_button						= 2131362908;
	public static final int subscribe_now								= 2131362940;
	public static final int subtitle									= 2131362941;
	public static final int subtitle_image								= 2131362942;
	/**
	 * title and title_text are different IDs, as are subtitle and subtitle_image above;
	 * findViewById with the wrong one returns null or an unexpected view instead of failing to
	 * compile.
	 */
	public static final int title										= 2131363001;
	public static final int title_text									= 2131363007;
	public static final int txtScroll									= 2131363027;
	public static final int view_count									= 2131363043;
	public static final int views										= 2131363049;
	public static final int watch_from_start_button						= 2131363052;
	public static final int watch_on_vevo								= 2131363053;
	public static final int watchlist_button							= 2131363054;
	public static final int x_more_watch_button							= 2131363064;
	/**
	 * Like every field here, this is inlined into callers at compile time, so changing it needs
	 * those callers rebuilt.
	 */
	public static final int year_text									= 2131363068;
}

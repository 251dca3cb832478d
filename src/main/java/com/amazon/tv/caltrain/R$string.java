/*
 * String resource ids for ratings, content ratings, runtimes and context menu text; as static
 * final ints their values are copied into referring code at compile time, so changing one means
 * recompiling its users.
 */
package com.amazon.tv.caltrain;

public final class R$string {
    /**
     * Two rating descriptions exist, one with a count and one without.
     */
    public static final int amzn_rating_content_description = 2131820685;
    public static final int amzn_rating_with_count_content_description = 2131820686;
    public static final int content_rating_adults_only = 2131820911;
    public static final int content_rating_not_rated = 2131820912;
    public static final int content_rating_rated = 2131820913;
    public static final int context_menu_header_loading = 2131820917;
    public static final int imdb_rating_content_description = 2131821131;
    public static final int rating_samr_all = 2131821567;
    public static final int runtime_hours_content_description = 2131821631;
    public static final int runtime_minutes_content_description = 2131821632;
    public static final int runtime_value_hour_short = 2131821633;
    public static final int runtime_value_min_short = 2131821634;
    public static final int runtime_value_sec_short = 2131821638;
    public static final int runtime_value_whitespace = 2131821642;
    public static final int settings_vertical_list_usage_hint_remote_text = 2131821681;
}

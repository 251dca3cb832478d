/*
 * String ids for metadata accessibility labels and mini-detail rating, air-date, airing-time and
 * up-next text.
 */
package com.amazon.tv.caltrain.cloverleaf;

public final class R$string {
    public static final int a11y_audio_described = 2131820547;
    public static final int a11y_closed_captioned = 2131820551;
    public static final int a11y_dv = 2131820555;
    public static final int a11y_signed_language = 2131820561;
    public static final int a11y_xray = 2131820567;
    public static final int live_mini_detail_air_date_label = 2131821231;
    public static final int live_mini_detail_airing_time = 2131821232;
    public static final int live_mini_detail_up_next_label = 2131821233;
    /**
     * Both rating labels pair with the rating content descriptions in the parent package's
     * R$string.
     */
    public static final int mini_detail_amazon_rating = 2131821287;
    public static final int mini_detail_imdb_rating = 2131821288;
}

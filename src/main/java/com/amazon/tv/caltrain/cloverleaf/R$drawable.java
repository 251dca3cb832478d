/*
 * Drawable ids for metadata icons; the a11y strings in this package's R$string cover the same
 * features except hd and uhd, which have no matching entry.
 */
package com.amazon.tv.caltrain.cloverleaf;

public final class R$drawable {
    public static final int ic_metadata_audio_description = 2131231261;
    public static final int ic_metadata_cc = 2131231262;
    public static final int ic_metadata_dv = 2131231263;
    public static final int ic_metadata_hd = 2131231264;
    public static final int ic_metadata_sign_language = 2131231266;
    public static final int ic_metadata_uhd = 2131231267;
    public static final int ic_metadata_xray = 2131231268;
}

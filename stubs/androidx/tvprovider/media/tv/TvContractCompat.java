// Stand-in for androidx.tvprovider's TvContractCompat (not served by the registry): hands on to the platform's TvContract.
package androidx.tvprovider.media.tv;

import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Unlike the androidx class, this one has only the few Channels and PreviewPrograms members listed
 * here, and it reads its content URIs from the platform's TvContract, whose PreviewPrograms class
 * exists only from API level 26, whereas androidx parses its own URIs.
 */
public final class TvContractCompat {
    private TvContractCompat() {}

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String _ID = TvContract.Channels._ID;
        public static final String COLUMN_PACKAGE_NAME = TvContract.Channels.COLUMN_PACKAGE_NAME;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
        public static final String COLUMN_APP_LINK_INTENT_URI = TvContract.Channels.COLUMN_APP_LINK_INTENT_URI;
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
        public static final String _ID = TvContract.PreviewPrograms._ID;
        public static final String COLUMN_CHANNEL_ID = TvContract.PreviewPrograms.COLUMN_CHANNEL_ID;
        public static final String COLUMN_TYPE = TvContract.PreviewPrograms.COLUMN_TYPE;
        public static final String COLUMN_LIVE = TvContract.PreviewPrograms.COLUMN_LIVE;
        public static final String COLUMN_TITLE = TvContract.PreviewPrograms.COLUMN_TITLE;
        public static final String COLUMN_SHORT_DESCRIPTION = TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION;
        public static final String COLUMN_START_TIME_UTC_MILLIS = TvContract.PreviewPrograms.COLUMN_START_TIME_UTC_MILLIS;
        public static final String COLUMN_END_TIME_UTC_MILLIS = TvContract.PreviewPrograms.COLUMN_END_TIME_UTC_MILLIS;
        public static final String COLUMN_POSTER_ART_URI = TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI;
        public static final String COLUMN_LOGO_URI = TvContract.PreviewPrograms.COLUMN_LOGO_URI;
        public static final String COLUMN_INTENT_URI = TvContract.PreviewPrograms.COLUMN_INTENT_URI;
        public static final String COLUMN_PREVIEW_VIDEO_URI = TvContract.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI;
        public static final String COLUMN_CONTENT_RATING = TvContract.PreviewPrograms.COLUMN_CONTENT_RATING;
        public static final String COLUMN_INTERNAL_PROVIDER_DATA = TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_DATA;
        public static final String COLUMN_INTERACTION_COUNT = TvContract.PreviewPrograms.COLUMN_INTERACTION_COUNT;
        public static final String COLUMN_RELEASE_DATE = TvContract.PreviewPrograms.COLUMN_RELEASE_DATE;
        public static final String COLUMN_WEIGHT = TvContract.PreviewPrograms.COLUMN_WEIGHT;
    }
}

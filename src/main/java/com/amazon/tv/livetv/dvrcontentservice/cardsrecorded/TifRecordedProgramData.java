/*
 * Carries one row of the Android TV recorded-programs table as plain fields, read from a cursor by
 * column position. getDbProjection fixes the column list and its order. buildFromDbCursor reads
 * each index from a cursor queried with that list and fills a builder, and build passes the values
 * to the package-private constructor in its parameter order. Content ratings are parsed on the way
 * in, and unparsable strings become UNRATED. No method reassigns the fields after construction.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.media.tv.TvContentRating;
import android.media.tv.TvContract;
import android.os.Build;

import java.util.Arrays;

class TifRecordedProgramData {
    /**
     * Uses RecordedProgramManager's simple name, so any log lines from here appear under that
     * manager's tag.
     */
    private static final String TAG = RecordedProgramManager.class.getSimpleName();

    /**
     * Kept as the string read from the _ID column, unlike the int TIF id held by
     * RecordedProgramRow.
     */
    private String mTifId;
    private String mTifChannelId;
    private String mInputId;
    private long mStartTime;
    private long mEndTime;
    private String mTitle;
    private String mEpisodeTitle;
    private int mEpisodeNumber;
    private int mSeasonNumber;
    private long mDuration;
    private String mPosterArtUri;
    private String mThumbnailUri;
    private int mProviderFlags;
    /**
     * Raw blob from the internal provider data column, stored and returned as the same array
     * reference with no copy.
     */
    private byte[] mProviderData;
    private String mLongDescription;
    private String mShortDescription;
    /**
     * Holds the parsed rating; extractTvContentRating substitutes UNRATED when parsing throws.
     */
    private TvContentRating mContentRating;

    /**
     * The builder and buildFromDbCursor are the paths that reach this constructor. Its argument
     * order, with shortDescription before contentRating, must stay in step with build().
     */
    TifRecordedProgramData (String tifId, String tifChannelId, String inputId, long startTime, long endTime,
                            String title, String episodeTitle, int episodeNumber, int seasonNumber, long duration,
                            String posterArtUri, String thumbnailUri, int providerFlags, byte[] providerData,
                            String longDescription, String shortDescription, TvContentRating contentRating) {
        mTifId = tifId;
        mTifChannelId = tifChannelId;
        mInputId = inputId;
        mStartTime = startTime;
        mEndTime = endTime;
        mTitle = title;
        mEpisodeTitle = episodeTitle;
        mEpisodeNumber = episodeNumber;
        mSeasonNumber = seasonNumber;
        mDuration = duration;
        mPosterArtUri = posterArtUri;
        mThumbnailUri = thumbnailUri;
        mProviderFlags = providerFlags;
        mProviderData = providerData;
        mLongDescription = longDescription;
        mShortDescription = shortDescription;
        mContentRating = contentRating;
    }

    /**
     * TvContract.RecordedPrograms exists from API 24 (Android N), hence the annotation. Each
     * column's array position is the index that buildFromDbCursor reads: _ID is 0, CONTENT_RATING
     * is 15 and SHORT_DESCRIPTION is 16. Inserting or reordering a column here therefore shifts
     * every read after it.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static String[] getDbProjection() {
        return new String[]{TvContract.RecordedPrograms._ID, TvContract.RecordedPrograms.COLUMN_CHANNEL_ID,
                TvContract.RecordedPrograms.COLUMN_INPUT_ID, TvContract.RecordedPrograms.COLUMN_START_TIME_UTC_MILLIS,
                TvContract.RecordedPrograms.COLUMN_END_TIME_UTC_MILLIS, TvContract.RecordedPrograms.COLUMN_TITLE,
                TvContract.RecordedPrograms.COLUMN_EPISODE_TITLE, TvContract.RecordedPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
                TvContract.RecordedPrograms.COLUMN_SEASON_DISPLAY_NUMBER, TvContract.RecordedPrograms.COLUMN_RECORDING_DURATION_MILLIS,
                TvContract.RecordedPrograms.COLUMN_POSTER_ART_URI, TvContract.RecordedPrograms.COLUMN_THUMBNAIL_URI,
                TvContract.RecordedPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1, TvContract.RecordedPrograms.COLUMN_INTERNAL_PROVIDER_DATA,
                TvContract.RecordedPrograms.COLUMN_LONG_DESCRIPTION, TvContract.RecordedPrograms.COLUMN_CONTENT_RATING,
                TvContract.RecordedPrograms.COLUMN_SHORT_DESCRIPTION
        };
    }

    /**
     * Reads the cursor's current row by fixed index, so the cursor must come from a query using
     * getDbProjection() and already sit on a row; this method neither moves nor closes it. Index
     * 15 goes through extractTvContentRating, so an unparsable rating yields UNRATED rather than
     * an exception. The other columns are copied exactly as the cursor returns them.
     */
    public static TifRecordedProgramData buildFromDbCursor(Cursor recordedProgram) {
        return TifRecordedProgramData.builder()
                .tifId(recordedProgram.getString(0)).tifChannelId(recordedProgram.getString(1)).inputId(recordedProgram.getString(2))
                .startTime(recordedProgram.getLong(3)).endTime(recordedProgram.getLong(4)).title(recordedProgram.getString(5))
                .episodeTitle(recordedProgram.getString(6)).episodeNumber(recordedProgram.getInt(7)).seasonNumber(recordedProgram.getInt(8))
                .duration(recordedProgram.getLong(9)).posterArtUri(recordedProgram.getString(10)).thumbnailUri(recordedProgram.getString(11))
                .providerFlags(recordedProgram.getInt(12)).providerData(recordedProgram.getBlob(13)).longDescription(recordedProgram.getString(14))
                .contentRating(extractTvContentRating(recordedProgram.getString(15)))
                .shortDescription(recordedProgram.getString(16)).build();
    }

    /**
     * Starts from UNRATED and keeps it only when unflattenFromString throws
     * IllegalArgumentException; any other exception reaches the caller. A malformed rating
     * therefore never stops the whole record from being built.
     */
    private static TvContentRating extractTvContentRating(final String contentRatingString) {
        TvContentRating contentRating = TvContentRating.UNRATED;
        try {
            contentRating = TvContentRating.unflattenFromString(contentRatingString);
        } catch (IllegalArgumentException iae) {
            // Unparsable ratings are treated as unrated.
        }
        return contentRating;
    }


    /**
     * Returns a fresh builder whose fields stay null or zero until set. build() performs no
     * checks, so an unset field carries that default into the object.
     */
    public static TifRecordedProgramDataBuilder builder() {
        return new TifRecordedProgramDataBuilder();
    }

    public String getTifId() {
        return mTifId;
    }

    public String getTifChannelId() {
        return mTifChannelId;
    }

    public String getInputId() {
        return mInputId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getPosterArtUri() {
        return mPosterArtUri;
    }

    public String getThumbnailUri() {
        return mThumbnailUri;
    }

    public int getProviderFlags() {
        return mProviderFlags;
    }

    /**
     * Returns the stored array itself, so changes made by a caller show through this object and
     * any other holder of the same array.
     */
    public byte[] getProviderData() {
        return mProviderData;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public TvContentRating getContentRating() {
        return mContentRating;
    }

    /**
     * Mutable, chainable collector for the constructor arguments. Each setter overwrites the
     * previous value and returns this builder, so one builder can produce several objects that
     * share any array passed to providerData.
     */
    public static class TifRecordedProgramDataBuilder {
        private String tifId;
        private String tifChannelId;
        private String inputId;
        private long startTime;
        private long endTime;
        private String title;
        private String episodeTitle;
        private int episodeNumber;
        private int seasonNumber;
        private long duration;
        private String posterArtUri;
        private String thumbnailUri;
        private int providerFlags;
        private byte[] providerData;
        private String longDescription;
        private String shortDescription;
        private TvContentRating contentRating;

        /**
         * Package-private, so outside code gets builders through TifRecordedProgramData.builder().
         */
        TifRecordedProgramDataBuilder() {
        }

        public TifRecordedProgramDataBuilder tifId(String tifId) {
            this.tifId = tifId;
            return this;
        }

        public TifRecordedProgramDataBuilder tifChannelId(String tifChannelId) {
            this.tifChannelId = tifChannelId;
            return this;
        }

        public TifRecordedProgramDataBuilder inputId(String inputId) {
            this.inputId = inputId;
            return this;
        }

        public TifRecordedProgramDataBuilder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TifRecordedProgramDataBuilder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public TifRecordedProgramDataBuilder title(String title) {
            this.title = title;
            return this;
        }

        public TifRecordedProgramDataBuilder episodeTitle(String episodeTitle) {
            this.episodeTitle = episodeTitle;
            return this;
        }

        public TifRecordedProgramDataBuilder episodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public TifRecordedProgramDataBuilder seasonNumber(int seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        public TifRecordedProgramDataBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public TifRecordedProgramDataBuilder posterArtUri(String posterArtUri) {
            this.posterArtUri = posterArtUri;
            return this;
        }

        public TifRecordedProgramDataBuilder thumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
            return this;
        }

        public TifRecordedProgramDataBuilder providerFlags(int providerFlags) {
            this.providerFlags = providerFlags;
            return this;
        }

        public TifRecordedProgramDataBuilder providerData(byte[] providerData) {
            this.providerData = providerData;
            return this;
        }

        public TifRecordedProgramDataBuilder longDescription(String longDescription) {
            this.longDescription = longDescription;
            return this;
        }

        public TifRecordedProgramDataBuilder shortDescription(String shortDescription) {
            this.shortDescription = shortDescription;
            return this;
        }

        public TifRecordedProgramDataBuilder contentRating(TvContentRating contentRating) {
            this.contentRating = contentRating;
            return this;
        }

        /**
         * Passes the fields positionally in the constructor's parameter order. Here
         * shortDescription comes before contentRating, although the cursor reads them the other
         * way round.
         */
        public TifRecordedProgramData build() {
            return new TifRecordedProgramData(tifId, tifChannelId, inputId, startTime, endTime, title, episodeTitle,
                    episodeNumber, seasonNumber, duration, posterArtUri, thumbnailUri, providerFlags, providerData,
                    longDescription, shortDescription, contentRating);
        }

        @Override
        public String toString() {
            // Prints providerData with Arrays.toString, so the byte values appear instead of the
            // array's identity hash, and the whole blob is written however large it is.
            return "TifRecordedProgramData.TifRecordedProgramDataBuilder(tifId=" + this.tifId + ", tifChannelId=" + this.tifChannelId + ", inputId=" + this.inputId + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", title=" + this.title + ", episodeTitle=" + this.episodeTitle + ", episodeNumber=" + this.episodeNumber + ", seasonNumber=" + this.seasonNumber + ", duration=" + this.duration + ", posterArtUri=" + this.posterArtUri + ", thumbnailUri=" + this.thumbnailUri + ", providerFlags=" + this.providerFlags + ", providerData=" + Arrays.toString(this.providerData) + ", longDescription=" + this.longDescription + ", shortDescription=" + this.shortDescription + ", contentRating=" + this.contentRating + ")";
        }
    }
}

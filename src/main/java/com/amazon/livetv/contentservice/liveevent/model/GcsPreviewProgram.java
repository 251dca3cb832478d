/*
 * Holds one immutable preview-program record and turns it into ContentValues, one key per column
 * name, for writing as a row. Instances come from the nested builder, whose build call hands its
 * collected values to the constructor. The uri goes to BaseModel with a fixed type tag, and every
 * other value is kept in a final field here. The predicate methods derive live, scheduled and
 * preview-mode answers from the type code, the two time bounds and the two preview strings.
 * equals, canEqual and hashCode cover the BaseModel state plus every field, so two records match
 * only when all values agree.
 */
package com.amazon.livetv.contentservice.liveevent.model;

import android.content.ContentValues;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;

import java.util.Objects;

public class GcsPreviewProgram extends BaseModel {
    private final long mId;
    private final long mTifChannelId;
    private final int mTifType;
    private final String mTitle;
    private final String mDescription;
    private final String mPosterImgUrl;
    /**
     * A stored flag, separate from mTifType; isLiveEvent derives its answer from the type code
     * instead, so the two are not kept in step.
     */
    private final boolean mIsLive;
    /**
     * Long.MIN_VALUE here, or Long.MAX_VALUE in the end time, marks an open bound, as
     * isScheduledEvent shows.
     */
    private final long mStartTimeInMill;
    private final long mEndTimeInMill;
    /**
     * Set on its own rather than computed from start and end, and toContentValues writes no column
     * for it.
     */
    private final long mDurationInMill;
    private final String mLogoUrl;
    private final String mPreviewInputId;
    private final String mPreviewVideoUri;
    private final EpgTvRating mContentRating;
    private final String mPlaybackDeeplinkUri;
    private final String mUpNext;
    private final int mInteractionCount;
    private final String mOriginalAirDate;
    private final String mOriginalAirTime;
    /**
     * Boxed so it can be null; a null weight changes hashCode and is written as a null value.
     */
    private final Integer mWeight;

    /**
     * Stores every argument as given, with no checks. The preview strings and the rating must be
     * non-null before the predicate methods or toContentValues are called.
     */
    public GcsPreviewProgram(
            final String uri,
            final long id,
            final long channelId,
            final int tifType,
            final String title,
            final String description,
            final String posterImgUrl,
            final boolean isLive,
            final long startTimeInMill,
            final long endTimeInMill,
            final long durationInMill,
            final String logoUrl,
            final String previewInputId,
            final String previewUri,
            final EpgTvRating contentRating,
            final String playbackDeeplinkUri,
            final String upNext,
            final int interactionCount,
            final String originalAirDate,
            final String originalAirTime,
            final Integer weight) {
        // Only the uri is forwarded; BaseModel receives the fixed type tag and -1L along with it.
        super("com.amazon.livetv.nonlinear.program", uri, -1L);

        this.mId = id;
        this.mTifChannelId = channelId;
        this.mTifType = tifType;
        this.mTitle = title;
        this.mDescription = description;
        this.mPosterImgUrl = posterImgUrl;
        this.mIsLive = isLive;
        this.mStartTimeInMill = startTimeInMill;
        this.mEndTimeInMill = endTimeInMill;
        this.mDurationInMill = durationInMill;
        this.mLogoUrl = logoUrl;
        this.mPreviewInputId = previewInputId;
        this.mPreviewVideoUri = previewUri;
        this.mContentRating = contentRating;
        this.mPlaybackDeeplinkUri = playbackDeeplinkUri;
        this.mUpNext = upNext;
        this.mInteractionCount = interactionCount;
        this.mOriginalAirDate = originalAirDate;
        this.mOriginalAirTime = originalAirTime;
        this.mWeight = weight;
    }

    public static GcsPreviewProgramBuilder builder() {
        return new GcsPreviewProgramBuilder();
    }

    /**
     * Type codes 4, 5 and 6 count as live events, and any other code returns false; for example, 5
     * gives true and 3 gives false.
     */
    public boolean isLiveEvent() {
        return mTifType == 5
                || mTifType == 6
                || mTifType == 4;
    }

    /**
     * Both bounds must be real times. A start of 1000 with an end of Long.MAX_VALUE returns false,
     * because the end is open.
     */
    public boolean isScheduledEvent() {
        return mStartTimeInMill != Long.MIN_VALUE
                && mEndTimeInMill != Long.MAX_VALUE;
    }

    /**
     * Needs both an input id and a video uri. It calls isEmpty directly, so both fields must be
     * non-null.
     */
    public boolean supportTvViewPreview() {
        return !mPreviewInputId.isEmpty() && !mPreviewVideoUri.isEmpty();
    }

    /**
     * The same uri check as supportTvViewPreview, but it requires the input id to be empty, so the
     * two never both return true. For example, a uri "v" with an input id "" gives true here and
     * false there.
     */
    public boolean supportPreviewVideoClip() {
        return !mPreviewVideoUri.isEmpty() && mPreviewInputId.isEmpty();
    }

    /**
     * Builds a new ContentValues on each call, mapping each field except the duration to its
     * column name.
     */
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mId);
        contentValues.put("channel_id", mTifChannelId);
        contentValues.put("isLive", mIsLive);
        contentValues.put("type", mTifType);
        contentValues.put("title", mTitle);
        contentValues.put("description", mDescription);
        contentValues.put("start_time_utc_millis", mStartTimeInMill);
        contentValues.put("end_time_utc_millis", mEndTimeInMill);
        contentValues.put("poster_url", mPosterImgUrl);
        contentValues.put("logo", mLogoUrl);
        contentValues.put("deeplink_uri", mPlaybackDeeplinkUri);
        contentValues.put("preview_video_inputId", mPreviewInputId);
        contentValues.put("preview_video_uri", mPreviewVideoUri);
        // The rating column stores the enum's value rather than the enum itself, so mContentRating
        // must be non-null.
        contentValues.put("rating", mContentRating.getValue());
        contentValues.put("up_next", mUpNext);
        contentValues.put("interaction_count", mInteractionCount);
        contentValues.put("original_air_date", mOriginalAirDate);
        contentValues.put("original_air_time", mOriginalAirTime);
        // ContentValues accepts a null Integer, so a missing weight is stored as a null column
        // value.
        contentValues.put("weight", mWeight);
        return contentValues;
    }

    public long getId() {
        return mId;
    }

    public long getTifChannelId() {
        return mTifChannelId;
    }

    public int getTifType() {
        return mTifType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getPosterImgUrl() {
        return mPosterImgUrl;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public long getStartTimeInMill() {
        return mStartTimeInMill;
    }

    public long getEndTimeInMill() {
        return mEndTimeInMill;
    }

    public long getDurationInMill() {
        return mDurationInMill;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getPreviewVideoUri() {
        return mPreviewVideoUri;
    }

    public String getPreviewInputId() {
        return mPreviewInputId;
    }

    public EpgTvRating getContentRating() {
        return mContentRating;
    }

    public String getPlaybackDeeplinkUri() {
        return mPlaybackDeeplinkUri;
    }

    public String getUpNext() {
        return mUpNext;
    }

    public int getInteractionCount() {
        return mInteractionCount;
    }

    public String getOriginalAirDate() {
        return mOriginalAirDate;
    }

    public String getOriginalAirTime() {
        return mOriginalAirTime;
    }

    public Integer getWeight() {
        return mWeight;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Also rejects null, because instanceof is false for null.
        if (!(o instanceof GcsPreviewProgram)) {
            return false;
        }
        final GcsPreviewProgram other = (GcsPreviewProgram) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // BaseModel's own fields must match before the field-by-field comparison here.
        if (!super.equals(o)) {
            return false;
        }
        return getId() == other.getId()
                && getTifChannelId() == other.getTifChannelId()
                && getTifType() == other.getTifType()
                && Objects.equals(getTitle(), other.getTitle())
                && Objects.equals(getDescription(), other.getDescription())
                && Objects.equals(getPosterImgUrl(), other.getPosterImgUrl())
                && isLive() == other.isLive()
                && getStartTimeInMill() == other.getStartTimeInMill()
                && getEndTimeInMill() == other.getEndTimeInMill()
                && getDurationInMill() == other.getDurationInMill()
                && Objects.equals(getLogoUrl(), other.getLogoUrl())
                && Objects.equals(getPreviewVideoUri(), other.getPreviewVideoUri())
                && Objects.equals(getPreviewInputId(), other.getPreviewInputId())
                && Objects.equals(getContentRating(), other.getContentRating())
                && Objects.equals(getPlaybackDeeplinkUri(), other.getPlaybackDeeplinkUri())
                && Objects.equals(getUpNext(), other.getUpNext())
                && getInteractionCount() == other.getInteractionCount()
                && Objects.equals(getOriginalAirDate(), other.getOriginalAirDate())
                && Objects.equals(getOriginalAirTime(), other.getOriginalAirTime())
                && Objects.equals(getWeight(), other.getWeight());
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof GcsPreviewProgram;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's contribution,
        // starting from the BaseModel hash. Null strings and a null rating add 43, and booleans
        // add 79 or 97.
        final int prime = 59;
        int result = super.hashCode();
        final long id = getId();
        // Folds the long into an int by XOR-ing its high and low halves. For id 0x100000002, id
        // >>> 32 is 1, and 2 XOR 1 gives 3.
        result = result * prime + (int) (id ^ id >>> 32);
        final long tifChannelId = getTifChannelId();
        result = result * prime + (int) (tifChannelId ^ tifChannelId >>> 32);
        result = result * prime + getTifType();
        final String title = getTitle();
        result = result * prime + (title == null ? 43 : title.hashCode());
        final String description = getDescription();
        result = result * prime + (description == null ? 43 : description.hashCode());
        final String posterImgUrl = getPosterImgUrl();
        result = result * prime + (posterImgUrl == null ? 43 : posterImgUrl.hashCode());
        result = result * prime + (isLive() ? 79 : 97);
        final long startTimeInMill = getStartTimeInMill();
        result = result * prime + (int) (startTimeInMill ^ startTimeInMill >>> 32);
        final long endTimeInMill = getEndTimeInMill();
        result = result * prime + (int) (endTimeInMill ^ endTimeInMill >>> 32);
        final long durationInMill = getDurationInMill();
        result = result * prime + (int) (durationInMill ^ durationInMill >>> 32);
        final String logoUrl = getLogoUrl();
        result = result * prime + (logoUrl == null ? 43 : logoUrl.hashCode());
        final String previewVideoUri = getPreviewVideoUri();
        result = result * prime + (previewVideoUri == null ? 43 : previewVideoUri.hashCode());
        final String previewInputId = getPreviewInputId();
        result = result * prime + (previewInputId == null ? 43 : previewInputId.hashCode());
        final EpgTvRating contentRating = getContentRating();
        result = result * prime + (contentRating == null ? 43 : contentRating.hashCode());
        final String playbackDeeplinkUri = getPlaybackDeeplinkUri();
        result = result * prime + (playbackDeeplinkUri == null ? 43 : playbackDeeplinkUri.hashCode());
        final String upNext = getUpNext();
        result = result * prime + (upNext == null ? 43 : upNext.hashCode());
        result = result * prime + getInteractionCount();
        final String originalAirDate = getOriginalAirDate();
        result = result * prime + (originalAirDate == null ? 43 : originalAirDate.hashCode());
        final String originalAirTime = getOriginalAirTime();
        result = result * prime + (originalAirTime == null ? 43 : originalAirTime.hashCode());
        // a missing weight leaves the hash unchanged
        final Integer weight = getWeight();
        return weight != null ? result * prime + weight.intValue() : result;
    }

    @Override
    public String toString() {
        // Reads every value through its getter and includes BaseModel's own text.
        return "GcsPreviewProgram(super=" + super.toString() + ", mId=" + getId() + ", mTifChannelId="
                + getTifChannelId() + ", mTifType=" + getTifType() + ", mTitle=" + getTitle() + ", mDescription="
                + getDescription() + ", mPosterImgUrl=" + getPosterImgUrl() + ", mIsLive=" + isLive()
                + ", mStartTimeInMill=" + getStartTimeInMill() + ", mEndTimeInMill=" + getEndTimeInMill()
                + ", mDurationInMill=" + getDurationInMill() + ", mLogoUrl=" + getLogoUrl() + ", mPreviewVideoUri="
                + getPreviewVideoUri() + ", mPreviewInputId=" + getPreviewInputId() + ", mContentRating="
                + getContentRating() + ", mPlaybackDeeplinkUri=" + getPlaybackDeeplinkUri() + ", mUpNext=" + getUpNext()
                + ", mInteractionCount=" + getInteractionCount() + ", originalAirDate=" + getOriginalAirDate()
                + ", mOriginalAirTime=" + getOriginalAirTime() + ", mWeight=" + getWeight() + ")";
    }

    /**
     * Mutable collector for the constructor arguments. Any setter left uncalled leaves the Java
     * default: 0, false or null. Unset preview strings or an unset rating therefore stay null,
     * which the predicates and toContentValues cannot handle.
     */
    public static class GcsPreviewProgramBuilder {
        private long channelId;
        private EpgTvRating contentRating;
        private String description;
        private long durationInMill;
        private long endTimeInMill;
        private long id;
        private int interactionCount;
        private boolean isLive;
        private String logoUrl;
        private String originalAirDate;
        private String originalAirTime;
        private String playbackDeeplinkUri;
        private String posterImgUrl;
        private String previewInputId;
        private String previewUri;
        private long startTimeInMill;
        private int tifType;
        private String title;
        private String upNext;
        private String uri;
        private Integer weight;

        /**
         * Package-private, so outside callers start from GcsPreviewProgram.builder().
         */
        GcsPreviewProgramBuilder() {
        }

        /**
         * This value ends up only in BaseModel, not in a field of the built program.
         */
        public GcsPreviewProgramBuilder uri(final String uri) {
            this.uri = uri;
            return this;
        }

        public GcsPreviewProgramBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public GcsPreviewProgramBuilder channelId(final long channelId) {
            this.channelId = channelId;
            return this;
        }

        public GcsPreviewProgramBuilder tifType(final int tifType) {
            this.tifType = tifType;
            return this;
        }

        public GcsPreviewProgramBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public GcsPreviewProgramBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public GcsPreviewProgramBuilder posterImgUrl(final String posterImgUrl) {
            this.posterImgUrl = posterImgUrl;
            return this;
        }

        public GcsPreviewProgramBuilder isLive(final boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public GcsPreviewProgramBuilder startTimeInMill(final long startTimeInMill) {
            this.startTimeInMill = startTimeInMill;
            return this;
        }

        public GcsPreviewProgramBuilder endTimeInMill(final long endTimeInMill) {
            this.endTimeInMill = endTimeInMill;
            return this;
        }

        public GcsPreviewProgramBuilder durationInMill(final long durationInMill) {
            this.durationInMill = durationInMill;
            return this;
        }

        public GcsPreviewProgramBuilder logoUrl(final String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public GcsPreviewProgramBuilder previewInputId(final String previewInputId) {
            this.previewInputId = previewInputId;
            return this;
        }

        public GcsPreviewProgramBuilder previewUri(final String previewUri) {
            this.previewUri = previewUri;
            return this;
        }

        public GcsPreviewProgramBuilder contentRating(final EpgTvRating contentRating) {
            this.contentRating = contentRating;
            return this;
        }

        public GcsPreviewProgramBuilder playbackDeeplinkUri(final String playbackDeeplinkUri) {
            this.playbackDeeplinkUri = playbackDeeplinkUri;
            return this;
        }

        public GcsPreviewProgramBuilder upNext(final String upNext) {
            this.upNext = upNext;
            return this;
        }

        public GcsPreviewProgramBuilder interactionCount(final int interactionCount) {
            this.interactionCount = interactionCount;
            return this;
        }

        public GcsPreviewProgramBuilder originalAirDate(final String originalAirDate) {
            this.originalAirDate = originalAirDate;
            return this;
        }

        public GcsPreviewProgramBuilder originalAirTime(final String originalAirTime) {
            this.originalAirTime = originalAirTime;
            return this;
        }

        public GcsPreviewProgramBuilder weight(final Integer weight) {
            this.weight = weight;
            return this;
        }

        /**
         * Can be called again after more setter calls. Each call makes a new instance from the
         * values held at that moment.
         */
        public GcsPreviewProgram build() {
            return new GcsPreviewProgram(uri, id, channelId, tifType, title, description, posterImgUrl, isLive,
                    startTimeInMill, endTimeInMill, durationInMill, logoUrl, previewInputId, previewUri, contentRating,
                    playbackDeeplinkUri, upNext, interactionCount, originalAirDate, originalAirTime, weight);
        }

        @Override
        public String toString() {
            // Shows the pending builder values, including the uri that the built object passes to
            // BaseModel.
            return "GcsPreviewProgram.GcsPreviewProgramBuilder(uri=" + uri + ", id=" + id + ", channelId=" + channelId
                    + ", tifType=" + tifType + ", title=" + title + ", description=" + description + ", posterImgUrl="
                    + posterImgUrl + ", isLive=" + isLive + ", startTimeInMill=" + startTimeInMill + ", endTimeInMill="
                    + endTimeInMill + ", durationInMill=" + durationInMill + ", logoUrl=" + logoUrl
                    + ", previewInputId=" + previewInputId + ", previewUri=" + previewUri + ", contentRating="
                    + contentRating + ", playbackDeeplinkUri=" + playbackDeeplinkUri + ", upNext=" + upNext
                    + ", interactionCount=" + interactionCount + ", originalAirDate=" + originalAirDate
                    + ", originalAirTime=" + originalAirTime + ", weight=" + weight + ")";
        }
    }
}

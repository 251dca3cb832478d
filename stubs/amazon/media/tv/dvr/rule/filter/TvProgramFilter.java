// Stand-in for the device platform's amazon.media.tv.dvr.rule.filter.TvProgramFilter (not available off-device).
package amazon.media.tv.dvr.rule.filter;

public class TvProgramFilter {

    public enum Type {
        NONE, MOVIE, TV_SHOW, TV_SEASON, TV_EPISODE
    }

    private final Builder mBuilder;

    private TvProgramFilter(Builder builder) {
        mBuilder = builder;
    }

    public Type getType() {
        return mBuilder.mType;
    }

    public String getProgramId() {
        return mBuilder.mProgramId;
    }

    public String getShowId() {
        return mBuilder.mShowId;
    }

    public String getTitle() {
        return mBuilder.mTitle;
    }

    public long getStartTime() {
        return mBuilder.mStartTime;
    }

    public long getEndTime() {
        return mBuilder.mEndTime;
    }

    public static class Builder {
        private Type mType = Type.NONE;
        private String mProgramId;
        private String mShowId;
        private String mSeasonId;
        private String mTitle;
        private String mGenre;
        private long mStartTime;
        private long mEndTime;

        public Builder type(Type type) {
            mType = type;
            return this;
        }

        public Builder programId(String programId) {
            mProgramId = programId;
            return this;
        }

        public Builder showId(String showId) {
            mShowId = showId;
            return this;
        }

        public Builder seasonId(String seasonId) {
            mSeasonId = seasonId;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder genre(String genre) {
            mGenre = genre;
            return this;
        }

        public Builder time(long startTime, long endTime) {
            mStartTime = startTime;
            mEndTime = endTime;
            return this;
        }

        public TvProgramFilter build() {
            return new TvProgramFilter(this);
        }
    }
}

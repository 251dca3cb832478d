// Stand-in for the device platform's amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter (not available off-device).
package amazon.media.tv.dvr.rule.filter;

import android.net.Uri;

import java.util.Set;

public class TvRecordingRuleFilter {

    private final Builder mBuilder;

    private TvRecordingRuleFilter(Builder builder) {
        mBuilder = builder;
    }

    public TvProgramFilter getTvProgram() {
        return mBuilder.mProgram;
    }

    public Uri getChannelUri() {
        return mBuilder.mChannelUri;
    }

    public boolean newEpisodesOnly() {
        return Boolean.TRUE.equals(mBuilder.mNewEpisodesOnly);
    }

    public Boolean isNewEpisodesOnly() {
        return mBuilder.mNewEpisodesOnly;
    }

    public Set<TvVideoQuality> getTvVideoQualities() {
        return mBuilder.mVideoQualities;
    }

    public Set<TvVideoQuality> getVideoQualities() {
        return mBuilder.mVideoQualities;
    }

    public Object getTvSportsProgram() {
        return mBuilder.mSports;
    }

    public Object getTvPerson() {
        return mBuilder.mPerson;
    }

    public static class Builder {
        private TvProgramFilter mProgram;
        private Uri mChannelUri;
        private Boolean mNewEpisodesOnly;
        private Set<TvVideoQuality> mVideoQualities;
        private Object mSports;
        private Object mPerson;

        public Builder program(TvProgramFilter program) {
            mProgram = program;
            return this;
        }

        public Builder channel(Uri channelUri) {
            mChannelUri = channelUri;
            return this;
        }

        public Builder newEpisodesOnly(boolean newEpisodesOnly) {
            mNewEpisodesOnly = newEpisodesOnly;
            return this;
        }

        public Builder videoQuality(Set<TvVideoQuality> videoQualities) {
            mVideoQualities = videoQualities;
            return this;
        }

        public Builder sports(Object sports) {
            mSports = sports;
            return this;
        }

        public Builder person(Object person) {
            mPerson = person;
            return this;
        }

        public TvRecordingRuleFilter build() {
            return new TvRecordingRuleFilter(this);
        }
    }
}

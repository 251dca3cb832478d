// Stand-in for the content personalization SDK's AmazonPlaybackEvent: one playback report.
package com.amazon.tv.developer.sdk.content.personalization.model;

public class AmazonPlaybackEvent {
    private final Builder mValues;

    private AmazonPlaybackEvent(Builder values) {
        mValues = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "AmazonPlaybackEvent(active, positionMs=" + mValues.mPlaybackPositionMs
                + ", creditsPositionMs=" + mValues.mCreditsPositionMs + ", state=" + mValues.mState
                + ", durationMs=" + mValues.mDurationMs + ", contentId=" + mValues.mContentId
                + ", liveStationId=" + mValues.mLiveStationId + ")";
    }

    public static class Builder {
        private long mPlaybackPositionMs;
        private long mCreditsPositionMs;
        private int mState;
        private long mDurationMs;
        private AmazonContentId mContentId;
        private AmazonContentId mLiveStationId;

        public Builder playbackPositionMs(long playbackPositionMs) {
            mPlaybackPositionMs = playbackPositionMs;
            return this;
        }

        public Builder creditsPositionMs(long creditsPositionMs) {
            mCreditsPositionMs = creditsPositionMs;
            return this;
        }

        public Builder state(int state) {
            mState = state;
            return this;
        }

        public Builder durationMs(long durationMs) {
            mDurationMs = durationMs;
            return this;
        }

        public Builder contentId(AmazonContentId contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder liveStationId(AmazonContentId liveStationId) {
            mLiveStationId = liveStationId;
            return this;
        }

        public AmazonPlaybackEvent buildActiveEvent() {
            return new AmazonPlaybackEvent(this);
        }
    }
}

// Stand-in for the device platform's amazon.media.tv.dvr.rule.TvRecordingRuleOptions (not available off-device).
package amazon.media.tv.dvr.rule;

public class TvRecordingRuleOptions {

    public enum AutomaticDeletionStrategy {
        MANUAL, ANYTIME, NUMBER_OF_RECORDINGS
    }

    private final Builder mBuilder;

    private TvRecordingRuleOptions(Builder builder) {
        mBuilder = builder;
    }

    public AutomaticDeletionStrategy getAutomaticDeletionStrategy() {
        return mBuilder.mStrategy;
    }

    public int getAutomaticDeletionStrategyLimit() {
        return mBuilder.mLimit;
    }

    public long getStartPaddingTime() {
        return mBuilder.mStartPadding;
    }

    public long getEndPaddingTime() {
        return mBuilder.mEndPadding;
    }

    public static class Builder {
        private AutomaticDeletionStrategy mStrategy = AutomaticDeletionStrategy.MANUAL;
        private int mLimit;
        private long mStartPadding;
        private long mEndPadding;

        public Builder automaticDeletion(AutomaticDeletionStrategy strategy) {
            mStrategy = strategy;
            return this;
        }

        public Builder automaticDeletionLimit(int limit) {
            mLimit = limit;
            return this;
        }

        public Builder padding(long startPadding, long endPadding) {
            mStartPadding = startPadding;
            mEndPadding = endPadding;
            return this;
        }

        public TvRecordingRuleOptions build() {
            return new TvRecordingRuleOptions(this);
        }
    }
}

// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgramOptions (not available off-device).
package amazon.media.tv.dvr.recorded;

public class TvRecordedProgramOptions {

    private final boolean mAutomaticDelete;

    private TvRecordedProgramOptions(boolean automaticDelete) {
        mAutomaticDelete = automaticDelete;
    }

    public static class Builder {
        private boolean mAutomaticDelete;

        public Builder automaticDelete(boolean automaticDelete) {
            mAutomaticDelete = automaticDelete;
            return this;
        }

        public TvRecordedProgramOptions build() {
            return new TvRecordedProgramOptions(mAutomaticDelete);
        }
    }
}

// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgram (not available off-device).
package amazon.media.tv.dvr.recorded;

import android.net.Uri;

public class TvRecordedProgram {

    private final Uri mUri;
    private final String mVersion;
    private final TvRecordedProgramOptions mOptions;

    private TvRecordedProgram(Uri uri, String version, TvRecordedProgramOptions options) {
        mUri = uri;
        mVersion = version;
        mOptions = options;
    }

    public Uri getUri() {
        return mUri;
    }

    public static class Builder {
        private Uri mUri;
        private String mVersion;
        private TvRecordedProgramOptions mOptions;

        public Builder uri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder version(String version) {
            mVersion = version;
            return this;
        }

        public Builder options(TvRecordedProgramOptions options) {
            mOptions = options;
            return this;
        }

        public TvRecordedProgram build() {
            return new TvRecordedProgram(mUri, mVersion, mOptions);
        }
    }
}

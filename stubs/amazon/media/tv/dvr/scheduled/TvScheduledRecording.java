// Stand-in for the device platform's amazon.media.tv.dvr.scheduled.TvScheduledRecording (not available off-device).
package amazon.media.tv.dvr.scheduled;

import android.net.Uri;

public class TvScheduledRecording {

    private final Uri mUri;

    private TvScheduledRecording(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public static class Builder {
        private Uri mUri;

        public Builder uri(Uri uri) {
            mUri = uri;
            return this;
        }

        public TvScheduledRecording build() {
            return new TvScheduledRecording(mUri);
        }
    }
}

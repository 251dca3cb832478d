// Stand-in for the device platform's amazon.media.tv.playbackconflict.RecordingSession (not available off-device).
package amazon.media.tv.playbackconflict;

import android.net.Uri;

public class RecordingSession {

    private final Uri mRecordingUri;
    private final boolean mFutureRecording;

    public RecordingSession(Uri recordingUri, boolean futureRecording) {
        mRecordingUri = recordingUri;
        mFutureRecording = futureRecording;
    }

    public Uri getRecordingUri() {
        return mRecordingUri;
    }

    public boolean isFutureRecording() {
        return mFutureRecording;
    }
}

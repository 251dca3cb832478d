// Stand-in for the device platform's amazon.media.tv.TvInputResponse (not available off-device).
package amazon.media.tv;

import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;

public class TvInputResponse {

    private final int mStatusCode;
    private final String mMessage;
    private final TvRecordingConflict mRecordingConflict;

    public TvInputResponse(int statusCode, String message, TvRecordingConflict recordingConflict) {
        mStatusCode = statusCode;
        mMessage = message;
        mRecordingConflict = recordingConflict;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public TvRecordingConflict getRecordingConflict() {
        return mRecordingConflict;
    }
}

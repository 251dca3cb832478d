// Stand-in for the device platform's amazon.media.tv.dvr.scheduled.TvScheduledRecordingRequest (not available off-device).
package amazon.media.tv.dvr.scheduled;

public class TvScheduledRecordingRequest {

    public enum Operation {
        REMOVE
    }

    private final Operation mOperation;
    private final TvScheduledRecording mRecording;

    private TvScheduledRecordingRequest(Operation operation, TvScheduledRecording recording) {
        mOperation = operation;
        mRecording = recording;
    }

    public Operation getOperation() {
        return mOperation;
    }

    public TvScheduledRecording getRecording() {
        return mRecording;
    }

    public static class Builder {
        private Operation mOperation;
        private TvScheduledRecording mRecording;

        public Builder operation(Operation operation) {
            mOperation = operation;
            return this;
        }

        public Builder recording(TvScheduledRecording recording) {
            mRecording = recording;
            return this;
        }

        public TvScheduledRecordingRequest build() {
            return new TvScheduledRecordingRequest(mOperation, mRecording);
        }
    }
}

// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgramRequest (not available off-device).
package amazon.media.tv.dvr.recorded;

import android.net.Uri;

import java.util.List;

public class TvRecordedProgramRequest {

    public enum Operation {
        UPDATE, REMOVE, BULK_REMOVE
    }

    private final Operation mOperation;
    private final TvRecordedProgram mProgram;
    private final List<Uri> mProgramUris;

    private TvRecordedProgramRequest(Operation operation, TvRecordedProgram program, List<Uri> programUris) {
        mOperation = operation;
        mProgram = program;
        mProgramUris = programUris;
    }

    public Operation getOperation() {
        return mOperation;
    }

    public TvRecordedProgram getProgram() {
        return mProgram;
    }

    public List<Uri> getProgramUris() {
        return mProgramUris;
    }

    public static class Builder {
        private Operation mOperation;
        private TvRecordedProgram mProgram;
        private List<Uri> mProgramUris;

        public Builder operation(Operation operation) {
            mOperation = operation;
            return this;
        }

        public Builder program(TvRecordedProgram program) {
            mProgram = program;
            return this;
        }

        public Builder programUris(List<Uri> programUris) {
            mProgramUris = programUris;
            return this;
        }

        public TvRecordedProgramRequest build() {
            return new TvRecordedProgramRequest(mOperation, mProgram, mProgramUris);
        }
    }
}

// Stand-in for the device platform's amazon.media.tv.AmazonTvContract (not available off-device).
package amazon.media.tv;

import android.content.ContentUris;
import android.net.Uri;

public final class AmazonTvContract {

    private static final String AUTHORITY = "amazon.media.tv";

    public static final class RecordedPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/recorded_program");
    }

    public static final class RecordingRule {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/recording_rule");
    }

    public static final class ScheduledRecording {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/scheduled_recording");
    }

    public static Uri buildFireTvRecordedProgramUri(long recordedProgramId) {
        return ContentUris.withAppendedId(RecordedPrograms.CONTENT_URI, recordedProgramId);
    }

    public static Uri buildRecordingRuleUri(long recordingRuleId) {
        return ContentUris.withAppendedId(RecordingRule.CONTENT_URI, recordingRuleId);
    }

    public static Uri buildScheduledRecordingUri(long scheduledRecordingId) {
        return ContentUris.withAppendedId(ScheduledRecording.CONTENT_URI, scheduledRecordingId);
    }
}

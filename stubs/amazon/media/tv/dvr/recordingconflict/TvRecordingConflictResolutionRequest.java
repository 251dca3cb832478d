// Stand-in for the device platform's amazon.media.tv.dvr.recordingconflict.TvRecordingConflictResolutionRequest (not available off-device).
package amazon.media.tv.dvr.recordingconflict;

public class TvRecordingConflictResolutionRequest {
}

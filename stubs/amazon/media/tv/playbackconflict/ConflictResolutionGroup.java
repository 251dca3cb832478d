// Stand-in for the device platform's amazon.media.tv.playbackconflict.ConflictResolutionGroup (not available off-device).
package amazon.media.tv.playbackconflict;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConflictResolutionGroup implements Parcelable {

    private final ConflictResolutionType mResolutionType;
    private final List<RecordingSession> mRecordingSessions;
    private final List<PlaybackSession> mPlaybackSessions;

    public ConflictResolutionGroup(ConflictResolutionType resolutionType, List<RecordingSession> recordingSessions,
            List<PlaybackSession> playbackSessions) {
        mResolutionType = resolutionType;
        mRecordingSessions = recordingSessions;
        mPlaybackSessions = playbackSessions;
    }

    public ConflictResolutionType getResolutionType() {
        return mResolutionType;
    }

    public List<RecordingSession> getRecordingSessions() {
        return mRecordingSessions;
    }

    public List<PlaybackSession> getPlaybackSessions() {
        return mPlaybackSessions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing to the parcel in this stub, unlike the platform class, which flattens its
     * fields; this stub also has no CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

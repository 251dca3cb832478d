// Stand-in for the device platform's amazon.media.tv.playbackconflict.PlaybackConflict (not available off-device).
package amazon.media.tv.playbackconflict;

import java.util.List;

public class PlaybackConflict {

    private final List<ConflictResolutionGroup> mConflictGroups;

    public PlaybackConflict(List<ConflictResolutionGroup> conflictGroups) {
        mConflictGroups = conflictGroups;
    }

    public List<ConflictResolutionGroup> getConflictGroups() {
        return mConflictGroups;
    }
}

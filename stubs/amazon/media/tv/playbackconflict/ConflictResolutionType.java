// Stand-in for the device platform's amazon.media.tv.playbackconflict.ConflictResolutionType (not available off-device).
package amazon.media.tv.playbackconflict;

public enum ConflictResolutionType {
    DROP_CONFLICTING_SESSIONS, KEEP_CONFLICTING_SESSIONS, UNRESOLVABLE
}

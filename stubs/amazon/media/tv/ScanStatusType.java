// Stand-in for the device platform's amazon.media.tv.ScanStatusType (not available off-device).
package amazon.media.tv;

public enum ScanStatusType {
    NO_SCAN, IN_PROG, COMPLETE, USER_ABORT, USER_ABORT_TUNABLE, ABORT_NO_RESOURCES_AVAILABLE, INTERNAL_ERROR
}

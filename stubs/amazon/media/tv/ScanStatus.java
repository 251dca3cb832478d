// Stand-in for the device platform's amazon.media.tv.ScanStatus (not available off-device).
package amazon.media.tv;

public class ScanStatus {

    private final ScanStatusType mStatus;

    ScanStatus(ScanStatusType status) {
        mStatus = status;
    }

    public ScanStatusType getStatus() {
        return mStatus;
    }
}

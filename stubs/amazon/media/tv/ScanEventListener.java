// Stand-in for the device platform's amazon.media.tv.ScanEventListener (not available off-device).
package amazon.media.tv;

public abstract class ScanEventListener {

    public void onScanStatusUpdate(ScanStatusType scanStatusType) {
    }

    public void onChannelCountUpdate(ChannelType channelType, int channelCount) {
    }

    public void onScanningProgressUpdate(int progressPercentage) {
    }

    public void onConnect() {
    }

    public void onDisconnect() {
    }
}

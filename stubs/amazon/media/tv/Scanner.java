// Stand-in for the device platform's amazon.media.tv.Scanner (not available off-device).
package amazon.media.tv;

import android.os.Handler;
import android.os.Looper;

public class Scanner {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ScanEventListener mListener;
    private final ScanProvider mScanProvider;
    private ScanStatusType mStatus = ScanStatusType.NO_SCAN;
    private ScanProtocol mScanProtocol;
    private ScanType mScanType;

    Scanner(ScanEventListener listener, ScanProvider scanProvider) {
        mListener = listener;
        mScanProvider = scanProvider;
        mHandler.post(mListener::onConnect);
    }

    public ScanProvider getScanProvider() {
        return mScanProvider;
    }

    public void startScan(ScanProtocol scanProtocol, ScanType scanType) throws ScannerCommunicationException {
        mScanProtocol = scanProtocol;
        mScanType = scanType;
        updateStatus(ScanStatusType.IN_PROG);
        mHandler.post(() -> {
            if (mStatus == ScanStatusType.IN_PROG) {
                mListener.onScanningProgressUpdate(100);
                updateStatus(ScanStatusType.COMPLETE);
            }
        });
    }

    public void cancelScan() throws ScannerCommunicationException {
        updateStatus(ScanStatusType.USER_ABORT);
    }

    public ScanStatus getStatus() throws ScannerCommunicationException {
        return new ScanStatus(mStatus);
    }

    public void shutdown() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void updateStatus(ScanStatusType status) {
        mStatus = status;
        mHandler.post(() -> mListener.onScanStatusUpdate(status));
    }
}

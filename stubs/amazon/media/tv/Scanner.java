// Stand-in for the device platform's amazon.media.tv.Scanner (not available off-device).
package amazon.media.tv;

import android.content.ContentValues;
import android.content.Context;
import android.media.tv.TvContract;
import android.os.Handler;
import android.os.Looper;

import device.TunerChannels;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A scan finds the channels that the device's tuner receives (device.TunerChannels): it replaces the scanned
 * input's channels in the TV provider with them and reports their counts, analog and digital, through the listener.
 */
public class Scanner {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ScanEventListener mListener;
    private final ScanProvider mScanProvider;
    private ScanStatusType mStatus = ScanStatusType.NO_SCAN;
    private ScanProtocol mScanProtocol;
    private ScanType mScanType;

    Scanner(Context context, ScanEventListener listener, ScanProvider scanProvider) {
        mContext = context;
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
                Map<ChannelType, Integer> counts = writeChannels();
                for (Map.Entry<ChannelType, Integer> count : counts.entrySet()) {
                    mListener.onChannelCountUpdate(count.getKey(), count.getValue());
                }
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

    /** Writes the found channels into the TV provider in place of the scanned input's old ones; their counts by type. */
    private Map<ChannelType, Integer> writeChannels() {
        Map<ChannelType, Integer> counts = new EnumMap<>(ChannelType.class);
        counts.put(ChannelType.ATV, 0);
        counts.put(ChannelType.DTV, 0);
        List<ContentValues> channels = TunerChannels.get();
        for (ContentValues channel : channels) {
            String input = channel.getAsString(TvContract.Channels.COLUMN_INPUT_ID);
            mContext.getContentResolver().delete(TvContract.Channels.CONTENT_URI,
                    TvContract.Channels.COLUMN_INPUT_ID + " = ?", new String[] {input});
        }
        for (ContentValues channel : channels) {
            mContext.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel);
            String type = channel.getAsString(TvContract.Channels.COLUMN_TYPE);
            ChannelType kind = TvContract.Channels.TYPE_NTSC.equals(type) || TvContract.Channels.TYPE_PAL.equals(type)
                    || TvContract.Channels.TYPE_SECAM.equals(type) ? ChannelType.ATV : ChannelType.DTV;
            counts.put(kind, counts.get(kind) + 1);
        }
        return counts;
    }

    private void updateStatus(ScanStatusType status) {
        mStatus = status;
        mHandler.post(() -> mListener.onScanStatusUpdate(status));
    }
}

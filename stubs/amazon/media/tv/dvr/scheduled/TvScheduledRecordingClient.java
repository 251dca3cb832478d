// Stand-in for the device platform's amazon.media.tv.dvr.scheduled.TvScheduledRecordingClient (not available off-device).
package amazon.media.tv.dvr.scheduled;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.TvInputResponse;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TvScheduledRecordingClient {

    public interface Callback {
        void onConnected();

        void onDisconnected();

        void onResult(TvScheduledRecordingRequest request, TvInputResponse response);
    }

    static final List<TvScheduledRecordingRequest> sExecutedRequests = new ArrayList<>();

    private final ContentResolver mResolver;
    private final Callback mCallback;
    private final Handler mHandler;

    public TvScheduledRecordingClient(Context context, AmazonTvInputInfo info, Callback callback, Handler handler) {
        mResolver = context.getContentResolver();
        mCallback = callback;
        mHandler = handler;
    }

    /** The requests that the platform was handed, oldest first. */
    public static List<TvScheduledRecordingRequest> getExecutedRequests() {
        synchronized (sExecutedRequests) {
            return new ArrayList<>(sExecutedRequests);
        }
    }

    public boolean connect() {
        mHandler.post(mCallback::onConnected);
        return true;
    }

    public void disconnect() {
        mHandler.post(mCallback::onDisconnected);
    }

    public void executeRequest(TvScheduledRecordingRequest request) {
        // a cancelled recording is no longer scheduled (REMOVE is the only operation)
        mResolver.delete(request.getRecording().getUri(), null, null);
        synchronized (sExecutedRequests) {
            sExecutedRequests.add(request);
        }
        TvInputResponse response = new TvInputResponse(1200, null, null);
        mHandler.post(() -> mCallback.onResult(request, response));
    }
}

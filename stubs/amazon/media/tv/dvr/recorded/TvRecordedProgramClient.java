// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgramClient (not available off-device).
package amazon.media.tv.dvr.recorded;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.TvInputResponse;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TvRecordedProgramClient {

    public interface Callback {
        void onConnected();

        void onDisconnected();

        void onResult(TvRecordedProgramRequest request, TvInputResponse response);
    }

    public abstract static class TvInputCallback {
        public abstract void onConnected();

        public abstract void onDisconnected();

        public abstract void onResult(String inputId, TvRecordedProgramRequest request, TvInputResponse response);
    }

    static final List<TvRecordedProgramRequest> sExecutedRequests = new ArrayList<>();

    private final Callback mCallback;
    private final TvInputCallback mTvInputCallback;
    private final Handler mHandler;
    private final String mInputId;

    public TvRecordedProgramClient(Context context, AmazonTvInputInfo info, Callback callback, Handler handler) {
        this(info, callback, null, handler);
    }

    public TvRecordedProgramClient(Context context, AmazonTvInputInfo info, TvInputCallback callback, Handler handler) {
        this(info, null, callback, handler);
    }

    private TvRecordedProgramClient(AmazonTvInputInfo info, Callback callback, TvInputCallback tvInputCallback,
            Handler handler) {
        mCallback = callback;
        mTvInputCallback = tvInputCallback;
        mHandler = handler;
        mInputId = info == null ? null : info.getId();
    }

    /** The requests that the platform was handed, oldest first. */
    public static List<TvRecordedProgramRequest> getExecutedRequests() {
        synchronized (sExecutedRequests) {
            return new ArrayList<>(sExecutedRequests);
        }
    }

    public boolean connect() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onConnected();
            } else {
                mTvInputCallback.onConnected();
            }
        });
        return true;
    }

    public void disconnect() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onDisconnected();
            } else {
                mTvInputCallback.onDisconnected();
            }
        });
    }

    public void executeRequest(TvRecordedProgramRequest request) {
        synchronized (sExecutedRequests) {
            sExecutedRequests.add(request);
        }
        TvInputResponse response = new TvInputResponse(1200, null, null);
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onResult(request, response);
            } else {
                mTvInputCallback.onResult(mInputId, request, response);
            }
        });
    }
}

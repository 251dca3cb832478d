// Stand-in for the device platform's amazon.media.tv.dvr.recorded.TvRecordedProgramClient (not available off-device).
package amazon.media.tv.dvr.recorded;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.TvInputResponse;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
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

    private final ContentResolver mResolver;
    private final Callback mCallback;
    private final TvInputCallback mTvInputCallback;
    private final Handler mHandler;
    private final String mInputId;

    public TvRecordedProgramClient(Context context, AmazonTvInputInfo info, Callback callback, Handler handler) {
        this(context, info, callback, null, handler);
    }

    public TvRecordedProgramClient(Context context, AmazonTvInputInfo info, TvInputCallback callback, Handler handler) {
        this(context, info, null, callback, handler);
    }

    private TvRecordedProgramClient(Context context, AmazonTvInputInfo info, Callback callback,
            TvInputCallback tvInputCallback, Handler handler) {
        mResolver = context.getContentResolver();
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
        // a removal deletes the recordings that it names, kept in the TV provider and under the same id in the DVR's
        if (request.getOperation() != TvRecordedProgramRequest.Operation.UPDATE) {
            for (Uri uri : request.getOperation() == TvRecordedProgramRequest.Operation.REMOVE
                    ? Collections.singletonList(request.getProgram().getUri()) : request.getProgramUris()) {
                mResolver.delete(uri, null, null);
                mResolver.delete(AmazonTvContract.buildFireTvRecordedProgramUri(ContentUris.parseId(uri)), null, null);
            }
        }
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

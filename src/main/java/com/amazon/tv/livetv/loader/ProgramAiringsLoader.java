/*
 * Fetches the lineup of program airings for one identifier from a bound live TV content service
 * and hands the airings that have not yet ended to an ILoaderCallback. The constructor binds the
 * service at once, fetchSingleProgramLineup sends the request, and the response callback filters,
 * delivers and then disconnects, so a loader is built to serve one response. The client is held
 * weakly: if it has already been collected, the request is skipped and the callback is never
 * called.
 */
package com.amazon.tv.livetv.loader;

import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramAiringList;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProgramAiringsLoader {
    private static final String TAG = ProgramAiringsLoader.class.getSimpleName();

    private final WeakReference<LiveTvContentServiceClient> mClientWeakRef;
    private final ILoaderCallback mCallback;

    /**
     * Reused buffer for filtered results. It is cleared on every successful response, and only a
     * copy of it is passed to the callback.
     */
    private List<ProgramAiring> mProgramAirings = new ArrayList<>();

    private LiveTvContentServiceClient.ServiceClientConnection mServiceClientConnection;

    public interface ILoaderCallback {
        void onLoaded(List<ProgramAiring> programAirings);
    }

    public ProgramAiringsLoader(final LiveTvContentServiceClient client, final ILoaderCallback callback) {
        mClientWeakRef = new WeakReference<>(client);
        mCallback = callback;

        connect();
    }

    public void fetchSingleProgramLineup(final String amazonId, final boolean restartPlayback,
                                         final String ingress) {
        final String uri = UriBuilder.buildProgramLineupWithAmzId(amazonId, restartPlayback,
                ingress);
        LiveTvContentServiceClient client = mClientWeakRef.get();
        if (client != null) {
            client.makeRequest(uri, mProgramAiringListCallback);
        }
    }

    /**
     * On an error, or on a response of another type, the callback receives null rather than an
     * empty list. Otherwise an airing is kept only if its end time is strictly after now: with now
     * at 1000 ms, an airing ending at 1000 is dropped and one ending at 1001 is kept. The
     * connection is released after either outcome.
     */
    private final BaseCallback mProgramAiringListCallback = new BaseCallback() {
        @Override
        public void onResponse(BaseModel response) {
            if (response.isError() || !(response instanceof ProgramAiringList)) {
                Log.w(TAG, "Error for fetching ProgramAirings. Expected ProgramAiringList. but got " + response);
                mCallback.onLoaded(null);

            } else {
                mProgramAirings.clear();
                long timeNow = System.currentTimeMillis();

                for (final ProgramAiring programAiring : ((ProgramAiringList) response).getProgramAirings()) {
                    if (programAiring.getEndTime() > timeNow){
                        mProgramAirings.add(programAiring);
                    }
                }
                mCallback.onLoaded(new ArrayList<>(mProgramAirings));
            }

            destroy();
        }
    };

    private void destroy() {
        if (mServiceClientConnection != null) {
            mServiceClientConnection.disconnect();
            mServiceClientConnection = null;
        }
    }

    /**
     * Any earlier connection is disconnected before binding again, so a repeated call does not
     * leave the earlier binding connected.
     */
    private void connect() {
        if (mServiceClientConnection != null) {
            mServiceClientConnection.disconnect();
        }

        LiveTvContentServiceClient client = mClientWeakRef.get();
        if (client != null) {
            mServiceClientConnection = client.bindLiveTvContentService();
        }
    }
}

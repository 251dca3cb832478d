/*
 * Supplies one station's on-now data to registered listeners: the station model, up to two program
 * events from the current time, their airings, and a program image loaded through Glide. Callers
 * move the provider between target states with the make methods and close. Each move records the
 * target and queues a job on the executor, which unloads or fetches the data and then records the
 * state it reached. Image work is posted to the UI handler. AVAILABLE loads the image into a
 * custom target that stores the drawable and notifies listeners, while PREPARED only downloads it
 * into Glide's cache. mDatalock guards the data snapshot, and a failed image load is retried up to
 * three times.
 */
package com.amazon.tv.livetv.onnow.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.manager.RefreshManager;
import com.amazon.tv.livetv.preload.ItemListener;
import com.amazon.tv.livetv.preload.ItemProvider;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class OnNowDataProvider implements ItemProvider, RefreshManager.Refreshable {

    private static final String TAG = "OnNowDataProvider";

    final private String mStationUri;
    final private ExecutorService mExecutor;
    final private Handler mUiHandler;
    final private LiveTvContentServiceClient mServiceClient;
    final private RefreshManager mRefreshManager;
    /**
     * Guards mOnNowData, so that committing a fetch result cannot interleave with close, unload or
     * the drawable being swapped into the snapshot.
     */
    final private Object mDatalock = new Object();
    final private CopyOnWriteArrayList<ItemListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * A single shared instance, so that cancelRetry's removeCallbacks can find and drop a retry
     * that is still pending. The weak reference keeps a queued retry from holding the provider
     * reachable.
     */
    final private OnNowImageRetryRunnable mRetryRunnable = new OnNowImageRetryRunnable(new WeakReference<>(this));
    /**
     * Registered only while the target is AVAILABLE. The other make methods and close remove it.
     * On an invalidation, the current state is forced to UNAVAILABLE first, so the following
     * non-refresh update does not skip as if the provider had already reached its target.
     */
    private final LiveTvContentServiceClient.NotificationListener mGcsInvalidateListener =
            new LiveTvContentServiceClient.NotificationListener() {
                @Override
                public void onInvalidate(String uri) {
                    Log.i(TAG, "onInvalidate " + uri);
                    invalidateState();
                    updateData(false);
                }
            };
    /**
     * mCurState is the state the executor job last reached. mTargetState is the state callers last
     * asked for. Both are volatile because the executor, the UI thread and callers all read them.
     * The null initial target means the first make call always goes ahead.
     */
    private volatile State mCurState = State.UNAVAILABLE;
    private volatile State mTargetState = null;
    private final OnNowTarget mOnNowTarget = new OnNowTarget(new WeakReference<>(this));
    private Context mContext;
    private OnNowData mOnNowData;
    /**
     * URL of the image currently being shown or loaded. It is replaced and cleared through
     * fetchProgramImg and updateImgState.
     */
    private String mImageUrl = null;
    /**
     * Number of retries started since the last success or cancel. attemptRetry stops scheduling
     * new retries once it reaches 3.
     */
    private int mRetryCount = 0;

    public OnNowDataProvider(LiveTvContentServiceClient serviceClient,
            ExecutorService executorService, Handler handler, RefreshManager refreshManager,
            String stationUri, Context context) {
        mServiceClient = serviceClient;
        mExecutor = executorService;
        mUiHandler = handler;
        mRefreshManager = refreshManager;
        mStationUri = stationUri;
        mContext = context;
    }

    public String getStationUri() {
        return mStationUri;
    }

    public void registerObserver(ItemListener observer) {
        mListeners.add(observer);
    }

    public void unregisterObserver(ItemListener observer) {
        mListeners.remove(observer);
    }

    @Override
    public void makeAvailable() {
        // A repeated request for the same target returns here, so the listener and refresh
        // registrations happen once per transition.
        if (mTargetState == State.AVAILABLE) {
            return;
        }
        mTargetState = State.AVAILABLE;
        mServiceClient.addNotificationListener(mGcsInvalidateListener, mStationUri);
        updateData(false);
        mRefreshManager.add(mStationUri, this);
    }

    @Override
    public void makePrepared() {
        if (mTargetState == State.PREPARED) {
            return;
        }
        mTargetState = State.PREPARED;
        mServiceClient.removeNotificationListener(mGcsInvalidateListener, mStationUri);
        mRefreshManager.remove(mStationUri);
        updateData(false);
    }

    @Override
    public void makeUnavailable() {
        if (mTargetState == State.UNAVAILABLE) {
            return;
        }
        mTargetState = State.UNAVAILABLE;
        mServiceClient.removeNotificationListener(mGcsInvalidateListener, mStationUri);
        mRefreshManager.remove(mStationUri);
        updateData(false);
    }

    @Override
    public void close() {
        // Unlike the other transitions, close runs inline under the lock instead of on the
        // executor. mCurState becomes CLOSED only as the last step, because updateImgState returns
        // early once the state is CLOSED. After that, queued update jobs, image posts and
        // updateCurState all stop at their CLOSED checks.
        if (mTargetState == State.CLOSED) {
            return;
        }

        synchronized (mDatalock) {
            // Drops any pending image retry first, so that it cannot fire after the provider is
            // closed.
            cancelRetry();
            mTargetState = State.CLOSED;
            mServiceClient.removeNotificationListener(mGcsInvalidateListener, mStationUri);
            mRefreshManager.remove(mStationUri);
            resetLoadedData();
            updateImgState(State.CLOSED);
            mCurState = State.CLOSED;
        }
    }

    /**
     * The job reads the target when it runs, not when it was queued. For example, if makePrepared
     * and then makeAvailable queue two jobs before either runs, both see AVAILABLE. The first
     * fetches data and sets the current state to AVAILABLE, and the second finds the current state
     * equal to the target and returns. A refresh fetches again even when the states already match.
     */
    private void updateData(final boolean isRefresh) {
        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                State currentTargetState = mTargetState;

                if (mCurState == State.CLOSED) {
                    Log.w(TAG, "Provider is already closed, should not update data.");
                    return;
                }

                if (!isRefresh && mCurState == currentTargetState) {
                    return;
                }

                if (currentTargetState == State.UNAVAILABLE) {
                    unloadOnNowData();
                } else {
                    requestOnNowData(currentTargetState, isRefresh);
                }
            }
        };

        // Once the executor is shut down, the request is dropped without running.
        if (!mExecutor.isShutdown() && !mExecutor.isTerminated()) {
            mExecutor.execute(requestRunnable);
        }
    }

    /**
     * Clears the snapshot but keeps mImageUrl. The image state change runs on the UI thread, where
     * the UNAVAILABLE branch drops only the stored drawable.
     */
    private void unloadOnNowData() {
        synchronized (mDatalock) {
            resetLoadedData();
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateImgState(State.UNAVAILABLE);
                }
            });
            updateCurState(State.UNAVAILABLE);
        }
    }

    /**
     * On a non-refresh transition, the image already known is first re-handled for the new state:
     * loaded for AVAILABLE, cached for PREPARED. This happens before the new fetch finishes. A
     * missing station still yields an OnNowData, holding a null station and empty lists.
     */
    private void requestOnNowData(final State transitionToState, final boolean isRefresh) {
        if (!isRefresh) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateImgState(transitionToState);
                }
            });
        }

        List<ProgramEvent> events = new ArrayList<>();
        List<ProgramAiring> airings = new ArrayList<>();

        Station station = mServiceClient.getModel(mStationUri, Station.class);

        if (station != null) {
            String uri = station.buildStationLimitNumProgramsUri(System.currentTimeMillis(), 2);
            Log.i(TAG, "Fetching program event data with uri : " + uri);
            events = mServiceClient.getListOfProgramEvents(uri);
            // With null or empty events, the airings stay an empty list and no airing request is
            // made.
            if (events != null && !events.isEmpty()) {
                List<String> programUris = getProgramUris(events);
                airings = mServiceClient.getListOfBaseModelItems(programUris, ProgramAiring.class);
            }
        }

        OnNowData onNowData = new OnNowData(station, events, airings);
        synchronized (mDatalock) {
            // When a refresh returns data equal to the snapshot held, the image is not fetched
            // again. The state is still advanced below in either case.
            if (!onNowData.equals(mOnNowData)) {
                mOnNowData = onNowData;
                Station mStation = mOnNowData.getStation();
                String id;
                if (mStation != null) {
                    id = mStation.getStationKey() + mStation.getPlaybackInputId();
                } else {
                    id = mOnNowData.toString();
                }
                fetchProgramImg(mOnNowData.getProgramImgUrl(), transitionToState, id);
            }
            updateCurState(transitionToState);
        }
    }

    /**
     * Drops both the URL and any drawable stored in the snapshot.
     */
    private void clearProgramImg() {
        mImageUrl = null;
        updateProgramImg(null);
    }

    @Override
    public void refresh() {
        updateData(true);
    }

    private List<String> getProgramUris(List<ProgramEvent> events) {
        List<String> programUris = new ArrayList<>();

        for (ProgramEvent event : events) {
            programUris.add(event.getProgramUri());
        }

        return programUris;
    }

    /**
     * Runs on the UI thread. It replaces the old image with the new URL. With no URL, listeners
     * are notified at once so they can show the data without an image. Otherwise the image is
     * loaded according to the state passed in.
     */
    private void fetchProgramImg(final String imgUrl, final State transitionToState, String id) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurState == State.CLOSED) {
                    return;
                }

                clearProgramImg();
                mImageUrl = imgUrl;
                if (mImageUrl == null || mImageUrl.isEmpty()) {
                    notifyDataChanged();
                    Log.w(TAG, "No available program image. Use default background");
                    return;
                }
                updateImgState(transitionToState);
            }
        });
    }

    /**
     * AVAILABLE loads into mOnNowTarget, whose callbacks store the drawable and notify listeners.
     * PREPARED only downloads the file at 500 by 500, with no target, so a later AVAILABLE load
     * can come from cache. UNAVAILABLE drops the drawable but keeps the URL for a later reload.
     * Any other state, such as CLOSED from close, also drops the URL. With a null URL there is
     * nothing to do.
     */
    private void updateImgState(State state) {
        if (mContext == null) {
            return;
        }
        if (mCurState == State.CLOSED) {
            return;
        }
        if (mImageUrl != null) {
            if (state == State.AVAILABLE) {
                Glide.with(mContext)
                        .load(mImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(mOnNowTarget);

            } else
                if (state == State.PREPARED) {
                    Glide.with(mContext)
                            .downloadOnly()
                            .load(mImageUrl)
                            .submit(500, 500);
                } else {
                    if (state == State.UNAVAILABLE) {
                        updateProgramImg(null);
                    } else {
                        clearProgramImg();
                    }
                }
        } else {
            new StringBuilder().append("No valid image url. No need to update image state ").append(mStationUri);
        }
    }

    private void resetLoadedData() {
        synchronized (mDatalock) {
            mOnNowData = null;
        }
    }

    /**
     * Makes the next non-refresh update fetch again and treat the result as AVAILABLE.
     */
    private void invalidateState() {
        synchronized (mDatalock) {
            updateCurState(State.UNAVAILABLE);
            mTargetState = State.AVAILABLE;
        }
    }

    /**
     * Listeners hear of changes only while the target is AVAILABLE. The copy-on-write list lets a
     * listener register or unregister during this loop.
     */
    private void notifyDataChanged() {
        if (mTargetState == State.AVAILABLE) {
            for (ItemListener listener : mListeners) {
                listener.onDataChanged(this);
            }
        }
    }

    /**
     * Returns the snapshot last committed. It is null before the first fetch and after unload or
     * close.
     */
    public OnNowData getOnNowData() {
        return mOnNowData;
    }
    /**
     * Swaps in a copy of the snapshot that carries the drawable. When the snapshot has already
     * been cleared, the drawable is simply dropped.
     */
    private void updateProgramImg(Drawable drawable) {
        synchronized (mDatalock) {
            if (mOnNowData != null) {
                mOnNowData = OnNowData.cloneWithProgramImg(mOnNowData, drawable);
            }
        }
    }

    /**
     * CLOSED is terminal. Once it is set, no later state can overwrite it.
     */
    void updateCurState(State state) {
        if (mCurState == State.CLOSED) {
            Log.w(TAG, "Current state is closed, should not update it.");
            return;
        }
        mCurState = state;
    }

    /**
     * Each failure posts a retry after four seconds while the count is below 3. retryDownload
     * raises the count, so the failures seen with counts 0, 1 and 2 schedule retries. A fourth
     * failure in a row, with the count at 3, reports the give-up metric instead.
     */
    void attemptRetry() {
        if (mRetryCount < 3) {
            mUiHandler.postDelayed(mRetryRunnable, 4 * 1000);
        } else {
            Log.e(TAG, "Failed to download image with max download retry");
            UiMetrics.getPlayerOnNowDownloadRetryFailedEvent().report();
        }
    }

    /**
     * Removes a pending retry and resets the count, so the next run of failures again gets three
     * retries.
     */
    void cancelRetry() {
        mUiHandler.removeCallbacks(mRetryRunnable);
        mRetryCount = 0;
    }

    /**
     * Reloads the current snapshot's image for display as AVAILABLE. If the snapshot has been
     * cleared, it does nothing and does not count a retry.
     */
    void retryDownload() {
        if (mOnNowData != null) {
            Station mStation = mOnNowData.getStation();
            String id = mStation != null
                    ? mStation.getStationKey() + mStation.getPlaybackInputId()
                    : mOnNowData.toString();
            fetchProgramImg(mOnNowData.getProgramImgUrl(), State.AVAILABLE, id);
            mRetryCount += 1;
        }
    }

    /**
     * The metric is reported only when the success came after at least one retry, and it carries
     * the number of retries it took.
     */
    void reportRetrySuccessfulEvent() {
        if (mRetryCount > 0) {
            UiMetrics.getPlayerOnNowDownloadRetrySucceedEvent(mRetryCount).report();
        }
    }

    enum State {
        UNAVAILABLE,
        PREPARED,
        AVAILABLE,
        CLOSED
    }

    /**
     * Receives Glide's results for AVAILABLE loads. It holds the provider weakly, so a late Glide
     * callback after the provider is gone is ignored.
     */
    static class OnNowTarget extends CustomTarget<Drawable> {
        private final WeakReference<OnNowDataProvider> mProviderRef;

        public OnNowTarget(WeakReference<OnNowDataProvider> providerRef) {
            mProviderRef = providerRef;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            OnNowDataProvider provider = mProviderRef.get();
            if (provider != null) {
                provider.updateProgramImg(resource);
                provider.notifyDataChanged();
                // This must come before cancelRetry, which resets the count that the metric
                // reports.
                provider.reportRetrySuccessfulEvent();
                provider.cancelRetry();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            OnNowDataProvider provider = mProviderRef.get();
            if (provider != null) {
                provider.updateProgramImg(null);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            OnNowDataProvider provider = mProviderRef.get();
            if (provider != null) {
                provider.updateProgramImg(null);
                provider.notifyDataChanged();
                Log.e(TAG, "Glide Error when fetching program image for station uri "
                        + provider.getStationUri());
                provider.attemptRetry();
            }
        }
    }

    /**
     * Posted by attemptRetry on the UI handler. It reaches the provider through a weak reference
     * and does nothing once the provider has been collected.
     */
    static class OnNowImageRetryRunnable implements Runnable {
        private final WeakReference<OnNowDataProvider> mProviderRef;

        public OnNowImageRetryRunnable(WeakReference<OnNowDataProvider> providerRef) {
            mProviderRef = providerRef;
        }

        @Override
        public void run() {
            OnNowDataProvider mProvider = mProviderRef.get();
            if (mProvider != null) {
                mProvider.retryDownload();
            }
        }
    }
}

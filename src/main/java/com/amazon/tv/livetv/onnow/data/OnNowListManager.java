/*
 * Manages the on-now row: it fetches the station URI list on the executor, applies the result on
 * the main thread, and keeps one OnNowDataProvider per station URI, reusing providers across
 * fetches. The ordered provider list goes to the preload manager, which is told a load window
 * around the focused position. Cards observe the provider at their position, and the fragment view
 * is bound to the focused one. init creates the executor and registers for invalidation of the
 * station list, so it must run before fetching. After close shuts the executor down, fetches and
 * list updates are ignored. Positions at or below 0 count as the EPG card rather than a station.
 */
package com.amazon.tv.livetv.onnow.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.VisibleForTesting;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.manager.RefreshManager;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;
import com.amazon.tv.livetv.onnow.view.EpgCardView;
import com.amazon.tv.livetv.onnow.view.OnNowCardView;
import com.amazon.tv.livetv.onnow.view.OnNowFragmentView;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnNowListManager {

    private static final String TAG = "OnNowListManager";
    /**
     * Number of positions after the focused one included in the preload window.
     */
    private static final int LOAD_AHEAD = 5;

    private static final String ON_NOW_URI = UriBuilder.buildPlayerOnNowStationList(false);
    @VisibleForTesting
    static final String INVALIDATE_LAST_TUNED_STATION_LIST_URI =
            UriBuilder.buildInvalidateLastTunedStationListUri();

    /**
     * Main-thread handler. Fetched station lists are applied through it, and it is also passed to
     * each provider for its UI work.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Makes the initial-load metric and notifyDataReady fire only after the first fetch is
     * applied.
     */
    private boolean isInitialLoad = true;
    /**
     * The station list last applied. Each fetch is compared with it so that unchanged lists are
     * skipped.
     */
    private final CopyOnWriteArrayList<String> mStationUris = new CopyOnWriteArrayList<>();
    /**
     * One provider per station URI, kept across fetches so that unchanged stations keep their
     * loaded data.
     */
    private final Map<String, OnNowDataProvider> mProviderMap = new HashMap<>();
    /**
     * Records which provider each bound card observes, so that unbinding can unregister it.
     */
    private final Map<OnNowCardView, OnNowDataProvider> mBoundProviders = new HashMap<>();
    private final OnNowRowPreloadManager mPreloadManager;
    private final LiveTvContentServiceClient mServiceClient;
    private final RefreshManager mRefreshManager;
    private final PlayerOnNowFragment.OnCardSelectedCallback mOnCardSelectedCallback;
    private ExecutorService mExecutor;
    private final Context mContext;
    private OnNowFragmentView mOnNowFragmentView;
    private boolean mIsStationListInvalidationDisabled;

    /**
     * Set when an invalidation arrives while invalidation is disabled. fetchStationList clears it.
     */
    private boolean mPendingStationListInvalidation;
    private int mFocusedPosition;
    private StationListUpdatedCallback mStationListUpdateCallback;

    /**
     * Registered in init for the station-list invalidation URI and removed in close.
     */
    private final LiveTvContentServiceClient.NotificationListener mGcsInvalidateListener =
            new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(String uri) {
            // While invalidation is disabled, only remember that a refresh is pending
            if (!mIsStationListInvalidationDisabled) {
                fetchStationList();
            } else {
                mPendingStationListInvalidation = true;
            }
        }
    };

    /**
     * The executor passed here is replaced when init runs.
     */
    OnNowListManager(ExecutorService executor, LiveTvContentServiceClient serviceClient, Context context,
            OnNowRowPreloadManager preloadManager, RefreshManager refreshManager,
            OnNowFragmentView onNowFragmentView, boolean isStationListInvalidationDisabled,
            boolean pendingStationListInvalidation, StationListUpdatedCallback stationListUpdateCallback,
            PlayerOnNowFragment.OnCardSelectedCallback onCardSelectedCallback, int focusedPosition) {
        mExecutor = executor;
        mServiceClient = serviceClient;
        mContext = context;
        mPreloadManager = preloadManager;
        mRefreshManager = refreshManager;
        mOnNowFragmentView = onNowFragmentView;
        mIsStationListInvalidationDisabled = isStationListInvalidationDisabled;
        mPendingStationListInvalidation = pendingStationListInvalidation;
        mOnCardSelectedCallback = onCardSelectedCallback;
        mFocusedPosition = focusedPosition;
        mStationListUpdateCallback = stationListUpdateCallback;
    }

    public void setStationListUpdateCallback(StationListUpdatedCallback stationListUpdateCallback) {
        mStationListUpdateCallback = stationListUpdateCallback;
    }

    public int getStationNum() {
        return mStationUris.size();
    }

    /**
     * A click on the EPG card reports the selection with the LIVE_PLAYER_ON_NOW ingress name.
     */
    public void bindDataToView(EpgCardView epgCardView) {
        epgCardView.setOnClickListener(view ->
                mOnCardSelectedCallback.onEpgSelected(MetricConstants$Ingress.LIVE_PLAYER_ON_NOW.getName()));
    }

    public void unbindDataToView(EpgCardView epgCardView) {
        epgCardView.setOnClickListener(null);
    }

    /**
     * The card at an adapter position shows that position's provider and follows its changes.
     */
    public void bindDataToView(int position, OnNowCardView onNowCardView) {
        OnNowDataProvider itemProvider = mPreloadManager.getItemProvider(position);
        itemProvider.registerObserver(onNowCardView);
        // Recorded so that unbindDataToView can find this provider again after the card is rebound
        // elsewhere.
        mBoundProviders.put(onNowCardView, itemProvider);
        // Pushes the current data right away, so the card does not wait for the provider's next
        // change.
        onNowCardView.onDataChanged(itemProvider);
    }

    /**
     * Unregisters the card from its recorded provider and also from every provider in the map, so
     * that the card stays registered with none of them.
     */
    public void unbindDataToView(OnNowCardView onNowCardView) {
        OnNowDataProvider boundProvider = mBoundProviders.remove(onNowCardView);
        if (boundProvider != null) {
            boundProvider.unregisterObserver(onNowCardView);
        }
        for (OnNowDataProvider provider : mProviderMap.values()) {
            provider.unregisterObserver(onNowCardView);
        }
    }

    public static OnNowListManagerBuilder builder() {
        return new OnNowListManagerBuilder();
    }
    
    /**
     * The old focus must be unbound before mFocusedPosition changes, because unbindFragment reads
     * it. The window runs from one position before the focus to LOAD_AHEAD after it, clamped to
     * the list. With 20 stations and focus 3, the window is 2 to 8. With 3 stations and focus 0,
     * it is 0 to 2.
     */
    public void updateFocusedPosition(int focusedPosition) {
        if (mOnNowFragmentView != null) {
            unbindFragment();
            bindFragment(focusedPosition);
        }
        mFocusedPosition = focusedPosition;
        int minLoadWindow = Math.max(0, focusedPosition - 1);
        int maxLoadWindow = Math.min(mStationUris.size() - 1, mFocusedPosition + LOAD_AHEAD);
        // Cannot update load window when there is an empty station list
        if (mStationUris.isEmpty()) {
            return;
        }
        mPreloadManager.setLoadWindow(minLoadWindow, maxLoadWindow);
    }

    private void unbindFragment() {
        // The EPG card has no provider, so the view is unbound with null.
        if (isEpgIndex(mFocusedPosition)) {
            mOnNowFragmentView.onUnbind(null);
        } else {
            OnNowDataProvider itemProvider = mPreloadManager.getItemProvider(mFocusedPosition);
            mOnNowFragmentView.onUnbind(itemProvider);
        }
    }

    private void bindFragment(int newFocusedIndex) {
        if (isEpgIndex(newFocusedIndex)) {
            // Focusing the EPG card clears the fragment's text instead of binding a provider.
            mOnNowFragmentView.clearText();
        } else {
            OnNowDataProvider itemProvider = mPreloadManager.getItemProvider(newFocusedIndex);
            mOnNowFragmentView.onBind(itemProvider);
        }
    }

    /**
     * Starts the initial-load timer, which is stopped in fetchStationList. A new three-thread pool
     * replaces any executor given at construction. The builder never sets one, so init must run
     * before anything else that uses mExecutor.
     */
    public void init() {
        UiMetrics.getOnNowRowInitialLoadTime().startWithReset();
        mExecutor = Executors.newFixedThreadPool(3);
        mServiceClient.addNotificationListener(mGcsInvalidateListener, INVALIDATE_LAST_TUNED_STATION_LIST_URI);
        fetchStationList();
    }

    /**
     * The executor is shut down before the map is cleared. Jobs already queued may still finish,
     * but their list updates are ignored by the shutdown check in attemptUpdateStationList.
     */
    public void close() {
        mServiceClient.removeNotificationListener(mGcsInvalidateListener, INVALIDATE_LAST_TUNED_STATION_LIST_URI);
        mPreloadManager.close();
        mExecutor.shutdown();
        mProviderMap.clear();
    }

    /**
     * The pending flag is cleared as soon as a fetch is queued. The list is fetched on the
     * executor and applied on the main thread. The initial-load report happens after the first
     * result even when that list is unchanged, for example empty on both sides.
     */
    void fetchStationList() {
        if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
            return;
        }
        mPendingStationListInvalidation = false;
        Runnable refreshStationListRunnable = () -> {
            List<String> stationUris = mServiceClient.getStationUris(ON_NOW_URI);
            mUIHandler.post(() -> {
                attemptUpdateStationList(stationUris);

                if (isInitialLoad) {
                    isInitialLoad = false;
                    UiMetrics.getOnNowRowInitialLoadTime().stopAndReport();
                    if (mOnNowFragmentView != null) {
                        mOnNowFragmentView.notifyDataReady();
                    }
                }
            });
        };

        mExecutor.execute(refreshStationListRunnable);
    }

    /**
     * Update on now row data if and only if a new list of station uris is being fetched. If the
     * station uris from the most recent fetch are identical, no need to update
     * @param newStationList new list of station uris from the most recent station list fetch
     */
    @MainThread
    @VisibleForTesting
    void attemptUpdateStationList(List<String> newStationList) {
        // List equality depends on order, so the same stations in a new order still count as a
        // change.
        if (mStationUris.equals(newStationList)) {
            return;
        }
        if (mExecutor.isShutdown() || mExecutor.isTerminated()) {
            return;
        }

        // This must unbind using the old focused position, before the position is reset and the
        // provider list is replaced.
        if (mOnNowFragmentView != null) {
            unbindFragment();
        }
        // Reset focused index
        mFocusedPosition = 0;
        buildProviderList(newStationList);
        mStationUris.clear();
        mStationUris.addAll(newStationList);
        // Cannot update load window when there is an empty station list
        if (!mStationUris.isEmpty()) {
            // Focusing position 0 clears the fragment's text as the EPG card and sets the window
            // to 0 through min(size - 1, 5).
            updateFocusedPosition(mFocusedPosition);
        }
        if (mStationListUpdateCallback != null) {
            mStationListUpdateCallback.onStationListUpdated();
        }
    }

    /**
     * Using a new list of updated station uris, build a list of ItemProviders if there is no
     *   existing ItemProvider for the station. Alternatively, if there exists an ItemProvider for
     *   the same station, we do not have to create a new one.
     * Also ensure that all existing ItemProviders are still valid (i.e. exists within the new
     *   list of station uris)
     * @param newStationList list of station uris
     */
    @VisibleForTesting
    void buildProviderList(List<String> newStationList) {
        // Ensure existing ItemProviders are still valid and not stale
        Set<String> stationKeys = new HashSet<>(newStationList);
        // Removing keys from the key set view also removes their providers from the map.
        mProviderMap.keySet().retainAll(stationKeys);

        // Follows the order of the new list. A URI that appears twice maps to the same provider
        // instance at both positions.
        List<OnNowDataProvider> providers = new ArrayList<>();
        for (String stationUri : newStationList) {
            OnNowDataProvider provider;
            // Attempt to reuse data provider if possible
            if (mProviderMap.containsKey(stationUri)) {
                provider = mProviderMap.get(stationUri);
            } else {
                provider = OnNowDataProviderFactory.createOnNowDataProvider(mServiceClient, stationUri,
                        mRefreshManager, mExecutor, mUIHandler, mContext);
                mProviderMap.put(stationUri, provider);
            }
            providers.add(provider);
        }
        mPreloadManager.updateProviderList(providers);
    }

    /**
     * Position 0, and any negative position, is the EPG card.
     */
    private boolean isEpgIndex(int index) {
        return index <= 0;
    }

    public interface StationListUpdatedCallback {
        void onStationListUpdated();
    }

    /**
     * Only four fields have setters. The others keep Java defaults: a null executor and fragment
     * view, false for both flags and position 0. build passes the station list callback as null,
     * and setStationListUpdateCallback can set it later.
     */
    public static class OnNowListManagerBuilder {
        private Context context;
        private ExecutorService executor;
        private int focusedPosition;
        private boolean isStationListInvalidationDisabled;
        private PlayerOnNowFragment.OnCardSelectedCallback onCardSelectedCallback;
        private OnNowFragmentView onNowFragmentView;
        private boolean pendingStationListInvalidation;
        private OnNowRowPreloadManager preloadManager;
        private RefreshManager refreshManager;
        private LiveTvContentServiceClient serviceClient;

        OnNowListManagerBuilder() {
        }

        public OnNowListManagerBuilder serviceClient(LiveTvContentServiceClient serviceClient) {
            this.serviceClient = serviceClient;
            return this;
        }

        public OnNowListManagerBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public OnNowListManagerBuilder preloadManager(OnNowRowPreloadManager preloadManager) {
            this.preloadManager = preloadManager;
            return this;
        }

        public OnNowListManagerBuilder refreshManager(RefreshManager refreshManager) {
            this.refreshManager = refreshManager;
            return this;
        }

        public OnNowListManagerBuilder onCardSelectedCallback(
                PlayerOnNowFragment.OnCardSelectedCallback onCardSelectedCallback) {
            this.onCardSelectedCallback = onCardSelectedCallback;
            return this;
        }

        public OnNowListManager build() {
            return new OnNowListManager(executor, serviceClient, context, preloadManager, refreshManager,
                    onNowFragmentView, isStationListInvalidationDisabled, pendingStationListInvalidation, null,
                    onCardSelectedCallback, focusedPosition);
        }

        @Override
        public String toString() {
            return "OnNowListManager.OnNowListManagerBuilder(executor=" + executor + ", serviceClient=" + serviceClient
                    + ", context=" + context + ", preloadManager=" + preloadManager + ", refreshManager="
                    + refreshManager + ", onNowFragmentView=" + onNowFragmentView
                    + ", isStationListInvalidationDisabled=" + isStationListInvalidationDisabled
                    + ", pendingStationListInvalidation=" + pendingStationListInvalidation
                    + ", stationListUpdateCallback=" + null + ", onCardSelectedCallback=" + onCardSelectedCallback
                    + ", focusedPosition=" + focusedPosition + ")";
        }
    }
}

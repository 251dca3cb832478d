/*
 * Keeps the list of stations shown in one channel-management tab, built from a settings channel
 * cache according to a fixed filter, and tells the detail pane about focus and rank changes by
 * posting DetailUpdateEvents on the default EventBus. init registers with the bus and the cache
 * and builds the list, and close undoes both and clears the state, so the two calls must be
 * paired. Cache callbacks and filter events rebuild the list through refreshLayout, which notifies
 * an optional row listener and a layout listener. Rank editing runs from enterRankChangingState to
 * exitRankChangingState or setStationRank, with mIsChangingRanks deciding whether focus changes
 * still update the detail pane.
 */
package com.amazon.tv.livetv.feature_manage_channels.viewmodel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration.SortOrder;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualInfoAvailableEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.ChannelFrequencyManualTuneOptionClickEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.DetailUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.FilterUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.eventbus.StationTagUpdateEvent;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.ui.LayoutRefreshListener;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProviderManagerWrapper;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself with SettingsChannelCache as a LoaderListener, so cache reloads and changes to
 * single stations reach this list and its row listener.
 */
public class ChannelListManager implements SettingsChannelCache.LoaderListener {
  private static final String TAG = ChannelListManager.class.getSimpleName();

  /**
   * Fixed for the lifetime of the object; it picks which stations are listed and which branch each
   * rank and reset method takes.
   */
  private final ChannelManagerFilter mFilter;
  private final LayoutRefreshListener mLayoutRefreshListener;
  private final SettingsChannelCache mSettingsChannelCache;
  private final ChannelEditor mChannelEditor;
  private final LiveInputMetricSource mMetricSource;
  private final LiveInputMetricSource mLiveInputMetricSource;
  private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
  private final SimplifiedCxRepository mSimplifiedCxRepository;
  private final ProviderManagerWrapper mProviderManagerWrapper;
  private final ChannelScanDataSource mChannelScanDataSource;
  /**
   * Written only by updateSourceId. For ALL_FAVORITE it holds the favorite tag value instead of an
   * input id, and it is null until the first call.
   */
  private String mSourceId;
  /**
   * True from enterRankChangingState until exitRankChangingState, setStationRank, refreshLayout or
   * close; while it is set, updateFocusedChannel posts nothing.
   */
  private boolean mIsChangingRanks;
  private boolean mIsUserRankSupported;
  private ChannelRowUpdateListener mUpdateListener;
  /**
   * Replaced, never cleared in place, when the list is rebuilt, but sorted in place by sortList;
   * getStations hands out this same object.
   */
  private List<Station> mStations = new ArrayList<>();
  /**
   * Starts as the values of the scan-protocol map and is replaced by the background load in the
   * constructor; isChannelOrderEnforced reads whichever collection is current.
   */
  private Collection<String> lcnEnforcedInputIds =
      ChannelScanDataSource.Companion.getSCAN_PROTOCOLS_TO_INPUT_IDS().values();
  private IInstalledProvider mInstalledProvider;
  /**
   * Set only by ChannelFrequencyManualInfoAvailableEvent, and reset to false on every focus change
   * and on close.
   */
  private boolean mFrequencyManualTuneOptionAvailable = false;
  /**
   * Bound to the main looper, so work finished on the executor thread returns to the main thread
   * before it touches the UI.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public ChannelListManager(
      LayoutRefreshListener layoutRefreshListener,
      ChannelManagerFilter filter,
      SettingsChannelCache cache,
      ChannelEditor channelEditor,
      LiveInputMetricSource metricSource,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      SimplifiedCxRepository simplifiedCxRepository,
      LiveInputMetricSource liveInputMetricSource,
      ProviderManagerWrapper providerManagerWrapper,
      ChannelScanDataSource channelScanDataSource,
      ExecutorService executorService) {
    mLayoutRefreshListener = layoutRefreshListener;
    mFilter = filter;
    mSettingsChannelCache = cache;
    mChannelEditor = channelEditor;
    mMetricSource = metricSource;
    mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
    mSimplifiedCxRepository = simplifiedCxRepository;
    mLiveInputMetricSource = liveInputMetricSource;
    mProviderManagerWrapper = providerManagerWrapper;
    mChannelScanDataSource = channelScanDataSource;

    // Load the LCN-enforced input ids off the main thread, then refresh the detail pane.
    executorService.execute(
        () -> {
          lcnEnforcedInputIds = mChannelScanDataSource.getLcnEnforcedInputIds();
          for (String inputId : lcnEnforcedInputIds) {
            new StringBuilder().append("LCN enforced by operator value for input ").append(inputId);
          }
          // Runs on the main thread once the ids are loaded; updateDetailsView calls
          // updateSourceId again, so mIsUserRankSupported and the hint are recomputed against the
          // loaded ids.
          handler.post(this::updateDetailsView);
        });
  }

  public ChannelManagerFilter getFilter() {
    return mFilter;
  }

  public int getItemCount() {
    return mStations.size();
  }

  /**
   * Registration comes before refreshLayout so that events fired by the first build are received.
   * filterStations reads mSourceId, so which stations appear depends on an earlier updateSourceId
   * call.
   */
  public void init() {
    EventBus.getDefault().register(this);
    mSettingsChannelCache.registerListener(this);
    refreshLayout();
  }

  /**
   * Returns the manager to its constructed state so that init can be called again; rank mode,
   * listener, stations and both flags are cleared.
   */
  public void close() {
    mIsChangingRanks = false;
    mUpdateListener = null;
    mStations = new ArrayList<>();
    EventBus.getDefault().unregister(this);
    mSettingsChannelCache.deregisterListener(this);
    mFrequencyManualTuneOptionAvailable = false;
    mIsUserRankSupported = false;
  }

  /**
   * Always leaves rank mode. An empty result posts a detail event with a null station and does not
   * notify the row listener; a non-empty one notifies it without animation. The provider is looked
   * up again on each call, and the layout listener is called last in both cases.
   */
  public void refreshLayout() {
    mIsChangingRanks = false;
    List<Station> filteredStations = filterStations();
    if (filteredStations.isEmpty()) {
      mStations = new ArrayList<>();
      EventBus.getDefault()
          .post(
              new DetailUpdateEvent(
                  mFilter,
                  null,
                  false,
                  true,
                  mIsUserRankSupported,
                  shouldShowChangeChannelNumberHint(),
                  false));
    } else {
      mStations = filteredStations;
      syncAndNotify(false /* animateUpdate */);
    }
    mInstalledProvider = mSettingsChannelCache.getProviderForSource(getSourceId());
    mLayoutRefreshListener.onRefreshLayout();
  }

  /**
   * Favorites are copied into a new list, so a later in-place sort cannot reorder the collection
   * the cache returned. The all-providers list is returned without a copy. Other tabs drop null
   * entries and keep the stations that pass the tab's predicate, for example only isHd() stations
   * for PROVIDER_HD_TAB.
   */
  private List<Station> filterStations() {
    if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
      return new ArrayList<>(mSettingsChannelCache.getAllFavoriteStations());
    }

    final List<Station> stationList = mSettingsChannelCache.getStationsForProvider(mSourceId);
    if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
      return stationList;
    }

    return stationList.stream()
        .filter(Objects::nonNull)
        .filter(station -> filterMatchConditionMap.get(mFilter).apply(station))
        .collect(Collectors.toList());
  }

  /**
   * Does nothing before setUpdateListener is called or after close has cleared the listener.
   */
  private void syncAndNotify(boolean animateUpdate) {
    if (mUpdateListener == null) {
      return;
    }
    mUpdateListener.onChannelListUpdated(animateUpdate);
  }

  /**
   * Recomputes the rank flags with the current source id; only the provider-all tab posts a detail
   * event and asks for a new layout.
   */
  private void updateDetailsView() {
    updateSourceId(mSourceId);
    if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
      EventBus.getDefault()
          .post(
              new DetailUpdateEvent(
                  mFilter,
                  null,
                  false,
                  true,
                  mIsUserRankSupported,
                  shouldShowChangeChannelNumberHint(),
                  true));
      mLayoutRefreshListener.onRefreshLayout();
    }
  }

  public void setUpdateListener(ChannelRowUpdateListener updateListener) {
    mUpdateListener = updateListener;
  }

  @Subscribe
  public void onEvent(FilterUpdateEvent event) {
    // Ignores events for other tabs and any event while the editor is not in its DEFAULT state, so
    // the list is not rebuilt in the middle of an edit.
    if (event.getFilter() != mFilter
        || mChannelEditor.getState() != ChannelEditor.State.DEFAULT) {
      return;
    }
    refreshLayout();
  }

  @Subscribe
  public void onEvent(ChannelFrequencyManualInfoAvailableEvent event) {
    mFrequencyManualTuneOptionAvailable = event.isFrequencyManualTuneAvailable();
  }

  /** Entry point for when a user intends to alter the rank of a selected station. */
  public void enterRankChangingState(Station station) {
    // On the provider-all tab the list is first put into channel-number order, so the station is
    // moved within numeric order; other tabs keep their current order.
    if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
      sortList(SortOrder.CHANNEL_NUMBER);
    }

    mIsChangingRanks = true;

    EventBus.getDefault()
        .post(
            new DetailUpdateEvent(
                mFilter,
                station,
                true,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint(),
                false));
  }

  public void exitRankChangingState(Station station, int newRank) {
    mIsChangingRanks = false;
    EventBus.getDefault()
        .post(
            new DetailUpdateEvent(
                mFilter,
                station,
                false,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint(),
                false));
    // Favorite ranks are keyed by the favorite tag value, and other ranks by the station's
    // playback input id; here oldRank is only logged.
    final int oldRank =
        station.getUserRank(
            mFilter == ChannelManagerFilter.ALL_FAVORITE
                ? StationTag.FAVORITE.getValue()
                : station.getPlaybackInputId());
    long tifChannelId = station.getTifChannelId();
    Log.i(
        TAG,
        String.format(
            "Updating user rank for TIF station %d from %d to %d",
            tifChannelId, oldRank, newRank));
    Metrics.getUserChannelRankChangeEvent(mMetricSource.getMetricName(station.getPlaybackInputId()))
        .report();
    // The provider-all tab goes through the editor with newRank as both old and new rank, and
    // favorites are written straight to the cache database. Other tabs store nothing but still
    // trigger an animated list update.
    if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
      mChannelEditor.setStationRank(station, newRank, newRank);
    } else if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
      mSettingsChannelCache.updateFavoriteRankInDb(newRank, station);
    }

    syncAndNotify(true);
  }

  /**
   * Unlike exitRankChangingState, the caller supplies both ranks, and the editor is updated before
   * the detail event is posted.
   */
  public void setStationRank(Station station, int oldRank, int newRank) {
    mIsChangingRanks = false;
    mChannelEditor.setStationRank(station, oldRank, newRank);
    EventBus.getDefault()
        .post(
            new DetailUpdateEvent(
                mFilter,
                station,
                false,
                false,
                mIsUserRankSupported,
                shouldShowChangeChannelNumberHint(),
                false));
  }

  /**
   * Clears the manual-tune flag on every focus change; it stays false until a later
   * ChannelFrequencyManualInfoAvailableEvent sets it.
   */
  public void updateFocusedChannel(Station station) {
    mFrequencyManualTuneOptionAvailable = false;
    if (!mIsChangingRanks) {
      EventBus.getDefault()
          .post(
              new DetailUpdateEvent(
                  mFilter,
                  station,
                  false,
                  false,
                  mIsUserRankSupported,
                  shouldShowChangeChannelNumberHint(),
                  false));
    }
  }

  /**
   * Both conditions are needed, so rank mode counts only where updateSourceId found user ranks
   * supported.
   */
  public boolean isInRankChangingState() {
    return mIsUserRankSupported && mIsChangingRanks;
  }

  public void toggleStationFavState(Station station) {
    mChannelEditor.toggleStationFavorite(station);
  }

  public void toggleStationHideState(Station station) {
    mChannelEditor.toggleStationHidden(station);
  }

  @Override
  public void onChannelListUpdated() {
    // The hidden and favorite tabs are not rebuilt on a cache reload; every other tab rebuilds
    // through refreshLayout.
    if (mFilter == ChannelManagerFilter.PROVIDER_HIDDEN_TAB
        || mFilter == ChannelManagerFilter.PROVIDER_FAVORITE_TAB) {
      return;
    }
    refreshLayout();
  }

  /**
   * False on a GB smart TV, and false while mInstalledProvider is null, that is, before the first
   * refreshLayout or when the cache has no provider for the source.
   */
  public boolean isUserStationSortSupported() {
    return !mSmartTvDeviceInfoRepository.isGBSmartTv()
        && (mInstalledProvider != null
            && mInstalledProvider.isFeatureEnabled(CxFeature.USER_STATION_SORT));
  }

  public boolean isChangeChannelNumberSupported() {
    return mProviderManagerWrapper.isVewdInputId(mSourceId)
        && !isChannelOrderEnforced()
        && !mSmartTvDeviceInfoRepository.isGBSmartTv();
  }

  public boolean isChannelOrderEnforced() {
    return lcnEnforcedInputIds.contains(mSourceId);
  }

  @Override
  public void onChannelUpdated(Station station) {
    if (mUpdateListener != null) {
      mUpdateListener.onChannelUpdated(station);
    }
    EventBus.getDefault().post(new StationTagUpdateEvent(station));
  }

  /**
   * The favorites tab ignores the argument. Example: on PROVIDER_ALL_TAB, with simplified CX off
   * but an EU smart TV, an id that isVewdInputId accepts and order not enforced, user ranks are
   * supported; the same input on PROVIDER_HD_TAB yields false.
   */
  public void updateSourceId(String newSourceId) {
    boolean showRank = !mSmartTvDeviceInfoRepository.isGBSmartTv();
    if (mFilter == ChannelManagerFilter.ALL_FAVORITE) {
      mSourceId = StationTag.FAVORITE.getValue();
      mIsUserRankSupported = showRank;
    } else {
      mSourceId = newSourceId;
      mIsUserRankSupported =
          (mSimplifiedCxRepository.isEnabledForSimplifiedCx().getValue()
                  || mSmartTvDeviceInfoRepository.isEUSmartTv())
              && mProviderManagerWrapper.isVewdInputId(mSourceId)
              && !isChannelOrderEnforced()
              && mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB;
    }
  }

  public void attemptToManualTune(Station station) {
    EventBus.getDefault().post(new ChannelFrequencyManualTuneOptionClickEvent(station));
  }

  /**
   * True only when the given context holds WRITE_MEDIA_STORAGE.
   */
  public boolean hasPermissionForExternalStorage(Context context) {
    return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_MEDIA_STORAGE")
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Only the provider-all tab reports a metric and resets stored data; the editor is cancelled on
   * every tab.
   */
  public void resetChannelRanks() {
    if (mFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
      Metrics.getChannelManagerProviderResetOrderEvent(
              mLiveInputMetricSource.getMetricName(getSourceId()))
          .report();
      // mInstalledProvider is set by refreshLayout() and may be null. A stored provider order is
      // reset only when a user-defined sort order exists, while user ranks are always reset.
      if (mInstalledProvider != null
          && mInstalledProvider.getUserDefinedSortOrder() != SortOrder.NONE) {
        mSettingsChannelCache.resetProviderOrder(mSourceId);
      }
      mSettingsChannelCache.resetUserRankByProvider(mSourceId);
    }
    mChannelEditor.cancel();
  }

  /**
   * The change-number hint is hidden while rank mode is active.
   */
  private boolean shouldShowChangeChannelNumberHint() {
    return isChangeChannelNumberSupported() && !isInRankChangingState();
  }

  /**
   * Any order other than CHANNEL_NUMBER sorts by station name; row and layout listeners are then
   * notified with animation.
   */
  public void sortList(SortOrder order) {
    mStations.sort((s1, s2) -> stationCompare(order, s1, s2));
    syncAndNotify(true /* animateUpdate */);
    mLayoutRefreshListener.onRefreshLayout();
  }

  /**
   * Empty and one-element lists count as sorted. For three stations it compares positions 0 and 1,
   * then 1 and 2, and returns false as soon as a pair does not compare as -1.
   */
  public boolean isSortedByNumber() {
    if (mStations != null && mStations.size() > 1) {
      for (int i = 0, length = mStations.size(); i < length - 1; i++) {
        if (stationCompare(SortOrder.CHANNEL_NUMBER, mStations.get(i), mStations.get(i + 1))
            != -1) {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isFrequencyManualTuneOptionAvailable() {
    return mFrequencyManualTuneOptionAvailable;
  }

  /**
   * Implemented by the row view; calls arrive from refreshLayout, sortList, exitRankChangingState
   * and onChannelUpdated.
   */
  public interface ChannelRowUpdateListener {
    void onChannelListUpdated(boolean animateUpdate);

    void onChannelUpdated(Station station);
  }

  /**
   * ALL_FAVORITE has no entry because filterStations returns before the map is consulted; the
   * provider-all entry accepts every station.
   */
  private final Map<ChannelManagerFilter, Function<Station, Boolean>> filterMatchConditionMap =
      new HashMap<ChannelManagerFilter, Function<Station, Boolean>>() {
        {
          put(ChannelManagerFilter.PROVIDER_ALL_TAB, station -> true);
          put(ChannelManagerFilter.PROVIDER_FAVORITE_TAB, Station::isFavorite);
          put(ChannelManagerFilter.PROVIDER_FREE_TAB, Station::isFree);
          put(ChannelManagerFilter.PROVIDER_ENCRYPTED_TAB, Station::isEncrypted);
          put(ChannelManagerFilter.PROVIDER_AUDIO_TAB, Station::isAudioOnly);
          put(ChannelManagerFilter.PROVIDER_HD_TAB, Station::isHd);
          put(ChannelManagerFilter.PROVIDER_SD_TAB, Station::isSd);
          put(ChannelManagerFilter.PROVIDER_HIDDEN_TAB, station -> station.isHiddenOrDeleted(null));
        }
      };

  /**
   * Pending editor ranks take precedence as soon as any exist, and a station without one gets
   * Integer.MAX_VALUE. Example with pending {a:2, b:5}: a before b, and b before an unranked c;
   * two unranked stations tie, which is logged as an error and returns 0. Without pending ranks,
   * user provider ranks decide when either station has one and they differ; otherwise the original
   * station numbers decide.
   */
  private int stationCompare(SortOrder order, Station s1, Station s2) {
    switch (order) {
      case CHANNEL_NUMBER:
        Map<String, Integer> pendingRankMap = mChannelEditor.getPendingRankMap();
        if (!pendingRankMap.isEmpty()) {
          int s1PendingOrderRank =
              pendingRankMap.getOrDefault(s1.getUri(), Integer.MAX_VALUE);
          int s2PendingOrderRank =
              pendingRankMap.getOrDefault(s2.getUri(), Integer.MAX_VALUE);
          if (s1PendingOrderRank < s2PendingOrderRank) {
            return -1;
          } else if (s1PendingOrderRank > s2PendingOrderRank) {
            return 1;
          } else {
            Log.e(TAG, "Error comparing pending channel ranks, values should not be equal");
            return 0;
          }
        }

        if (s1.hasUserProviderRank() || s2.hasUserProviderRank()) {
          int result = StationComparator.STATION_USER_RANK_COMPARATOR.compare(s1, s2);
          if (result != 0) {
            return result;
          }
        }

        return StationComparator.ORIGINAL_STATION_NUMBER_COMPARATOR.compare(s1, s2);
      default:
        return StationComparator.STATION_NAME_COMPARATOR.compare(s1, s2);
    }
  }

  public ChannelEditor getChannelEditor() {
    return mChannelEditor;
  }

  /**
   * Returns the live list, which sortList reorders in place.
   */
  public List<Station> getStations() {
    return mStations;
  }

  public String getSourceId() {
    return mSourceId;
  }

  public boolean isUserRankSupported() {
    return mIsUserRankSupported;
  }
}

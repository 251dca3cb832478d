/*
 * Maintains the guide's flattened row list of stations for either a filtered screen or all
 * channels, built from GuideRepository data. requestEpgScreen picks the filter, reports a metric
 * and returns LiveData whose mapping runs processStationGroupList on each emission. That rebuilds
 * the row URI list, its index-aligned group-plus-station list and the lookup maps, and moves a
 * per-station invalidation listener onto the new rows. Station invalidations refetch the station,
 * patch the maps through updateStation and then notify StationUpdateListeners, while
 * recent-station invalidations refresh the default focus. Group updates rebuild the row lists
 * through processStationGroupUpdate, and the pill-filter methods throw
 * UnsupportedOperationException.
 */
package com.amazon.tv.livetv.guide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.guide.pills.GuideFilter;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContextMenuFilteredStationListManager implements StationListManager {


  /**
   * Enum names are sent as channel-guide metric event names by requestEpgScreen.
   */
  public enum GuideAction {
    SHOW_FAVORITE_ONLY_SCREEN,
    SHOW_PROVIDER_FILTERED_SCREEN,
    SHOW_ALL_CHANNEL_SCREEN,
    REMOVE_ROW_FROM_FAVORITE_SCREEN,
  }

  private static final String TAG = ContextMenuFilteredStationListManager.class.getSimpleName();


  /**
   * Station URIs of every group, concatenated in group order; replaced with a new list on each
   * rebuild, so a list previously returned by getEpgRowUris keeps its old contents.
   */
  private List<String> mEpgRowUris = new ArrayList<>();
  /**
   * Index-aligned with mEpgRowUris: entry i combines the group URI and the station URI at entry i,
   * and updateStation relies on this alignment.
   */
  private List<String> mStationGroupEpgRowUri = new ArrayList<>();
  /**
   * Holds only stations whose URI appears in mEpgRowUris.
   */
  private Map<String, Station> mEpgRowUriStationMap = new HashMap<>();
  /**
   * Keyed by the station item URI built from the TIF channel id; stations with a TIF id of zero or
   * less are never added.
   */
  private Map<String, Station> mEpgRowTifUriStationMap = new LinkedHashMap<>();
  /**
   * Station with the latest non-zero last tune time seen so far; only teardown clears it, so it
   * carries over between renders.
   */
  private Station mRecentTunedStationWhenRendering;
  /**
   * A set, so adding the same listener twice still notifies it only once per station refresh.
   */
  private Set<StationUpdateListener> mStationUpdateListeners = new HashSet<>();
  private final LiveTvContentServiceClient mLiveTvContentServiceClient;
  private final FilterManager mFilterManager;
  private final GuideDefaultFocusManager mDefaultFocusedManager;
  private final GuideRepository mRepository;

  /**
   * Refetches the invalidated station and updates the maps before notifying listeners, so
   * listeners calling getRowItem see the new station; an error response is only logged and no
   * listener is told.
   */
  private final LiveTvContentServiceClient.NotificationListener mStationNotificationListener =
      new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(final String uri) {
          mLiveTvContentServiceClient.makeRequest(
              uri,
              new BaseCallback() {
                @Override
                public void onResponse(BaseModel model) {
                  if (!model.isError()) {
                    final Station station = (Station) model;
                    updateStation(station);
                    for (StationUpdateListener listener : mStationUpdateListeners) {
                      listener.onUpdate(station);
                    }
                  } else {
                    Log.e(
                        TAG,
                        "Failed to get a new Station on notifying changes with uri : "
                            + uri);
                  }
                }
              });
        }
      };

  /**
   * Ignores the invalidated URI and always asks for the most recent station, whether the recent or
   * the last-tuned-list URI changed.
   */
  private final LiveTvContentServiceClient.NotificationListener mRecentNotificationListener =
      new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(final String uri) {
          mLiveTvContentServiceClient.makeRequest(
              UriBuilder.buildMostRecentStation(), mUpdateRecentStationFocusCallback);
        }
      };

  /**
   * Sets focus only for a successful CommandResult wrapping a Station; a successful result holding
   * anything else is dropped without a log, while errors or other model types are logged.
   */
  final BaseCallback mUpdateRecentStationFocusCallback =
      new BaseCallback() {
        @Override
        public void onResponse(final BaseModel model) {
          if (!model.isError() && model instanceof CommandResult) {
            final CommandResult mostRecentResult = (CommandResult) model;
            if (mostRecentResult.getModel() instanceof Station) {
              final Station station = (Station) (mostRecentResult.getModel());
              Log.i(
                  TAG,
                  "Setting last tuned station to be: " + station.getDisplayName());
              mDefaultFocusedManager.setLastTunedStation(station);
            }
          } else {
            Log.e(TAG, "Unable to set last tuned station. Received: " + model);
          }
        }
      };



  public ContextMenuFilteredStationListManager(
      LiveTvContentServiceClient liveTvContentServiceClient,
      FilterManager filterManager,
      GuideDefaultFocusManager defaultFocusedManager,
      GuideRepository repository) {
    mLiveTvContentServiceClient = liveTvContentServiceClient;
    mFilterManager = filterManager;
    mDefaultFocusedManager = defaultFocusedManager;
    mRepository = repository;
  }

  @Override
  public List<String> getEpgRowUris() {
    return mEpgRowUris;
  }

  @Override
  public List<String> getStationGroupEpgRowUris() {
    return mStationGroupEpgRowUri;
  }

  /**
   * Pill filtering is not offered here; filtering goes through FilterManager instead, so every
   * pill method throws.
   */
  @Override
  public void refreshGenreStationGroups() {
    throw new UnsupportedOperationException(
        "Pill filtering is not supported by ContextMenuFilteredStationListManager");
  }

  @Override
  public String getGenreDisplayOverrideOrDefault(EpgGenres genre, String defaultValue) {
    throw new UnsupportedOperationException(
        "Pill filtering is not supported by ContextMenuFilteredStationListManager");
  }

  /**
   * Test constructor that builds its own GuideRepository from the same client and filter manager.
   */
  @VisibleForTesting
  ContextMenuFilteredStationListManager(
      LiveTvContentServiceClient liveTvContentServiceClient,
      FilterManager filterManager,
      GuideDefaultFocusManager defaultFocusedManager,
      Context context) {
    this(
        liveTvContentServiceClient,
        filterManager,
        defaultFocusedManager,
        new GuideRepository(liveTvContentServiceClient, context, filterManager));
  }

  /**
   * The station listener is removed with the current mEpgRowUris, the same list it was last
   * registered with, and the recent listener with the same two URIs setListenToStationListUpdate
   * uses.
   */
  @Override
  public void teardown() {
    mRecentTunedStationWhenRendering = null;
    mRepository.teardown();
    mLiveTvContentServiceClient.removeNotificationListener(
        mStationNotificationListener, mEpgRowUris);
    mLiveTvContentServiceClient.removeNotificationListener(
        mRecentNotificationListener,
        Arrays.asList(
            "livetv://station/recent",
            "livetv://station/lasttunedlist"));
  }

  @Override
  public List<String> getStationGroupUriList() {
    return mRepository.getStationGroupUris();
  }

  @Override
  public Map<String, StationGroup> getStationGroupUriToModelMap() {
    return mRepository.getUriStationGroupMap();
  }

  @Override
  public void addStationUpdateListener(StationUpdateListener stationUpdateListener) {
    mStationUpdateListeners.add(stationUpdateListener);
  }

  @Override
  public void removeStationUpdateListener(StationUpdateListener stationUpdateListener) {
    mStationUpdateListeners.remove(stationUpdateListener);
  }

  @Override
  public BaseModel getRowItem(String uri) {
    return mEpgRowUriStationMap.get(uri);
  }

  @Override
  public BaseModel getRowItemFromTifUri(final String tifUri) {
    return mEpgRowTifUriStationMap.get(tifUri);
  }

  /**
   * Maps a TIF URI to its station, then to that station's first position in the row list; for
   * example, a station at row 3 gives 3, and an unknown TIF URI gives -1.
   */
  @Override
  public int getIndexForTifUri(final String tifUri) {
    final BaseModel model = mEpgRowTifUriStationMap.get(tifUri);
    return model == null ? -1 : mEpgRowUris.indexOf(model.getUri());
  }

  @Override
  public void setListenToStationListUpdate(boolean shouldListen) {
    mRepository.setListenToStationListUpdate(shouldListen);
    if (shouldListen) {
      mLiveTvContentServiceClient.addNotificationListener(
          mRecentNotificationListener,
          Arrays.asList(
              "livetv://station/recent",
              "livetv://station/lasttunedlist"));
    } else {
      mLiveTvContentServiceClient.removeNotificationListener(
          mRecentNotificationListener,
          Arrays.asList(
              "livetv://station/recent",
              "livetv://station/lasttunedlist"));
    }
  }

  /**
   * Shows the filtered screen only when FilterManager reports a filter screen and no preferred
   * focus group is set; otherwise uri stays null and all channels are requested.
   */
  @Override
  public LiveData<Boolean> requestEpgScreen() {
    String uri = null;
    GuideRepository.CurrentFilter currentFilter;
    if (mFilterManager.getIsFilterScreen() && mDefaultFocusedManager.getPreferFocusGroupUri() == null) {
      Log.i(TAG, "Request filtered screen");
      uri = mFilterManager.getFilterUriRequest();
      currentFilter = GuideRepository.CurrentFilter.QUERY;
      if (StationTag.FAVORITE.getValue().equals(mFilterManager.getFilterId())) {
        UiMetrics.getChannelGuideEvent(GuideAction.SHOW_FAVORITE_ONLY_SCREEN.name()).report();
      } else {
        UiMetrics.getChannelGuideEvent(GuideAction.SHOW_PROVIDER_FILTERED_SCREEN.name()).report();
      }
    } else {
      Log.i(TAG, "Request all channels screen");
      currentFilter = GuideRepository.CurrentFilter.ALL_CHANNELS;
      UiMetrics.getChannelGuideEvent(GuideAction.SHOW_ALL_CHANNEL_SCREEN.name()).report();
    }

    LiveData<GuideRepository.EpgData> epgDataLiveData =
        mRepository.fetchEpgData(currentFilter, uri);

    // Transformations.map runs processStationGroupList for each EpgData emission while the result
    // is observed; the true value only signals that the rows are ready.
    return Transformations.map(
        epgDataLiveData,
        new Function<GuideRepository.EpgData, Boolean>() {
          @Override
          public Boolean apply(final GuideRepository.EpgData epgData) {
            processStationGroupList(epgData);
            return true;
          }
        });
  }

  /**
   * A URI missing from the group map adds a null entry, keeping positions aligned with
   * getStationGroupUriList.
   */
  @Override
  public List<StationGroup> getStationGroupList() {
    List<StationGroup> stationGroups = new ArrayList<>();
    for (String stationGroupUri : getStationGroupUriList()) {
      stationGroups.add(getStationGroupUriToModelMap().get(stationGroupUri));
    }
    return stationGroups;
  }

  public void processStationGroupList(GuideRepository.EpgData epgData) {
    Map<String, StationGroup> uriStationGroupMap = epgData.getUriStationGroupMap();
    List<String> stationGroupUriList = epgData.getStationGroupUriList();

    // An empty group list turns the filter off, but processing still continues and leaves all row
    // lists and maps empty.
    if (stationGroupUriList.isEmpty()) {
      mFilterManager.setFilterOff(true);
    }

    // Unregisters the station listener with the old list.
    mLiveTvContentServiceClient.removeNotificationListener(
        mStationNotificationListener, mEpgRowUris);

    // Unregistering must come before this replacement, because the listener was registered against
    // the old list.
    mEpgRowUris = new ArrayList<>();
    mStationGroupEpgRowUri = new ArrayList<>();
    mEpgRowUriStationMap.clear();
    mEpgRowTifUriStationMap.clear();

    for (String stationGroupUri : stationGroupUriList) {
      // Assumes every listed group URI has an entry in the map.
      List<String> stationUris = uriStationGroupMap.get(stationGroupUri).getStationUris();
      mEpgRowUris.addAll(stationUris);
      for (String stationUri : stationUris) {
        mStationGroupEpgRowUri.add(
            GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri, stationUri));
      }
    }

    // Every fetched station feeds recent-tuned tracking, even stations outside the rows; only row
    // stations enter the lookup maps.
    for (Station station : epgData.getStationList()) {
      updateAndNotifyRecentlyTuned(station);
      if (mEpgRowUris.contains(station.getUri())) {
        mEpgRowUriStationMap.put(station.getUri(), station);
        if (station.getTifChannelId() > 0) {
          mEpgRowTifUriStationMap.put(
              UriContract.buildStationItemFromTifId(station.getTifChannelId()), station);
        }
      }
    }

    // Registers the station listener with the new list.
    mLiveTvContentServiceClient.addNotificationListener(mStationNotificationListener, mEpgRowUris);
  }

  /**
   * Stations not in the map are logged and ignored. For a hidden station the combined-list index
   * is read before the URI is removed; for example, with rows [a, b, c], hiding b removes combined
   * entry 1 and then "b". Only the first occurrence of a repeated URI is removed.
   */
  @VisibleForTesting
  void updateStation(Station station) {
    if (mEpgRowUriStationMap.containsKey(station.getUri())) {
      if (station.isHidden()) {
        mStationGroupEpgRowUri.remove(mEpgRowUris.indexOf(station.getUri()));
        mEpgRowUris.remove(station.getUri());
        mEpgRowUriStationMap.remove(station.getUri());
        // Removed whatever the TIF id, since removing an absent key changes nothing.
        mEpgRowTifUriStationMap.remove(
            UriContract.buildStationItemFromTifId(station.getTifChannelId()));
        // Remove notification listener for station removed
        mLiveTvContentServiceClient.removeNotificationListener(
            mStationNotificationListener, station.getUri());
      } else {
        mEpgRowUriStationMap.put(station.getUri(), station);
        if (station.getTifChannelId() > 0) {
          mEpgRowTifUriStationMap.put(
              UriContract.buildStationItemFromTifId(station.getTifChannelId()), station);
        }
      }
    } else {
      Log.e(TAG, "Error when update a station that is no longer in the station list");
    }
  }

  @Override
  public LiveData<StationGroup> getStationGroupUpdate() {
    return Transformations.map(
        mRepository.getStationGroupUpdate(),
        new Function<StationGroup, StationGroup>() {
          @Override
          public StationGroup apply(StationGroup stationGroup) {
            processStationGroupUpdate(stationGroup);
            return stationGroup;
          }
        });
  }

  /**
   * The first station with a non-zero tune time becomes the candidate, and later stations replace
   * it only when strictly newer; for example, times 0, 100, 50 and 200 leave the 200 station. The
   * current candidate, possibly null, is pushed to the focus manager on every call.
   */
  private void updateAndNotifyRecentlyTuned(Station station) {
    if (mRecentTunedStationWhenRendering == null && station.getLastTuneTime() != 0) {
      mRecentTunedStationWhenRendering = station;
    } else if (mRecentTunedStationWhenRendering != null
        && station.getLastTuneTime() > mRecentTunedStationWhenRendering.getLastTuneTime()) {
      mRecentTunedStationWhenRendering = station;
    }
    mDefaultFocusedManager.setLastTunedStation(mRecentTunedStationWhenRendering);
  }

  // Passing in a StationGroup from the CS, with the current complete list of stations
  @VisibleForTesting
  void processStationGroupUpdate(StationGroup stationGroup) {
    if (StationTag.FAVORITE.getValue().equals(stationGroup.getId())) {
      if (StationTag.FAVORITE.getValue().equals(mFilterManager.getFilterId())) {
        if (stationGroup.getStationUris().isEmpty()) {
          Log.i(TAG, "No more favorites, setting screen to false");
          mFilterManager.setFilterOff(true);
        }
      }
    }

    mLiveTvContentServiceClient.removeNotificationListener(
        mStationNotificationListener, mEpgRowUris);

    mEpgRowUris = new ArrayList<>();
    mStationGroupEpgRowUri = new ArrayList<>();

    Map<String, StationGroup> uriStationGroupMap = getStationGroupUriToModelMap();

    for (String stationGroupUri : getStationGroupUriList()) {
      List<String> stationUris = uriStationGroupMap.get(stationGroupUri).getStationUris();
      mEpgRowUris.addAll(stationUris);
      for (String stationUri : stationUris) {
        mStationGroupEpgRowUri.add(
            GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri, stationUri));
      }
    }

    mLiveTvContentServiceClient.addNotificationListener(mStationNotificationListener, mEpgRowUris);

    // Collects this group's station URIs that have no loaded station model; any such URI triggers
    // a full repository refresh. For example, a group of [a, b] with only a loaded causes a
    // refresh.
    List<String> removedStations = new ArrayList<>();
    for (String stationUri : stationGroup.getStationUris()) {
      if (!mEpgRowUriStationMap.containsKey(stationUri)) {
        removedStations.add(stationUri);
      }
    }

    if (!removedStations.isEmpty()) {
      mRepository.refreshData();
    }
  }

  @Override
  public boolean isProviderBlacklistedForFeature(String providerName, CxFeature feature) {
    return mRepository.isProviderBlacklistedForFeature(providerName, feature);
  }

  @Override
  public LiveData<Set<GuideFilter>> getEpgFilters() {
    throw new UnsupportedOperationException(
        "Pill filtering is not supported by ContextMenuFilteredStationListManager");
  }

  @Override
  public void applyFilter(GuideFilter selectedFilter) {
    throw new UnsupportedOperationException(
        "Pill filtering is not supported by ContextMenuFilteredStationListManager");
  }
}

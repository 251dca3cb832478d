/*
 * Keeps the stored station metadata in step with the channels TIF reports, through three syncs.
 * minimalChannelSync adds and removes stations without any remote matching. fullChannelSync sorts
 * TIF stations into new, changed, locally changed and gone, sends new and changed ones to the
 * StationMatcher, then applies the results. tifExtensionSync adds stations built from supplied
 * ContentValues. The full sync loads and matches without holding mLock and takes it only to write;
 * tifExtensionSync holds the lock throughout and sets mStationListDirty, which makes a full sync
 * that reaches the lock afterwards throw InterruptedException.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.HiddenProviderUseCase;
import com.amazon.livetv.contentservice.station.HiddenProviderUseCaseImpl;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.contentservice.utils.Result;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.google.common.collect.Collections2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;

public class StationSync {
    private static final String TAG = StationSync.class.getSimpleName();
    private final Context mContext;
    /**
     * Held for the whole of tifExtensionSync and for the write phase of fullChannelSync, so their
     * registry and DAO writes never interleave; mStationListDirty is set and checked under it.
     */
    private final Object mLock = new Object();
    private final TifStationLoader mTifStationLoader;
    private final StationMetadataDao mStationMetadataDao;
    private final StationMetadataRegistry mStationMetadataRegistry;
    private final IStationRegistry mStationRegistry;
    private final IProviderRegistry mProviderRegistry;
    private final HiddenProviderUseCase mHiddenProviderUseCase;
    private final GcsUserProviderPreferenceDao mUserProviderPreferenceDao;
    private final UserStationPreferenceDao mUserStationPreferenceDao;
    private final StationMatcher mStationMatcher;
    private final StationLogoGenerator mLogoGen;
    private final StationListSync mStationListSync;
    private final TifStationFilter mTifStationFilter;
    private final TifStationAdapter mTifStationAdapter;
    private final StationSyncMetricsReporter mStationSyncMetricsReporter;
    private final StationExternalIdMapHelper mStationExternalIdMapHelper;
    private final TifExtensionHelper mTifExtensionHelper;
    private final UserRankGenerator mUserRankGenerator;
    private final ProfileRegistry mProfileRegistry;
    private final LiveSettingsTabManager mLiveSettingsTabManager;
    private final Invalidator mInvalidator;
    private final SyncScheduler mSyncScheduler;
    private final LostPreferenceCheckUseCase mPreferenceCheckUseCase;

    /**
     * This indicates that the station data in the registry is effectively stale and new downloads
     * should pick up a fresh copy of the data. It is set after a TifExtension Sync and makes a
     * running full sync abort and restart.
     */
    private boolean mStationListDirty = false;

    public StationSync(Context context, TifStationLoader tifStationLoader,
            StationMetadataDao stationMetadataDao,
            GcsUserProviderPreferenceDao userProviderPreferenceDao,
            UserStationPreferenceDao userStationPreferenceDao,
            StationMetadataRegistry stationMetadataRegistry,
            IStationRegistry stationRegistry,
            IProviderRegistry providerRegistry,
            StationMatcher stationMatcher,
            StationLogoGenerator logoGen,
            StationListSync stationListSync,
            TifStationFilter tifStationFilter,
            TifStationAdapter tifStationAdapter,
            StationSyncMetricsReporter stationSyncMetricsReporter,
            StationExternalIdMapHelper stationExternalIdMapHelper,
            TifExtensionHelper tifExtensionHelper,
            UserRankGenerator userRankGenerator,
            ProfileRegistry profileRegistry,
            LiveSettingsTabManager liveSettingsTabManager,
            Invalidator invalidator,
            SyncScheduler syncScheduler,
            LostPreferenceCheckUseCase preferenceCheckUseCase) {

        mContext = context;
        mTifStationLoader = tifStationLoader;
        mStationMetadataDao = stationMetadataDao;
        mStationMetadataRegistry = stationMetadataRegistry;
        mStationRegistry = stationRegistry;
        mProviderRegistry = providerRegistry;
        // Created here from the provider preference DAO rather than passed in; addRemoveStations
        // asks it which newly added stations must be hidden.
        mHiddenProviderUseCase = new HiddenProviderUseCaseImpl(userProviderPreferenceDao);
        mUserProviderPreferenceDao = userProviderPreferenceDao;
        mUserStationPreferenceDao = userStationPreferenceDao;
        mStationMatcher = stationMatcher;
        mLogoGen = logoGen;
        mStationListSync = stationListSync;
        mTifStationFilter = tifStationFilter;
        mTifStationAdapter = tifStationAdapter;
        mStationSyncMetricsReporter = stationSyncMetricsReporter;
        mStationExternalIdMapHelper = stationExternalIdMapHelper;
        mTifExtensionHelper = tifExtensionHelper;
        mUserRankGenerator = userRankGenerator;
        mProfileRegistry = profileRegistry;
        mLiveSettingsTabManager = liveSettingsTabManager;
        mInvalidator = invalidator;
        mSyncScheduler = syncScheduler;
        mPreferenceCheckUseCase = preferenceCheckUseCase;
    }

    /**
     * Rewrites every registered station with a metadata expiration time of zero and invalidates
     * the station list sync; fullChannelSync sends any station whose hasStationMetadataExpired
     * reports true to remote matching.
     */
    public void expireAllStations() {
        List<StationMetadata> updates = new ArrayList<>();
        for (StationMetadata registered : mStationMetadataRegistry.getAll()) {
            StationMetadata updated = registered.toBuilder().metadataExpirationTime(0L).build();
            updates.add(updated);
        }
        mStationMetadataDao.updateStations(updates);
        mStationListSync.invalidate();
    }

    /**
     * Adds TIF channels unknown to the registry, using prematch data only, and removes registered
     * entitled stations that TIF no longer lists; nothing is matched remotely and metadata of
     * existing stations is left alone.
     */
    public void minimalChannelSync(List<TifStation> tifChannels) {
        Log.i(TAG, "Start minimal channel sync");

        Map<Long, StationMetadata> toAdd = new HashMap<>();
        // Starts as every entitled registered station, and each one still seen in TIF is taken out
        // below. What remains is the set gone from TIF. Non-entitled stations are never removal
        // candidates.
        Set<StationMetadata> toRemove = new HashSet<>(
                Collections2.filter(mStationMetadataRegistry.getAll(), s -> s != null && s.isEntitled()));

        for (TifStation tifStation : tifChannels) {
            StationMetadata station = mStationMetadataRegistry.getByTifId(tifStation.getTifId());
            if (station == null) {
                // Keyed by TIF id, which addRemoveStations later uses to decide whether a removed
                // station's logo can be deleted.
                toAdd.put(tifStation.getTifId(), mTifStationAdapter.adaptPrematch(tifStation));
            } else {
                toRemove.remove(station);
            }
        }

        // Called before any write, so the registry still holds its pre-sync contents when the
        // stats are computed.
        mPreferenceCheckUseCase.reportStatsIfEnabled(tifChannels, new HashSet<>(toAdd.values()), toRemove);

        if (toRemove.size() > 0 || toAdd.size() > 0){
            try {
                int sizeBefore = mStationMetadataRegistry.size();
                addRemoveStations(toRemove, toAdd);
                // Refreshes the live tab setting only when the registry was empty before this
                // sync, for example on the first sync after install or after all stations were
                // lost.
                if (sizeBefore == 0 && (toRemove.size() > 0 || toAdd.size() > 0)) {
                    mLiveSettingsTabManager.updateLiveTabSettingValue();
                }
                mLiveSettingsTabManager.updateBroadcastChannelAvailability();
            } catch (Exception ex) {
                // Any failure is logged and swallowed, so the final log line still reports the
                // planned add and remove counts, not what was written.
                Log.e(TAG, "Error during minimal channel sync " + ex);
            }
        }

        Log.i(TAG, String.format("Finished minimal channel sync, found: %d, added: %d, removed: %d",
                tifChannels.size(),
                toAdd.size(),
                toRemove.size()));
    }

    /**
     * This represents a full channel synchronization.
     * Entry point for a full download.
     * Where we consolidate stations from TIF.
     * Where we request a match for new and changed stations.
     *
     * @param downloadTrigger what triggered this sync, e.g. RETRY_FOR_EMPTY.
     */
    public void fullChannelSync(SyncTrigger downloadTrigger) throws InterruptedException {
        Log.i(TAG, "Started full channel sync");
        // Cleared at the start so that only a TifExtension sync finishing during this run makes
        // the lock check below abort it.
        mStationListDirty = false;

        List<TifStation> tifStations = mTifStationLoader.loadAll();
        tifStations = mTifStationFilter.filter(tifStations);
        List<TifStation> toAdd = new ArrayList<>();
        Map<TifStation, StationMetadata> toUpdate = new HashMap<>();
        List<StationMetadata> toLocalUpdate = new ArrayList<>();
        // Same seeding as in minimalChannelSync: entitled registered stations, narrowed in the
        // loop to those missing from TIF.
        Set<StationMetadata> toRemove = new HashSet<>(
                Collections2.filter(mStationMetadataRegistry.getAll(), s -> s != null && s.isEntitled()));
        boolean shouldDownloadFileList = false;
        Set<TifStation> otaStations = new HashSet<>();

        int sizeBefore = mStationMetadataRegistry.size();

        // With an empty registry, every generated logo is discarded so newly added stations start
        // without leftovers.
        if (sizeBefore == 0) {
            mLogoGen.deleteAll();
        }

        for (TifStation station : tifStations) {
            StationMetadata gcsStation = mStationMetadataRegistry.getByTifId(station.getTifId());

            // Every OTA station is collected, changed or not, so that a match can include the full
            // OTA set when shouldDownloadFileList becomes true.
            if (TifStationFilter.isOtaStation(station)) {
                otaStations.add(station);
            }

            if (gcsStation == null) {
                toAdd.add(station);
                if (TifStationFilter.isOtaStation(station)) {
                    shouldDownloadFileList = true;
                }
            } else {
                // Existing Station will be removed only if it's no longer found in TIF.
                toRemove.remove(gcsStation);

                // A station counts as up to date only if its metadata has not expired and every
                // tuner field and the promoted-extension state agree with TIF; anything else is
                // rematched below.
                if (checkStationUpdated(station, gcsStation)) {
                    // TIF Station is already synced to Metadata
                    if (!shouldUpdateLocalStationData(station, gcsStation)) {
                        // Push TifChannel attributes to local DB
                        toLocalUpdate.add(mTifStationAdapter
                                .convertLocalUpdatedStation(station, gcsStation));
                    }
                } else {
                    // Changed or expired station needs a remote match
                    toUpdate.put(station, gcsStation);
                    // A changed OTA station, like a new one, makes the match include all OTA
                    // stations, not just this one.
                    if (TifStationFilter.isOtaStation(station)) {
                        shouldDownloadFileList = true;
                    }
                }
            }
        }

        // Checked before the remote match so a cancelled sync does no network work;
        // Thread.interrupted also clears the interrupt flag.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // Runs outside mLock, so a tifExtensionSync can complete while this is in progress, which
        // the dirty check below detects.
        StationMatchContainer matchResults = downloadStations(toAdd, toUpdate.keySet(),
                otaStations, shouldDownloadFileList, downloadTrigger);

        // Passed as skipInvalidation to updateStationMetadata, since addRemoveStations already
        // invalidates the whole station list when stations are added or removed.
        boolean shouldUpdateStationList = toAdd.size() > 0 || toRemove.size() > 0;

        // now acquire lock, update registry and related things
        synchronized (mLock) {
            // station list updated while our download is in progress
            // meaning it is completed with metadata confirmed
            // which means our current request is "obsolete" and need restart
            if (mStationListDirty) {
                // The thrown InterruptedException propagates to the caller, discarding everything
                // computed above; nothing has been written yet at this point.
                Log.i(TAG, "station list is dirty, abort sync and restart sync");
                // throw interruption for the sync-framework-like behavior (restart the entire thing)
                throw new InterruptedException();
            }

            // Local-only updates are written first, under the lock, and need no match result.
            mStationMetadataDao.updateStations(toLocalUpdate);

            if (toUpdate.size() > 0) {
                List<String> toUpdateKeys = new ArrayList<>();
                for (Map.Entry<TifStation, StationMetadata> entry : toUpdate.entrySet()) {
                    toUpdateKeys.add(entry.getValue().getStationKey());
                }
                updateStationMetadata(toUpdate, matchResults, shouldUpdateStationList);
            }

            Map<Long, StationMetadata> addedStations = new HashMap<>();

            if (toRemove.size() > 0 || toAdd.size() > 0) {
                try {
                    // External id mappings of removed stations are deleted before the stations
                    // themselves.
                    removeExternalId(toRemove);
                    addedStations = buildStations(toAdd, matchResults);
                    addRemoveStations(toRemove, addedStations);
                } catch (SQLException e) {
                    Log.e(TAG, "Unexpected database error", e);
                    // On a database error, the map is cleared so the checks and the log below
                    // treat the run as having added nothing.
                    addedStations.clear();
                }

                // Going from an empty registry to having stations refreshes the live tab. If this
                // run was the scheduled retry, it also reports that the retry found stations.
                if (addedStations.size() > 0 && sizeBefore == 0) {
                    mLiveSettingsTabManager.updateLiveTabSettingValue();
                    if (downloadTrigger == SyncTrigger.RETRY_FOR_EMPTY) {
                        Log.i(TAG, "Found stations on Retry for Empty");
                        GcsMetrics.getFoundStationsOnRetryEventMetrics().report();
                    }
                } else if (toRemove.size() > 0 && mStationMetadataRegistry.size() == 0) {
                    mLiveSettingsTabManager.updateLiveTabSettingValue();
                    // Retry initial sync once
                    Log.i(TAG, "Removing all stations, re-schedule sync job to confirm.");
                    // Reached when removals left the registry empty. It schedules another sync
                    // with RETRY_FOR_EMPTY, so a transiently empty TIF list is checked again; 500L
                    // is passed as the delay argument.
                    SyncSchedulerService.Companion.startService(mContext, SyncTrigger.RETRY_FOR_EMPTY, 500L);
                }
                mLiveSettingsTabManager.updateBroadcastChannelAvailability();
            }

            Log.i(TAG, String.format("Finished full channel sync, found: %d, added: %d, removed: %d, updated: %d",
                    tifStations.size(),
                    addedStations.size(),
                    toRemove.size(),
                    toUpdate.size()));
        }

        // TODO if there is number update/changes, do we need to relayout? do we need invalidation/ do notify?
        // TODO implement a next sync scheduler so that after relayout, we can wait a bit and do a rematch
        // TODO to confirm the ranks.
        mStationSyncMetricsReporter.report();

        // Procedure all steps of Station List Sync
        mStationListSync.sync();
    }

    /**
     * Applies a batch of removals and additions. Hidden-station preferences are computed from the
     * added stations before anything is written. Provider user ranks for the current profile are
     * updated, the DAO writes the removals and additions in one call, and then the preferences are
     * stored. Throws SQLException or InterruptedException from the collaborators, leaving the
     * invalidation and logo cleanup undone.
     */
    void addRemoveStations(
            Collection<StationMetadata> toRemove,
            Map<Long, StationMetadata> toAdd
    ) throws SQLException, InterruptedException {
        List<UserStationPreference> updatedStationNumbers = mHiddenProviderUseCase.getStationsToHide(toAdd.values());

        // The station list sync is invalidated before the database changes, so the list is rebuilt
        // once the sync runs next.
        mStationListSync.invalidate();

        mUserRankGenerator.updateProviderUserRank(
                new ArrayList<>(toAdd.values()),
                mProfileRegistry.getCurrentProfileId()
        );

        List<String> toRemoveKeys = new ArrayList<>(toRemove.size());
        for (StationMetadata s : toRemove) {
            toRemoveKeys.add(s.getStationKey());
        }

        mStationMetadataDao.removeAddStations(toRemove, toAdd.values());
        mUserStationPreferenceDao.updatePreferences(updatedStationNumbers);

        Log.i(TAG, "Notify Station List Changes");

        // Always invalidate the station list. The list has changed if new stations have been added
        // or if old stations have been removed.
        mInvalidator.invalidateAllModelList();
        // Invalidation happens even when both inputs are empty, because callers only reach here
        // after deciding the list changed.
        mInvalidator.invalidateDebounced("livetv://station/list/device/update");

        for (StationMetadata station : toRemove) {
            // toAdd is keyed by TIF channel id, so a station removed and re-added under the same
            // id, say 7, keeps its logo; only logos of ids not re-added are deleted.
            if (!toAdd.containsKey(station.getTifChannelId())) {
                mLogoGen.delete(station.getTifChannelId());
            }
        }
    }

    /**
     * Builds the new metadata for each changed station from its match result, writes them in one
     * DAO call, and then invalidates UI data. A change to display name, number or browsability
     * invalidates the whole station list. Otherwise, only the genre and provider rows whose
     * catalog ids changed are refreshed. Every station in toUpdate must have an entry in
     * matchResults, since its result is dereferenced unchecked.
     */
    void updateStationMetadata(
            Map<TifStation, StationMetadata> toUpdate,
            StationMatchContainer matchResults,
            boolean skipInvalidation
    ) {
        List<StationMetadata> stationList = new ArrayList<>();
        Set<String> catalogIds = new HashSet<>();
        boolean shouldInvalidate = false;
        boolean shouldUpload = false;

        for (Map.Entry<TifStation, StationMetadata> entry : toUpdate.entrySet()) {
            StationMetadata previousStation = entry.getValue();
            TifStation tifStation = entry.getKey();
            Result<StationMatch, UnmatchedStation> result = matchResults.get(tifStation.getTifId());

            StationMetadata updatedStation;

            // On an intermittent match failure, the previous metadata is kept and only its
            // expiration time is replaced with the one carried by the error. This keeps the old
            // match and lets a later sync retry it; permanent failures and successes go through
            // the adapter.
            if (!result.isSuccessful() && result.getError().isIntermittentFailure()) {
                updatedStation = previousStation.toBuilder()
                        .metadataExpirationTime(result.getError().getMetadataExpirationTime())
                        .build();
            } else {
                updatedStation = mTifStationAdapter.convertUpdatedStation(tifStation, result, previousStation);
            }

            // Once one station needs an upload or a card invalidation, the check is skipped for
            // the rest, since a single true is enough.
            if (!shouldUpload) {
                shouldUpload = checkUploadRequired(previousStation, updatedStation);
            }

            if (!shouldInvalidate) {
                shouldInvalidate = checkCardInvalidationRequired(previousStation, updatedStation);
            }

            // Catalog ids collect the genres that appeared or disappeared. When the
            // promoted-via-extension state flips, they also collect the station's playback input
            // id.
            catalogIds.addAll(getGenreChanges(previousStation, updatedStation));
            boolean providerChanged = checkProviderUpdated(previousStation, updatedStation);
            if (providerChanged) {
                catalogIds.add(updatedStation.getPlaybackInputId());
            }
            stationList.add(updatedStation);
        }

        mStationMetadataDao.updateStations(stationList);

        // When the caller is about to add or remove stations, addRemoveStations invalidates
        // everything anyway, so both invalidations here are skipped.
        if (!skipInvalidation) {
            if (shouldInvalidate) {
                mInvalidator.invalidateAllModelList();
                mInvalidator.invalidateDebounced("livetv://station/list/device/update");
            } else if (catalogIds.size() > 0) {
                mInvalidator.invalidateDebounced(UriContract.buildRowUpdate(new ArrayList(catalogIds)));
            }
        }

        // Changes to the fields in checkUploadRequired mark the station list sync stale; this is
        // done even when invalidation was skipped.
        if (shouldUpload) {
            mStationListSync.invalidate();
        }
    }

    /**
     * A helper to create a match request and pass forward to {@link StationMatcher} to use for the
     * actual match request.
     *
     * @return {@link StationMatchContainer} containing success and failures.
     */
    StationMatchContainer downloadStations(
            Collection<TifStation> toAdd,
            Collection<TifStation> toUpdate,
            Collection<TifStation> otaStations,
            boolean shouldDownload,
            SyncTrigger downloadTrigger) throws InterruptedException {
        // Returns an empty container when nothing is new or changed, even if there are OTA
        // stations; callers then only look up results for stations in toAdd or toUpdate, which are
        // empty.
        if (toAdd.size() <= 0 && toUpdate.size() <= 0) {
            return new StationMatchContainer();
        }

        // A set removes duplicates when the OTA stations are added. For example, one new OTA
        // station plus three unchanged OTA stations gives four stations to match.
        Set<TifStation> unmatchedTifStations = new HashSet<>(toAdd);
        unmatchedTifStations.addAll(toUpdate);

        // Include all OTA stations in the match when requested.
        if (shouldDownload) {
            unmatchedTifStations.addAll(otaStations);
        }

        // The request metadata carries only the new and changed counts, not the extra OTA stations
        // added to the match.
        ServiceRequestMetadata metadata = Utils.prepareRequestMetadata(toAdd.size(), toUpdate.size(), downloadTrigger);
        return mStationMatcher.match(unmatchedTifStations, metadata);
    }

    /**
     * Converts each new TIF station with its match result and keys it by the converted station's
     * TIF channel id, the key addRemoveStations uses for logo retention.
     */
    private Map<Long, StationMetadata> buildStations(
            Collection<TifStation> newStations,
            StationMatchContainer matchResults) {
        Map<Long, StationMetadata> stationList = new HashMap<>(newStations.size());

        for (TifStation tifStation : newStations) {
            StationMetadata updatedStation = mTifStationAdapter.convertStation(tifStation,
                    matchResults.get(tifStation.getTifId()));
            stationList.put(updatedStation.getTifChannelId(), updatedStation);
        }

        return stationList;
    }

    /**
     * Returns true when all nine local attributes agree. Hidden channel number is compared against
     * the negation of shouldDisplayChannelNumber, so a TIF station that displays its number
     * matches a stored station whose number is not hidden.
     */
    private boolean shouldUpdateLocalStationData(TifStation tifStation, StationMetadata gcsStation) {
        // Station Metadata check
        boolean serviceCheck = new EqualsBuilder()
                .append(tifStation.getNumber(), gcsStation.getOriginalStationNumber())
                .append(tifStation.isBrowsable(), gcsStation.isBrowsable())
                .append(tifStation.isSearchable(), gcsStation.isSearchable())
                .append(tifStation.getPlaybackDeepLinkUri(), gcsStation.getPlaybackDeepLinkUri())
                .append(tifStation.getShortServiceName(), gcsStation.getShortName())
                .append(tifStation.getTifInput(), gcsStation.getPlaybackInputId())
                .append(tifStation.getBarkerChannelId(), gcsStation.getBarkerChannelId())
                .append(tifStation.getProviderGenres(), gcsStation.getProviderGenres())
                .append(!tifStation.shouldDisplayChannelNumber(), gcsStation.hasHiddenChannelNumber())
                .isEquals();
        return serviceCheck;
    }

    private boolean checkStationSynced(TifStation tifStation, StationMetadata gcsStation) {
        // True when both sides carry PROMOTED_EXTENSION or neither does. A TIF station newly
        // promoted while the stored one is not gives false and forces a rematch.
        boolean promtedExtCheck = (!tifStation.getProviderAttributes().contains(EpgStationAttribute.PROMOTED_EXTENSION)
                && !gcsStation.getAttributes().contains(EpgStationAttribute.PROMOTED_EXTENSION))
                || (tifStation.getProviderAttributes().contains(EpgStationAttribute.PROMOTED_EXTENSION)
                && gcsStation.getAttributes().contains(EpgStationAttribute.PROMOTED_EXTENSION));

        // Matching tuner check
        boolean tunerCheck = new EqualsBuilder()
                .append(tifStation.getName(), gcsStation.getTifName())
                .append(tifStation.getTsid(), gcsStation.getTsid())
                .append(tifStation.getExternalIdValue(), gcsStation.getExternalIdValue())
                .append(tifStation.getExternalIdType(), gcsStation.getExternalIdType())
                .append(tifStation.getServiceId(), gcsStation.getServiceId())
                .append(tifStation.getServiceType(), gcsStation.getServiceType())
                .append(tifStation.getOriginalNetworkId(), gcsStation.getOriginalNetworkId())
                .append(tifStation.getChannelType(), gcsStation.getChannelType())
                .append(tifStation.getLogoPath(), gcsStation.getLocalLogoPath())
                .isEquals();
        // Both the tuner fields and the promoted-extension state must agree for the station to
        // count as already synced.
        return tunerCheck && promtedExtCheck;
    }

    private boolean checkStationUpdated(TifStation tifStation, StationMetadata gcsStation) {
        // Expiry is checked first, so an expired station is rematched without comparing any
        // fields.
        return !gcsStation.hasStationMetadataExpired() && checkStationSynced(tifStation, gcsStation);
    }

    private void removeExternalId(Set<StationMetadata> toRemove) {
        for (StationMetadata station : toRemove) {
            // Only mappings with both a type and a value are deleted; stations missing either are
            // skipped.
            if (station.getExternalIdType() != null && station.getExternalIdValue() != null) {
                mStationExternalIdMapHelper.delete(station.getExternalIdType(), station.getExternalIdValue());
            }
        }
    }

    /**
     * Adds TIF stations for the given ids that are not yet registered, building them from each
     * id's ContentValues rather than from a remote match. Already-registered stations are written
     * back to the DAO unchanged. Everything runs under mLock, and the method returns false if any
     * database step failed or was interrupted.
     */
    public boolean tifExtensionSync(Map<Long, ContentValues> ids) {
        synchronized (mLock) {
            Log.i(TAG, "Start TifExtension sync");
            // Only the stations named by the map's keys are loaded, then the same filter as the
            // full sync is applied.
            List<TifStation> tifStations = mTifStationLoader.loadStations(ids.keySet());
            tifStations = mTifStationFilter.filter(tifStations);
            List<TifStation> toAdd = new ArrayList<>();
            List<StationMetadata> toUpdate = new ArrayList<>();
            boolean databaseOperationSuccess = true;

            for (TifStation station : tifStations) {
                StationMetadata gcsStation = mStationMetadataRegistry.getByTifId(station.getTifId());
                if (gcsStation == null) {
                    toAdd.add(station);
                } else {
                    toUpdate.add(gcsStation);
                }
            }

            if (toUpdate.size() > 0) {
                databaseOperationSuccess = mStationMetadataDao.updateStations(toUpdate);
            }

            if (toAdd.size() > 0) {
                try {
                    Map<Long, StationMetadata> values = buildStations(toAdd, ids);
                    // Nothing is removed here, so no existing station loses its logo.
                    addRemoveStations(Collections.emptyList(), values);
                } catch (SQLException e) {
                    Log.e(TAG, "Unexpected database error", e);
                    databaseOperationSuccess = false;
                } catch (InterruptedException e) {
                    Log.e(TAG, "Interrupt received during TifExtension Sync");
                    databaseOperationSuccess = false;
                }
            }

            // once TifExtension-triggered interruptible sync (this fn) done:
            // set dirty flag that signals any full/partial downloads that any station data is confirmed
            mStationListDirty = true;

            if (databaseOperationSuccess) {
                Log.i(TAG, String.format("Finished TifExtension channel sync, added: %d, updated: %d",
                        toAdd.size(), toUpdate.size()));
            } else {
                Log.i(TAG, String.format("Failed TifExtension channel sync, toAdd: %d, toUpdate: %d",
                        toAdd.size(), toUpdate.size()));
            }

            return databaseOperationSuccess;
        }
    }

    /**
     * Returns the symmetric difference of old and new genre sets, each made of the plain genres
     * plus normalized provider genres. For example, new {News, Sports} and old {Sports, Kids} give
     * {News, Kids}, since Sports appears in both.
     */
    Set<String> getGenreChanges(StationMetadata oldStation, StationMetadata updatedStation) {
        // New Genres
        Set<String> newStationGenres = new HashSet<>(updatedStation.getGenres());
        Set<String> oldStationGenres = new HashSet<>(oldStation.getGenres());

        for (String genre : updatedStation.getProviderGenres()) {
            newStationGenres.add(GenreManager.normalizeToCatalogGenre(genre));
        }

        for (String genre : oldStation.getProviderGenres()) {
            oldStationGenres.add(GenreManager.normalizeToCatalogGenre(genre));
        }

        // Symmetric difference
        Set<String> catalogIdDiff = new HashSet<>(newStationGenres);
        for (String id : oldStationGenres) {
            // add returning false means the id is in both sets, so it is dropped from the
            // difference instead.
            if (!catalogIdDiff.add(id)) {
                catalogIdDiff.remove(id);
            }
        }

        return catalogIdDiff;
    }

    boolean checkProviderUpdated(StationMetadata oldStation, StationMetadata updatedStation) {
        // Only a flip of the promoted-via-extension flag counts; other provider fields are not
        // compared.
        return oldStation.isPromotedViaExtension() != updatedStation.isPromotedViaExtension();
    }

    /**
     * True if the enhanced flag or any of eight naming, id, tuner or number fields differ;
     * null-safe via Objects.equals.
     */
    private boolean checkUploadRequired(StationMetadata oldStation, StationMetadata updatedStation) {
        return oldStation.isAmazonEnhanced() != updatedStation.isAmazonEnhanced()
                || !Objects.equals(oldStation.getAffiliateCallsign(), updatedStation.getAffiliateCallsign())
                || !Objects.equals(oldStation.getAffiliateName(), updatedStation.getAffiliateName())
                || !Objects.equals(oldStation.getDisplayName(), updatedStation.getDisplayName())
                || !Objects.equals(oldStation.getExternalIdValue(), updatedStation.getExternalIdValue())
                || !Objects.equals(oldStation.getExternalIdType(), updatedStation.getExternalIdType())
                || !Objects.equals(oldStation.getTifName(), updatedStation.getTifName())
                || !Objects.equals(oldStation.getTsid(), updatedStation.getTsid())
                || !Objects.equals(oldStation.getOriginalStationNumber(), updatedStation.getOriginalStationNumber());
    }

    /**
     * Limited to the three fields shown on cards: display name, original station number and
     * browsability.
     */
    private boolean checkCardInvalidationRequired(StationMetadata oldStation, StationMetadata updatedStation) {
        return !Objects.equals(oldStation.getDisplayName(), updatedStation.getDisplayName())
                || !Objects.equals(oldStation.getOriginalStationNumber(), updatedStation.getOriginalStationNumber())
                || (oldStation.isBrowsable() != updatedStation.isBrowsable());
    }

    /**
     * Same keying as the match-based overload, but stations are built from each TIF id's
     * ContentValues; an id missing from the map passes null to the converter.
     */
    private Map<Long, StationMetadata> buildStations(
            Collection<TifStation> newStations,
            Map<Long, ContentValues> ids) {
        Map<Long, StationMetadata> stationList = new HashMap<>(newStations.size());

        for (TifStation tifStation : newStations) {
            StationMetadata updatedStation =
                    mTifExtensionHelper.convertStation(tifStation, ids.get(tifStation.getTifId()));
            stationList.put(updatedStation.getTifChannelId(), updatedStation);
        }

        return stationList;
    }
}

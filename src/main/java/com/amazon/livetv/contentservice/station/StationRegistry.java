/*
 * Keeps one StationCache per profile and serves lookups from the active profile's cache, or from a
 * named profile's cache in the ForProfile methods. Caches are built from the station metadata
 * registry, filtered by each profile's provider preferences. They are rebuilt either all at once
 * or for a single profile, and the map is replaced as a whole rather than edited. Profile
 * callbacks and metadata changes drive the rebuilds. Each rebuild of the current profile and each
 * profile switch goes through setActiveCacheAndInvalidate, which diffs the old and new active
 * caches, invalidates changed URIs and station groups, and reports added and removed stations to
 * registered listeners.
 */
package com.amazon.livetv.contentservice.station;

import static androidx.core.os.TraceKt.trace;

import android.util.Log;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.UserProviderPreference;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Central registry for all Stations.
 * <br><br>
 * Provides access to ALL stations without concern of which profile it belongs to. Utilizes an
 * internal cache to store stations for different profiles and switches between the different caches
 * on profile changes.
 */
public class StationRegistry implements IStationRegistry {
    private static final String TAG = StationRegistry.class.getSimpleName();
    /**
     * When 30 or more stations changed in one swap, per-station URIs are not invalidated, but
     * group URIs still are.
     */
    private final int SINGLE_INVALIDATION_LIMIT = 30;
    /**
     * A synchronized list, so listeners can register and deregister from any thread;
     * notifyListeners iterates over a copy.
     */
    private List<StationCacheChangeListener> mListeners;

    /**
     * Volatile to ensure that whenever the Map reference changes, the change is visible across the
     * threads.
     */
    private volatile Map<String, StationCache> mStationCacheMap;

    private final StationMetadataRegistry mStationMetadataRegistry;
    private final ProfileRegistry mProfileRegistry;
    private final Invalidator mInvalidator;
    /**
     * Profile lifecycle callbacks: a full rebuild when all profiles load, a single-profile rebuild
     * when one profile loads, and a switch to an already built cache when the profile changes.
     */
    private ProfileRegistry.ProfileChangeListener mProfileChangeListener = new ProfileRegistry.ProfileChangeListener() {
        // Only read and written through getPriority and setPriority.
        private int notificationPriority;

        @Override
        public void onAllProfilesLoaded() {
            trace("StationRegistry.onAllProfilesLoaded", () -> {
                loadCache();
                return null;
            });
        }

        @Override
        public void onProfileLoaded(String profileId) {
            trace("StationRegistry.onProfileLoaded", () -> {
                loadCache(profileId);
                return null;
            });
        }

        @Override
        public void onChanged(String profileId) {
            // Nothing is rebuilt here, so the switch relies on a cache that loadCache built
            // earlier; a profile without a cache is only logged.
            StationCache newCache = mStationCacheMap.get(profileId);
            if (newCache != null) {
                setActiveCacheAndInvalidate(newCache);
                // Favorites and profile data depend on the active profile
                mInvalidator.invalidateDebounced(UriContract.buildStationGroup(StationGroup.GroupType.TAG, StationTag.FAVORITE.getValue()));
                mInvalidator.invalidateDebounced("livetv://profile/update");
            } else {
                Log.e(TAG, "Station cache not found for changed profile!");
            }
        }

        @Override
        public int getPriority() {
            return this.notificationPriority;
        }

        @Override
        public void setPriority(int priority) {
            this.notificationPriority = priority;
        }
    };
    /**
     * Every getter reads this once into a local, so the null check and the following call use the
     * same cache even if a swap happens in between.
     */
    private StationCache mActiveStationCache;
    /**
     * Static, so it is shared by all instances. It becomes true after the first rebuild of either
     * kind that gets past its guard checks.
     */
    private static boolean isLoadedAtleastOnce = false;

    @Inject
    public StationRegistry(StationMetadataRegistry stationMetadataRegistry, ProfileRegistry profileRegistry, Invalidator invalidator) {
        this.mStationMetadataRegistry = stationMetadataRegistry;
        this.mProfileRegistry = profileRegistry;
        this.mInvalidator = invalidator;
        this.mStationCacheMap = Collections.emptyMap();
        this.mListeners = Collections.synchronizedList(new ArrayList<>());
        // Registered before the first load, so later metadata notifications rebuild the caches.
        stationMetadataRegistry.addListener(this::loadCache);
        profileRegistry.addListener(mProfileChangeListener, 1);
        trace("StationRegistry.constructor", () -> {
            // If profiles are not loaded yet, this initial load is refused and does nothing;
            // onAllProfilesLoaded performs it later.
            loadCache();
            return null;
        });
    }

    @Override
    public List<Station> getStations() {
        // Returns an empty list, not null, until a cache has been activated.
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getStations();
        }
        return Collections.emptyList();
    }

    @Override
    public List<Station> getStationsForProfile(String profileId) {
        // Only looks in caches already built, so an unknown or not yet loaded profile yields an
        // empty list.
        StationCache cache = mStationCacheMap.get(profileId);
        if (cache != null) {
            return cache.getStations();
        }
        return Collections.emptyList();
    }

    @Override
    public Station getByUri(String uri) {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getByUri(uri);
        }
        return null;
    }

    @Override
    public List<Station> getByUris(Collection<String> uris) {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getByUris(uris);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Station> getByUrisForProfile(Collection<String> uris, String profileId) {
        StationCache cache = mStationCacheMap.get(profileId);
        if (cache != null) {
            return cache.getByUris(uris);
        }
        return Collections.emptyList();
    }

    @Override
    public Station getByTifId(long tifId) {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getByTifId(tifId);
        }
        return null;
    }

    @Override
    public Station getByUid(long uid) {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getByUid(uid);
        }
        return null;
    }

    @Override
    public Collection<Station> getByAmzId(String amzId) {
        // Unlike the list getters, this returns null rather than an empty collection when no cache
        // is active.
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getByAmzId(amzId);
        }
        return null;
    }

    @Override
    public Collection<String> getAllAmzIds() {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getAllAmzIds();
        }
        return Collections.emptyList();
    }

    @Override
    public int size() {
        // Counts the active profile's stations, giving 0 before any cache is active.
        return getStations().size();
    }

    public static boolean getIsLoadedAtleastOnce() {
        return isLoadedAtleastOnce;
    }

    @Override
    public String getNonEnhancedIdCsv() {
        StationCache activeCache = mActiveStationCache;
        if (activeCache != null) {
            return activeCache.getNonEnhancedIdCsv();
        }
        // Returns an empty string when no cache is active.
        return "";
    }

    private void loadCache(String profileId) {
        Log.i(TAG, "Reloading cache for a single profile");
        trace("loadCache(profileId)", () -> {
            if (!mProfileRegistry.isLoaded()) {
                Log.w(TAG, "Refused to load station cache as Profiles are not loaded yet");
                return null;
            }
            // Works on a copy, so readers of mStationCacheMap keep seeing the complete old map
            // until the new one is assigned below.
            Map<String, StationCache> newCacheMap = new HashMap<>(mStationCacheMap);
            List<StationMetadata> allStationMetadata = mStationMetadataRegistry.getAll();
            Map<String, UserProviderPreference> tempProviderPreferenceMap = mProfileRegistry.getProviderPreferencesForProfile(profileId);
            // A station is kept if it is entitled, or if this profile's preference for its
            // playback input has previewState set to true. A missing preference or a null
            // previewState excludes it. Collections2.filter returns a live view, so copying it
            // into an ArrayList takes a snapshot.
            List<StationMetadata> filteredStationMetadata = new ArrayList<>(Collections2.filter(allStationMetadata, station -> {
                if (station == null) {
                    Log.e(TAG, "Found null station! skipping...");
                    return false;
                }
                if (station.isEntitled()) {
                    return true;
                }
                UserProviderPreference tempProviderPreference = tempProviderPreferenceMap.get(station.getPlaybackInputId());
                return tempProviderPreference != null && tempProviderPreference.getPreviewState() != null && tempProviderPreference.getPreviewState();
            }));
            ImmutableMap<UserStationPreference.BaseKey, UserStationPreference> stationPreferenceMap =
                    mProfileRegistry.getStationPreferencesForProfile(profileId);
            // Replaces any existing cache for this profile; the other profiles' caches are carried
            // over unchanged.
            newCacheMap.put(profileId, new StationCache(filteredStationMetadata, stationPreferenceMap, profileId));
            mStationCacheMap = newCacheMap;
            // Only the current profile's cache becomes active, so rebuilding a background profile
            // triggers no invalidation or listener calls.
            if (mProfileRegistry.getCurrentProfileId().equals(profileId)) {
                setActiveCacheAndInvalidate(newCacheMap.get(profileId));
            }
            isLoadedAtleastOnce = true;
            return null;
        });
    }

    private void loadCache() {
        Log.i(TAG, "Loading all the station cache");
        trace("loadCache", () -> {
            if (!mProfileRegistry.isLoaded()) {
                Log.w(TAG, "Refused to load station cache as Profiles are not loaded yet");
                return null;
            }
            Set<String> profileIds = mProfileRegistry.getProfiles();
            String currentProfileId = mProfileRegistry.getCurrentProfileId();
            // Without the current profile in the set, no active cache could be chosen. Nothing is
            // rebuilt, and the old map and active cache stay in place.
            if (!profileIds.contains(currentProfileId)) {
                Log.e(TAG, "Refused to load station cache as current profileId: " + currentProfileId + " is not found in the ProfileRegistry");
                return null;
            }
            // Starts from an empty map, so caches for profiles no longer returned by getProfiles
            // are dropped.
            Map<String, StationCache> newCacheMap = new HashMap<>();
            List<StationMetadata> allStationMetadata = mStationMetadataRegistry.getAll();
            for (String profileId : profileIds) {
                Map<String, UserProviderPreference> tempProviderPreferenceMap = mProfileRegistry.getProviderPreferencesForProfile(profileId);
                List<StationMetadata> filteredStationMetadata = new ArrayList<>(Collections2.filter(allStationMetadata, station -> {
                    if (station == null) {
                        return false;
                    }
                    if (station.isEntitled()) {
                        return true;
                    }
                    UserProviderPreference tempProviderPreference = tempProviderPreferenceMap.get(station.getPlaybackInputId());

                    return tempProviderPreference != null && tempProviderPreference.getPreviewState() != null && tempProviderPreference.getPreviewState();
                }));
                ImmutableMap<UserStationPreference.BaseKey, UserStationPreference> stationPreferenceMap =
                        mProfileRegistry.getStationPreferencesForProfile(profileId);
                newCacheMap.put(profileId, new StationCache(filteredStationMetadata, stationPreferenceMap, profileId));
            }
            // The map is published before activation, so the ForProfile getters already see the
            // new caches when invalidation and listeners run.
            mStationCacheMap = newCacheMap;
            // currentProfileId was confirmed to be in profileIds above, so this cache is non-null.
            setActiveCacheAndInvalidate(newCacheMap.get(currentProfileId));
            isLoadedAtleastOnce = true;
            return null;
        });
    }

    /**
     * Makes the given cache the active one and invalidates whatever changed compared to the
     * previously active cache
     *
     * @param newActiveCache the cache for the current profile
     */
    private void setActiveCacheAndInvalidate(StationCache newActiveCache) {
        Log.i(TAG, "Setting active cache and invalidating");
        StationCache previousCache = mActiveStationCache;
        mActiveStationCache = newActiveCache;
        // On the very first activation there is nothing to diff against, so no URIs are
        // invalidated and listeners are not notified.
        if (previousCache != null) {
            invalidateChangedStations(previousCache, newActiveCache);
            // Compares the newest tune time in each cache. For example, if the old cache's newest
            // tune was 1000 and the new cache's newest is 2000, the last-tuned list URI is
            // invalidated.
            if (getLastTunedTimeForCache(previousCache) != getLastTunedTimeForCache(newActiveCache)) {
                mInvalidator.invalidateDebounced("livetv://station/lasttunedlist");
            }
        }
    }

    private long getLastTunedTimeForCache(StationCache stationCache) {
        // Starts at -1, so the result is the largest lastTuneTime among the cache's stations, or
        // -1 when the cache has no stations.
        long lastTunedTime = -1;
        List<Station> stationList = stationCache.getStations();
        for (Station station : stationList) {
            if (station.getLastTuneTime() > lastTunedTime) {
                lastTunedTime = station.getLastTuneTime();
            }
        }
        return lastTunedTime;
    }

    /**
     * This method will compare the non-active Station Cache stations with the incoming Station Cache
     * (a.k.a. the active cache) and invalidate content:uris we believe have been changed
     *
     * @param oldStationCache the old Station Cache to be replaced
     * @param newStationCache the new Station Cache to replace the old with
     */
    private void invalidateChangedStations(StationCache oldStationCache, StationCache newStationCache) {
        // First, start with pessimistically removing all the old stations
        List<Station> removedStations = new ArrayList<>(oldStationCache.getStations());
        // New-cache stations whose URI was not found in the old cache.
        List<Station> addedStations = new LinkedList<>();
        // Holds both added and modified stations; its size decides whether per-station
        // invalidation runs.
        List<Station> changedStations = new LinkedList<>();
        Set<String> invalidationGroups = new HashSet<>();

        for (Station station : newStationCache.getStations()) {
            // Stations are matched between the two caches by URI.
            Station oldStation = oldStationCache.getByUri(station.getUri());
            if (oldStation == null) {
                addedStations.add(station);
                changedStations.add(station);
                // A new station may change the station groups it belongs to
                Collection<String> changedGroups = mInvalidator.getStationToGroupTranslationsFor(station.getUri());
                if (changedGroups != null) {
                    invalidationGroups.addAll(changedGroups);
                }
            } else {
                // If there's an equivalent station in the old station cache, it wasn't removed so take it off the list
                removedStations.remove(oldStation);
                if (!oldStation.equalsExceptProfileId(station)) {
                    // If the station has changed, then add it to the changes list
                    changedStations.add(station);
                    // Since we have changes, that means there may changes to station groups!
                    Collection<String> changedGroups = mInvalidator.getStationToGroupTranslationsFor(station.getUri());
                    if (changedGroups != null) {
                        invalidationGroups.addAll(changedGroups);
                    }
                }
            }
        }

        // Example: 29 changed stations are invalidated one by one, while 30 are not, though their
        // groups still are.
        if (changedStations.size() < SINGLE_INVALIDATION_LIMIT) {
            for (Station s : changedStations) {
                mInvalidator.invalidateDebounced(s.getUri());
            }
        }
        // Invalidate all the station groups
        for (String group : invalidationGroups) {
            mInvalidator.invalidateDebounced(group);
        }
        // By now removedStations holds only old stations that had no URI match in the new cache.
        notifyListeners(addedStations, removedStations);
    }

    @Override
    public void registerListener(StationCacheChangeListener listener) {
        // A null listener is logged and not added, so notifyListeners never calls onChange on
        // null.
        if (listener != null) {
            mListeners.add(listener);
        } else {
            Log.e(TAG, "Cannot register listener with null value");
        }
    }

    @Override
    public void deregisterListener(StationCacheChangeListener listener) {
        // Removing a listener that was never registered has no effect.
        mListeners.remove(listener);
    }

    /**
     * Notifies every registered listener about the added and removed stations. Iterates over a
     * copy of the listener list so listeners may (de)register while being notified.
     *
     * @param addedStations   what we're adding
     * @param removedStations what we're removing
     */
    private void notifyListeners(List<Station> addedStations, List<Station> removedStations) {
        List<StationCacheChangeListener> safeList = new ArrayList<>(mListeners);
        for (StationCacheChangeListener l : safeList) {
            l.onChange(addedStations, removedStations);
        }
    }

    /**
     * onChange is called synchronously on the thread that swapped the active cache. It receives
     * the stations added and removed relative to the previously active cache.
     */
    public interface StationCacheChangeListener {
        void onChange(List<Station> addedStations, List<Station> removedStations);
    }
}

/*
 * Keeps the live-TV providers of the current profile, plus a per-profile cache of provider maps
 * keyed by input id. It rebuilds them in syncProviders whenever profiles, provider or group
 * configuration, user preferences, stations or station metadata change. Each rebuild asks the
 * injected ProviderFactory to turn the available TV inputs into providers for one profile and
 * diffs the result against the previous map. It then swaps in the new maps, resyncs provider
 * groups, invalidates changed URIs and notifies listeners. Readers use the volatile maps without
 * locking, because writers replace whole maps instead of mutating them in place.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.util.Log;

import androidx.core.os.TraceKt;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProviderRegistry implements IProviderRegistry {
    private static final String TAG = "ProviderRegistry";

    /**
     * Sorts every preview-mode provider after all others, then by ascending rank, then by name
     * ignoring case. For example, a non-preview provider of rank 5 sorts before a preview provider
     * of rank 0. Two non-preview providers of equal rank fall back to alphabetical order.
     */
    public static Comparator<IInstalledProvider> PROVIDER_RANKING_COMPARATOR =
            (provider1, provider2) -> {
                if (ProviderDisplayMode.PREVIEW == provider1.getDisplayMode()
                        && ProviderDisplayMode.PREVIEW != provider2.getDisplayMode()) {
                    return 1;
                }
                if (ProviderDisplayMode.PREVIEW == provider2.getDisplayMode()
                        && ProviderDisplayMode.PREVIEW != provider1.getDisplayMode()) {
                    return -1;
                }
                // The rank difference is the comparator result: rank 2 against rank 5 gives -3, so
                // provider1 sorts first.
                int rankDiff = provider1.getRank() - provider2.getRank();
                if (rankDiff != 0) {
                    return rankDiff;
                }

                return provider1
                        .getProviderName()
                        .compareToIgnoreCase(provider2.getProviderName());
            };
    private final ProviderFactory mFactory;
    private final ProviderConfigurationDao mProviderConfigurationDao;
    private final Context mContext;
    private final ProviderUserSharedPreferences mProviderUserSharedPreferences;
    /**
     * Holds the providers of the current profile, keyed by the same input id or URI string that
     * getProvider and syncProviders look up. It is volatile so that readers on other threads see
     * the map most recently published by syncProviders or onChanged.
     */
    private volatile Map<String, InstalledProvider> mProviders;
    /**
     * Maps a profile id to that profile's provider map. Entries build up over time, because
     * buildProviderForProfile copies the previous cache and replaces only one profile's entry.
     */
    private volatile Map<String, Map<String, InstalledProvider>> mProvidersByProfile;
    private final IStationRegistry mStationRegistry;
    private final UserProviderPreferenceDao mUserProviderPreferenceDao;
    private final ProfileRegistry mProfileRegistry;
    private final Invalidator mInvalidator;
    private final ProviderGroupConfigurationDao mProviderGroupConfigurationDao;
    private final ProviderGroupRegistry mProviderGroupRegistry;
    private final StationMetadataDao mStationMetadataDao;
    /**
     * Both listener lists are synchronized lists. The notify methods copy them before iterating,
     * so a listener can add or remove listeners while being called without breaking the loop.
     */
    private List<OnProviderSyncListener> mOnProviderSyncListeners;
    private List<OnProvidersRemovedListener> mOnProvidersRemovedListeners;
    /**
     * Registered with ProfileRegistry at priority 2 in the constructor. Load events trigger a full
     * syncProviders. onChanged only rebuilds the changed profile and makes it current, with no
     * diff, invalidation or listener notification.
     */
    private ProfileRegistry.ProfileChangeListener mProfileChangeListener =
            new ProfileRegistry.ProfileChangeListener() {
                private int notificationPriority;

                @Override
                public void onAllProfilesLoaded() {
                    TraceKt.trace("ProviderRegistry.onAllProfilesLoaded", () -> {
                        syncProviders();
                        return null;
                    });
                }

                @Override
                public void onProfileLoaded(String profileId) {
                    TraceKt.trace("ProviderRegistry.onProfileLoaded", () -> {
                        syncProviders();
                        return null;
                    });
                }

                @Override
                public void onChanged(String profileId) {
                    // buildProviderForProfile always stores an entry for profileId, so the lookup
                    // below is null only when the factory returned null for it; in that case
                    // mProviders keeps the previous profile's providers.
                    mProvidersByProfile = buildProviderForProfile(profileId);
                    Map<String, InstalledProvider> profileProviders = mProvidersByProfile
                            .get(profileId);

                    if (profileProviders != null) {
                        mProviders = profileProviders;
                    } else {
                        Log.e(TAG, "Profile changed but there were no providers found for profile");
                    }
                }

                @Override
                public int getPriority() {
                    return notificationPriority;
                }

                @Override
                public void setPriority(int priority) {
                    this.notificationPriority = priority;
                }
            };

    /**
     * Listener registration on the profile registry comes first. The immediate sync runs only if
     * profiles are already loaded; otherwise the first sync waits for onAllProfilesLoaded or
     * onProfileLoaded.
     */
    ProviderRegistry(
            ProviderFactory factory,
            ProviderConfigurationDao providerConfigurationDao,
            ProviderGroupConfigurationDao providerGroupConfigurationDao,
            UserProviderPreferenceDao userProviderPreferenceDao,
            ProfileRegistry profileRegistry,
            Invalidator invalidator,
            ProviderUserSharedPreferences providerUserSharedPreferences,
            IStationRegistry stationRegistry,
            Context context,
            ProviderGroupRegistry providerGroupRegistry,
            StationMetadataDao stationMetadataDao) {
        mContext = context;
        mFactory = factory;
        mProviderConfigurationDao = providerConfigurationDao;
        mProviderGroupConfigurationDao = providerGroupConfigurationDao;
        mUserProviderPreferenceDao = userProviderPreferenceDao;
        mStationMetadataDao = stationMetadataDao;
        mProfileRegistry = profileRegistry;
        mInvalidator = invalidator;
        mProviderUserSharedPreferences = providerUserSharedPreferences;
        // Both maps start empty, so lookups return null or an empty list until the first sync has
        // run.
        mProviders = new HashMap<>();
        mProvidersByProfile = new HashMap<>();
        mStationRegistry = stationRegistry;
        mProviderGroupRegistry = providerGroupRegistry;
        mOnProviderSyncListeners = Collections.synchronizedList(new ArrayList<>());
        mOnProvidersRemovedListeners = Collections.synchronizedList(new ArrayList<>());
        profileRegistry.addListener(mProfileChangeListener, 2);
        if (profileRegistry.isLoaded()) {
            TraceKt.trace("ProviderRegistry.constructor", () -> {
                syncProviders();
                return null;
            });
        }

        // Configuration changes sync only once profiles are loaded, as does the station metadata
        // listener below. The group configuration and station registry listeners sync
        // unconditionally.
        providerConfigurationDao.addListener(
                () -> {
                    Log.i(TAG, "Provider configuration changed, syncing");
                    if (profileRegistry.isLoaded()) {
                        syncProviders();
                    } else {
                        Log.i(TAG, "Profiles not loaded yet, delaying sync");
                    }
                });

        providerGroupConfigurationDao.addListener(
                () -> {
                    Log.i(TAG, "Provider group configuration changed, syncing");
                    syncProviders();
                });

        userProviderPreferenceDao.addListener(
                reason -> {
                    Log.i(TAG, "Syncing user provider settings changed for reason: " + reason);
                    syncProviders();
                    // Station order is invalidated on every preference change, even when the sync
                    // marks no provider as changed, because syncProviders only does this itself
                    // when changedProviders is non-empty.
                    mInvalidator.invalidateDebounced("livetv://station_order/update");
                });

        stationRegistry.registerListener(
                (added, removed) -> {
                    Log.i(TAG, "StationRegistry changed, sync our providers");
                    syncProviders();
                });

        stationMetadataDao.registerListener(
                () -> {
                    if(mProfileRegistry.isLoaded()) {
                        Log.i(TAG, "Station metadata changed, syncing");
                        syncProviders();
                    } else {
                        Log.i(TAG, "Profiles not loaded yet, delaying provider sync");
                    }
                });
    }

    /**
     * Returns the Provider associated with the specified TvInputId.
     *
     * @return InstalledProvider
     */
    @Override
    public InstalledProvider getProvider(final String inputId) {
        // Looks only in the current profile's map; returns null for an unknown input or before the
        // first sync.
        return mProviders.get(inputId);
    }

    @Override
    public InstalledProvider getProviderByProfileAndInput(final String profileId,
                                                          final String inputId) {
        // Null when this profile has never been built by a sync, onChanged or a
        // feature-and-profile query; that case also reports a failure metric.
        Map<String, InstalledProvider> profileProviders = mProvidersByProfile.get(profileId);
        if (null == profileProviders) {
            Log.e(TAG, "Could not find providers for profile");
            GcsMetrics.getProfileProvidersFailedEvent().report();
            return null;
        }
        return profileProviders.get(inputId);
    }

    @Override
    public List<IInstalledProvider> getProviders(List<String> uris) {
        // Keeps the order of uris and skips unknown ones; a uri listed twice yields the provider
        // twice.
        List<IInstalledProvider> providers = new ArrayList();
        for (String uri : uris) {
            InstalledProvider provider = this.getProvider(uri);
            if (provider != null) {
                providers.add(provider);
            }
        }

        return providers;
    }

    @Override
    public List<IInstalledProvider> getAllProviders() {
        // Copies the values into a fresh list so sorting never touches the shared map, and each
        // caller gets its own list.
        ArrayList<IInstalledProvider> providers = new ArrayList<>(mProviders.values());
        Collections.sort(providers, PROVIDER_RANKING_COMPARATOR);
        return providers;
    }

    @Override
    public List<IInstalledProvider> getAllProvidersForProfile(String profileId) {
        // An uncached profile yields an empty list here, without the metric that
        // getProviderByProfileAndInput reports.
        Map<String, InstalledProvider> profileProviders = mProvidersByProfile.get(profileId);
        if (null == profileProviders) {
            Log.e(TAG, "Could not find providers for profile");
            return Collections.emptyList();
        }

        ArrayList<IInstalledProvider> providers = new ArrayList<>();

        providers.addAll(profileProviders.values());
        Collections.sort(providers, PROVIDER_RANKING_COMPARATOR);
        return providers;
    }

    @Override
    public Map<String, List<Station>> getProviderStationMap(CxFeature feature) {
        Map<String, List<Station>> map = new HashMap<>();

        // Keys the map by provider id, so a later provider sharing an id with an earlier one
        // overwrites it. Each station list is copied into a new ArrayList.
        for (IInstalledProvider provider : getInstalledProvidersForFeature(feature)) {
            List<Station> stations =
                    new ArrayList<>(mStationRegistry.getByUris(provider.getStationUris()));
            map.put(provider.getProviderId(), stations);
        }

        return map;
    }

    /**
     * Diffs the freshly built providers of the current profile against mProviders. Example: old
     * {A, B} and new {B', C}. A remains in removedProviders and counts as removed. B' is compared
     * with B and counts as changed only if they are not equal. C is logged as new but not added to
     * changedProviders, so a new provider alone triggers no URI or station-order invalidation.
     */
    private void syncProviders() {
        Log.i(TAG, "Beginning provider sync");

        String profileId = mProfileRegistry.getCurrentProfileId();

        // Starts as a copy of every current provider. Each one still present in the new map is
        // taken out below, so whatever is left afterwards was dropped.
        Map<String, InstalledProvider> removedProviders = new HashMap<>(mProviders);
        List<String> changedProviders = new ArrayList<>();
        // Becomes true if any provider in the new map reports getHasUserRank, and is stored for
        // this profile below.
        boolean anyProviderHasLocalGuide = false;

        Map<String, Map<String, InstalledProvider>> providersByProfile =
                buildProviderForProfile(profileId);

        Map<String, InstalledProvider> profileProviders = providersByProfile.get(profileId);
        // A null map is treated as empty, so every previously current provider counts as removed.
        if (profileProviders == null) {
            Log.e(TAG, "No installed providers found for active profile");
            profileProviders = Collections.emptyMap();
        }


        for (String uri : profileProviders.keySet()) {
            InstalledProvider previous = removedProviders.remove(uri);
            InstalledProvider updated = profileProviders.get(uri);
            // Only true when the factory's map holds a null value for this key.
            if (updated == null) {
                continue;
            }

            anyProviderHasLocalGuide =
                    anyProviderHasLocalGuide || updated.getHasUserRank();

            if (previous == null) {
                Log.i(TAG, "New provider " + updated.getDisplayName());
            } else if (!updated.equals(previous)) {
                Log.i(TAG, "Updated provider " + updated.getDisplayName());
                changedProviders.add(updated.getUri());
            } else {
                Log.i(TAG, "No change for " + updated.getDisplayName());
            }
        }

        mProviderUserSharedPreferences.setProviderUserRankEnablement(
                anyProviderHasLocalGuide, profileId);

        if (!removedProviders.isEmpty()) {
            Log.i(TAG, "Removing remaining");
            for (String uri : removedProviders.keySet()) {
                changedProviders.add(removedProviders.get(uri).getUri());
            }

            // Removal listeners are called before the maps are swapped, so during that call
            // getProvider still returns the removed providers.
            notifyRemovedProviders(new HashSet<>(removedProviders.values()));
        }

        // Both maps are published only after the diff, so concurrent readers see either the old
        // state or the new one.
        mProvidersByProfile = providersByProfile;
        mProviders = profileProviders;

        // Groups are synced after the swap because getAllProviders reads mProviders.
        mProviderGroupRegistry.syncGroups(getAllProviders());

        for (String changedUri : changedProviders) {
            mInvalidator.invalidateDebounced(changedUri);
        }

        // Sync listeners run after the swap and the invalidations, so they observe the new
        // providers.
        notifyListeners();

        if(!changedProviders.isEmpty()) {
            mInvalidator.invalidateDebounced("livetv://station_order/update");
        }

        Log.i(TAG, "Finished provider sync");
    }

    /**
     * Builds providers for one profile from the TV inputs that TIFUtils reports. It returns a copy
     * of the per-profile cache with only that profile's entry replaced. The field itself is left
     * untouched, so the caller decides when to publish the result.
     */
    private Map<String, Map<String, InstalledProvider>> buildProviderForProfile(String profileId) {
        Map<String, TvInputInfo> tvInputs = TIFUtils.getAvailableTvInputs(mContext);

        Map<String, InstalledProvider> profileProviders = mFactory.createProvidersForProfile(profileId, tvInputs);

        Map<String, Map<String, InstalledProvider>> providersByProfile =
                new HashMap<>(mProvidersByProfile);
        providersByProfile.put(profileId, profileProviders);
        return providersByProfile;
    }

    @Override
    public void addProviderSyncListener(OnProviderSyncListener listener) {
        mOnProviderSyncListeners.add(listener);
    }

    @Override
    public void removeProviderSyncListener(OnProviderSyncListener listener) {
        mOnProviderSyncListeners.remove(listener);
    }

    @Override
    public void addProviderRemovedListener(OnProvidersRemovedListener listener) {
        mOnProvidersRemovedListeners.add(listener);
    }

    private void notifyListeners() {
        // Iterates over a snapshot, so listeners can register or unregister during the callback.
        List<OnProviderSyncListener> listeners = new ArrayList<>(mOnProviderSyncListeners);

        for (OnProviderSyncListener listener : listeners) {
            listener.onSynced();
        }
    }

    private void notifyRemovedProviders(Set<InstalledProvider> removedProviders) {
        List<OnProvidersRemovedListener> listeners = new ArrayList<>(mOnProvidersRemovedListeners);

        for (OnProvidersRemovedListener listener : listeners) {
            listener.onProvidersRemoved(removedProviders);
        }
    }

    @Override
    public List<IInstalledProvider> getInstalledProvidersForFeature(final CxFeature feature) {
        List<IInstalledProvider> enabledProviders = new ArrayList<>();
        // Covers the current profile only; the result is unsorted and follows map iteration order.
        for (Map.Entry<String, InstalledProvider> entry : mProviders.entrySet()) {
            InstalledProvider installedProvider = entry.getValue();
            if (installedProvider.isFeatureEnabled(feature)) {
                enabledProviders.add(installedProvider);
            }
        }
        return enabledProviders;
    }

    @Override
    public List<IInstalledProvider> getInstalledProvidersForFeatureAndProfile(final CxFeature feature,
                                                                              final String profileId) {
        List<IInstalledProvider> enabledProviders = new ArrayList<>();

        // Rebuilds this profile on every call and publishes it into mProvidersByProfile, but
        // leaves mProviders, and so the current profile, unchanged.
        mProvidersByProfile = buildProviderForProfile(profileId);
        Map<String, InstalledProvider> profileProviders = mProvidersByProfile.get(profileId);

        // Reached only when the factory returned null for this profile.
        if (null == profileProviders) {
            Log.w(TAG, "No providers found for profile: " + profileId);
            return Collections.emptyList();
        }

        for (Map.Entry<String, InstalledProvider> entry : profileProviders.entrySet()) {
            InstalledProvider installedProvider = entry.getValue();
            if (installedProvider.isFeatureEnabled(feature)) {
                enabledProviders.add(installedProvider);
            }
        }

        String.format("Returning %d providers for profile %s", enabledProviders.size(), profileId);
        return enabledProviders;
    }

    @Override
    public Map<String, String> getAllowlistedProviderRowIds() {
        // Maps each configured provider key to its row id, exactly as the configuration DAO holds
        // them.
        Map<String, String> providerRowMap = new HashMap<>();
        for (Map.Entry<String, ProviderConfiguration> entry :
                mProviderConfigurationDao.getProviderConfigurations().entrySet()) {
            ProviderConfiguration providerConfiguration = entry.getValue();

            String.format(
                    "ProviderRowMap: adding provider = %s with row id = %s",
                    entry.getKey(), providerConfiguration.getRowId());

            providerRowMap.put(entry.getKey(), providerConfiguration.getRowId());
        }
        return providerRowMap;
    }

    /**
     * Turns the available TV inputs into one profile's providers. The keys of the returned map are
     * the ids that getProvider and the sync diff look up.
     */
    public interface ProviderFactory {
        Map<String, InstalledProvider> createProvidersForProfile(
                String profileId, final Map<String, TvInputInfo> tvInputs);
    }

    /**
     * Called after every completed syncProviders run.
     */
    public interface OnProviderSyncListener {
        void onSynced();
    }

    /**
     * Receives the providers a sync dropped, before they disappear from the registry's maps.
     */
    public interface OnProvidersRemovedListener {
        void onProvidersRemoved(Set<InstalledProvider> providers);
    }
}

/*
 * Uploads the current profile's provider ranks and channel sort orders to the service client when
 * a forced update is pending or a stored expiration has passed. sync builds one entry per
 * installed provider that has a user preference, tagging it linear and also event when its package
 * is a live event provider. It then adds the remaining event-only providers with their default
 * rank and sort order. A successful upload records the upload time and sets a new expiration about
 * a year out, staggered randomly by up to 90 days either way. The decision rests on three shared
 * preference timestamps: update time, last upload time and expiration.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.UserProviderPreference;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderPreferenceV1;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.utils.SharedPrefKeys;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Sync engine for provider preferences/users provider ranks and channel sort order
 */
public class ProviderPreferenceSync {

    private static final String TAG = "ProviderPreferenceSync";

    private final AmzEpgServiceClient mServiceClient;
    private final SharedPreferences mSharedPreferences;
    private final IProviderRegistry mProviderRegistry;
    private final LiveEventProviderRegistry mLiveEventProviderRegistry;
    /**
     * Supplies the current profile id, that profile's auth token and its stored provider
     * preferences.
     */
    private final ProfileRegistry mProfileRegistry;

    // Expire in about one year
    private static final long PROVIDER_PREFERENCE_TTL_MS = TimeUnit.DAYS.toMillis(365);
    // Random stagger applied to the expiration time
    private static final long PROVIDER_PREFERENCE_JITTER_MS = TimeUnit.DAYS.toMillis(90);

    public ProviderPreferenceSync(final AmzEpgServiceClient serviceClient,
                                  final SharedPreferences sharedPreferences,
                                  final IProviderRegistry providerRegistry,
                                  final LiveEventProviderRegistry liveEventProviderRegistry,
                                  final ProfileRegistry profileRegistry) {
        mServiceClient = serviceClient;
        mSharedPreferences = sharedPreferences;
        mProviderRegistry = providerRegistry;
        mLiveEventProviderRegistry = liveEventProviderRegistry;
        mProfileRegistry = profileRegistry;
    }

    /**
     * Checks whether the sync is needed, and uploads LCS provider preferences/rank/sort
     */
    public void sync(SyncTrigger downloadTrigger) {
        if (isUploadNeeded()) {
            final ServiceRequestMetadata metadata = ServiceRequestMetadata.builder()
                    .reason(ServiceRequestReason.TTL_AND_NEW.toString())
                    .trigger(downloadTrigger.toString())
                    .build();
            // Keyed by package name. Entries are removed from this map as linear providers claim
            // their packages, so it must accept removals; whatever remains after the first loop is
            // treated as event-only.
            final Map<String, LiveEventProvider> liveEventProviderMap = mLiveEventProviderRegistry.getAllProviders();
            // Copied before the loop so membership checks see every event package, unaffected by
            // the removals from the map below.
            final Set<String> liveEventProviderPackageSet = new HashSet<>(liveEventProviderMap.keySet());
            Map<String, ProviderPreferenceV1> providerPreferenceMap = new HashMap<String, ProviderPreferenceV1>();
            final String profileId = mProfileRegistry.getCurrentProfileId();
            final String profileToken = mProfileRegistry.getAuthTokenForProfile(profileId);
            // Returning here writes no timestamp, so the upload stays pending and the next sync
            // checks again.
            if (Strings.isNullOrEmpty(profileToken)) {
                Log.i(TAG, "profileToken not found, cannot upload provider preferences for this profile");
                return;
            }
            final ImmutableMap<String, UserProviderPreference> profileUserPreferences = mProfileRegistry.getProviderPreferencesForProfile(profileId);
            for (IInstalledProvider iProvider: mProviderRegistry.getAllProvidersForProfile(profileId)) {
                UserProviderPreference userPreference = profileUserPreferences.get(iProvider.getProviderId());
                // Providers without a user preference are not uploaded.
                if (userPreference == null) {
                    continue;
                }
                // Every installed provider with a preference is sent as linear; EVENT is added
                // only when its package is also a live event provider.
                List<String> providerTypes = new ArrayList<>();
                providerTypes.add(ProviderConfiguration.ContentSupport.LINEAR.getValue());

                // Linear provider that also supplies live events
                if (liveEventProviderPackageSet.contains(iProvider.getPackageName())) {
                    providerTypes.add(ProviderConfiguration.ContentSupport.EVENT.getValue());
                    // Removing the package stops the second loop from uploading this provider
                    // again as event-only.
                    liveEventProviderMap.remove(iProvider.getPackageName());
                }
                // Installed providers are keyed by provider id; the event-only entries below are
                // keyed by package name.
                providerPreferenceMap.put(iProvider.getProviderId(),
                                ProviderPreferenceV1.builder()
                                        .userRank(userPreference.getRank())
                                        .channelSortOrder(userPreference.getSortOrder().getStringValue())
                                        .providerTypes(providerTypes)
                                        .build());
            }

            // Remaining event-only providers use their default rank and sort order
            for (LiveEventProvider liveEventProvider: liveEventProviderMap.values()) {
                List<String> providerTypes = new ArrayList<>();
                providerTypes.add(ProviderConfiguration.ContentSupport.EVENT.getValue());

                providerPreferenceMap.put(liveEventProvider.getPackageName(),
                        ProviderPreferenceV1.builder()
                                .userRank(liveEventProvider.getDefaultUserRank())
                                .channelSortOrder(liveEventProvider.getDefaultSortOrder().getStringValue())
                                .providerTypes(providerTypes)
                                .build());
            }
            try {
                // Only a response reporting success records the upload. Otherwise the timestamps
                // stay unchanged and isUploadNeeded remains true for the next sync.
                if (mServiceClient.uploadProviderPreferences(metadata, providerPreferenceMap, profileToken).getSuccess()) {
                    setLastUploadTime();
                    Log.i(TAG, "Upload provider preferences successfully.");
                }
            } catch (IOException e) {
                // On an IO failure the error is reported as a metric and logged, and no timestamp
                // changes, so the upload is still pending.
                GcsMetrics.getServerIOExceptionEvent("putProviderPreferences").report();
                Log.e(TAG, "Failed to upload provider preference with exception : " + e);
            }
        } else {
            Log.i(TAG, "Provider preference upload is not needed.");
        }
    }

    /**
     * Set the provider preference update time.
     * An upload will be forced on the next sync.
     */
    public void setUpdateTime() {
        // Writing the current time makes the update time later than the last upload time, so
        // isUploadNeeded returns true until an upload succeeds after this call.
        mSharedPreferences
                .edit()
                .putLong(SharedPrefKeys.PROVIDER_PREFERENCE_UPDATE_TIME_MS.getKey(),
                    System.currentTimeMillis())
                .apply();
    }

    /**
     * Package-visible; records the upload, then starts a fresh expiration window from now.
     */
    void setLastUploadTime() {
        mSharedPreferences
                .edit()
                .putLong(SharedPrefKeys.PROVIDER_PREFERENCE_LAST_UPLOAD_TIME_MS.getKey(),
                    System.currentTimeMillis())
                .apply();
        // After we upload a new provider preference, reset preference expiration time.
        setExpirationTime();
    }

    private void setExpirationTime() {
        // Math.random returns a value in [0, 1), so the stagger falls in [-90 days, +90 days).
        // Example: 0.25 gives 0.5 times 90 days minus 90 days, which is -45 days.
        long staggerMs = (long) (2 * Math.random() * PROVIDER_PREFERENCE_JITTER_MS)
                - PROVIDER_PREFERENCE_JITTER_MS;
        // The expiration lands between 275 and 455 days from now; with the -45 day example it is
        // 320 days out.
        final long expirationMs = (System.currentTimeMillis() + PROVIDER_PREFERENCE_TTL_MS)
                + staggerMs;
        mSharedPreferences
                .edit()
                .putLong(SharedPrefKeys.PROVIDER_PREFERENCE_EXPIRATION_TIME_MS.getKey(),
                    expirationMs)
                .apply();
    }

    /**
     * Check if we need to upload the provider preferences.
     * @return True if an upload is needed, false otherwise.
     */
    boolean isUploadNeeded() {
        final long forceUpdateTimeMs = mSharedPreferences
                .getLong(SharedPrefKeys.PROVIDER_PREFERENCE_UPDATE_TIME_MS.getKey(), 0);
        final long lastUploadTimeMs = mSharedPreferences
                .getLong(SharedPrefKeys.PROVIDER_PREFERENCE_LAST_UPLOAD_TIME_MS.getKey(), 0);

        // Example: update time 1000 and last upload 900 forces an upload; after an upload at 1100
        // it no longer does. When both are 0, no upload is forced and only expiration decides.
        final boolean forceUpdate = lastUploadTimeMs < forceUpdateTimeMs;
        final boolean cloudExpired = isUploadExpired();

        return forceUpdate || cloudExpired;
    }

    boolean isUploadExpired() {
        final long prefExpiryMs = mSharedPreferences
                .getLong(SharedPrefKeys.PROVIDER_PREFERENCE_EXPIRATION_TIME_MS.getKey(), 0);
        // Strictly greater than. The default of 0 means an upload that has never happened counts
        // as expired, so the first sync uploads.
        return System.currentTimeMillis() > prefExpiryMs;
    }
}

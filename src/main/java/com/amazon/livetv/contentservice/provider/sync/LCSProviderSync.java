/*
 * Fetches the whitelisted provider list and provider groups from the service client once a stored
 * expiration time has passed. It hands both to the listener, then stores the new expiration and
 * the last sync time in shared preferences. sync is the entry point. expireProviders zeroes the
 * stored expiration so the next sync call fetches. getLastSyncTime reads back the timestamp that
 * sync wrote. All expiry state lives in the shared preferences, so it survives process restarts.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.livetv.contentservice.provider.ProviderGroupConfiguration;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.enums.ServiceRequestReason;
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger;
import com.amazon.livetv.contentservice.sync.svc.model.GetLiveWhitelistedProvidersResponse;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderGroupV1;
import com.amazon.livetv.contentservice.sync.svc.model.ServiceRequestMetadata;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.tv.livetv.utils.SharedPrefKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sync engine for whitelisted LCS providers
 */
public class LCSProviderSync {
    private final AmzEpgServiceClient mServiceClient;
    private final SharedPreferences mSharedPreferences;
    /**
     * Called synchronously, on whatever thread calls sync, with each successful fetch.
     */
    private IProviderUpdateListener mListener;
    private static final String TAG = "LCSProviderSync";

    public LCSProviderSync(final AmzEpgServiceClient serviceClient, final SharedPreferences sharedPreferences,
            final IProviderUpdateListener listener) {
        mServiceClient = serviceClient;
        mSharedPreferences = sharedPreferences;
        mListener = listener;
    }

    /**
     * Checks whether the sync is needed, and syncs whitelisted providers
     */
    public void sync(SyncTrigger downloadTrigger) {
        // When no expiration has been stored, the default of 0 counts as expired, so the first
        // sync fetches.
        if (isMetadataExpired()) {
            Log.i(TAG, "Syncing metadata...");
            final ServiceRequestMetadata metadata = ServiceRequestMetadata.builder()
                    .trigger(downloadTrigger.toString())
                    .reason(ServiceRequestReason.TTL_EXPIRED.toString())
                    .build();
            try {
                GetLiveWhitelistedProvidersResponse response = mServiceClient.getLiveWhitelistedProviders(metadata);
                long currTime = System.currentTimeMillis();
                // Example: a response TTL of 30 minutes gives 1,800,000 ms, so the stored
                // expiration is 1,800,000 ms after currTime.
                long ttl = TimeUnit.MINUTES.toMillis(response.getTtlMinutes());
                long expirationTime = currTime + ttl;
                List<ProviderGroupConfiguration> liveEventProviderGroups = new ArrayList<>();
                for (ProviderGroupV1 providerGroup: response.getProviderGroups()) {
                    liveEventProviderGroups.add(new ProviderGroupConfiguration(providerGroup));
                }
                // The listener runs before the timestamps are written. If it throws an unchecked
                // exception, the exception propagates, nothing is saved, and the next sync fetches
                // again.
                mListener.onProviderUpdate(response.getProviders());
                mListener.onProviderGroupUpdate(liveEventProviderGroups);
                // apply writes to disk in the background but updates the in-memory values
                // immediately, so a following isMetadataExpired call already sees the new
                // expiration.
                mSharedPreferences
                        .edit()
                        .putLong(SharedPrefKeys.LCS_PROVIDER_EXPIRATION.getKey(), expirationTime)
                        .putLong(SharedPrefKeys.LCS_PROVIDER_LAST_SYNC_TIME.getKey(), currTime)
                        .apply();
                Log.i(TAG, "Sync finished!");
            } catch (IOException e) {
                GcsMetrics.getServerIOExceptionEvent("getLiveWhitelistedProviders").report();
                Log.e(TAG, "Failed to sync expired providers", e);
            }
        } else {
            Log.i(TAG, "Metadata not expired, skipping sync");
        }
    }

    /**
     * Force expires provider metadata. The next call to {@link #sync(SyncTrigger)} will retrieve
     * an updated provider list from LCS.
     */
    public void expireProviders() {
        Log.i(TAG, "Expiring providers");
        mSharedPreferences
                .edit()
                .putLong(SharedPrefKeys.LCS_PROVIDER_EXPIRATION.getKey(), 0)
                .apply();
    }

    /**
     * Milliseconds since the epoch of the last successful fetch, or 0 if none has been stored.
     */
    public long getLastSyncTime() {
        return mSharedPreferences.getLong(SharedPrefKeys.LCS_PROVIDER_LAST_SYNC_TIME.getKey(), 0);
    }

    /**
     * Check if the provider metadata has expired
     * @return True if provider metadata has expired, false otherwise.
     */
    private boolean isMetadataExpired() {
        // Uses <=, so an expiration exactly equal to the current time already counts as expired.
        return mSharedPreferences.getLong(SharedPrefKeys.LCS_PROVIDER_EXPIRATION.getKey(), 0) <= System.currentTimeMillis();
    }
}

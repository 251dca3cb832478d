/*
 * Answers a resolve request with the first EPG ad fetched from the ads service, or with an Invalid
 * result when ads are disabled or none arrive. Each resolveModel call clears the shared ad list,
 * connects to the service and blocks the calling thread for up to 4 * 1000 = 4000 ms on
 * mAdsFetchLock. The connection callback fills the list and signals that lock. The list and the
 * completion flag are shared between the caller and the callback, so both are read and written
 * only under that lock.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.amazon.livetv.contentservice.Ads.AdsServiceClient;
import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.station.StationRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * AdItemLookup resolves AD {@link GordonUri} types.
 */
public class AdItemLookup implements UriResolver {
    private static final String TAG = AdItemLookup.class.getSimpleName();
    private final StationRegistry mStationRegistry;
    private final List<Ad> mEpgAds = new ArrayList<>();
    private final Object mAdsFetchLock = new Object();
    private final AdsServiceClient mAdsServiceClient;
    /**
     * Set to true only by the connection callback, and checked after connect and again after the
     * wait, which tells a real response apart from a four-second timeout.
     */
    private boolean mIsAdFetchCompleted;
    private final EpgAdEnabledUseCase mEpgAdEnabledUseCase;

    @Inject
    public AdItemLookup(StationRegistry stationRegistry, AdsServiceClient adsServiceClient,
                        EpgAdEnabledUseCase epgAdEnabledUseCase) {
        mStationRegistry = stationRegistry;
        mAdsServiceClient = adsServiceClient;
        mEpgAdEnabledUseCase = epgAdEnabledUseCase;
    }

    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {
        if (mEpgAdEnabledUseCase.isAdEnabled()) {
            tryFetchEPGAds();
            synchronized (mAdsFetchLock) {
                // The list is empty after a timeout or when the service returns no ads, and either
                // case falls through to Invalid.
                if (!mEpgAds.isEmpty()) {
                    return new CommandResult(modelUri, mEpgAds.get(0));
                }
            }
        }

        Log.w(TAG, "No Ad returned by KSO");
        return new Invalid(modelUri);
    }

    /**
     * Fetches EPG ads from KSO, waiting a limited time for the response.
     */
    private void tryFetchEPGAds() {
        AdsServiceClient.ServiceClientConnection connection;
        synchronized (mAdsFetchLock) {
            mEpgAds.clear();
            mIsAdFetchCompleted = false;
            connection = fetchEPGAds();
            // If the callback already ran inside connect on this thread (the lock is reentrant),
            // the flag is already true and no wait happens; otherwise wait releases the lock so
            // the callback's thread can take it.
            if (!mIsAdFetchCompleted) {
                try {
                    mAdsFetchLock.wait(4 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!mIsAdFetchCompleted) {
                Log.e(TAG, "Time out when waiting for response from ads server");
            }
        }
        // Disconnect runs outside the lock, after the wait has ended, whether or not ads arrived.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @VisibleForTesting
    AdsServiceClient.ServiceClientConnection fetchEPGAds() {
        return mAdsServiceClient.connect(new AdsServiceClient.ServiceConnectedCallback() {
            @Override
            public void onServiceConnected() {
                synchronized (mAdsFetchLock) {
                    Log.i(TAG, "onServiceConnected");
                    List<Ad> ads = mAdsServiceClient.getEpgAds(mStationRegistry.getStations(), 0);
                    mEpgAds.addAll(ads);
                    mIsAdFetchCompleted = true;
                    mAdsFetchLock.notifyAll();
                }
            }
        });
    }
}

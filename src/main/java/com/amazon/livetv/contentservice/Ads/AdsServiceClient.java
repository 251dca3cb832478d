package com.amazon.livetv.contentservice.Ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazon.kso.blackbird.service.IBlackbirdService;
import com.amazon.kso.blackbird.service.StationContext;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.livetv.contentservice.station.Station;
import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An AdsServiceClient object can be used to interact to the IBlackbirdService. It provides basic functionality
 * and abstracts away the details and challenges of passing objects through AIDL. Currently it can be used to
 * fetch EPG ads and report ad metrics.
 */
public class AdsServiceClient {

    private static final String TAG = AdsServiceClient.class.getSimpleName();
    private final Object mConnectionLock = new Object();
    private final Context mContext;

    /**
     * This counts unreleased ServiceClientConnection objects. It is guarded by mConnectionLock and
     * raised only in that class's constructor.
     */
    private int mConnectionCount;

    private IBlackbirdService mService;
    private final List<ServiceConnectedCallback> mServiceConnectedCallbacks = new CopyOnWriteArrayList<>();

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            synchronized (mConnectionLock) {
                Log.d(TAG, "ADS Service connected");
                // Callbacks run while the lock is held. Because the lock is reentrant, they may
                // call getEpgAds or reportMetrics on this thread.
                mService = IBlackbirdService.Stub.asInterface(service);
                for (ServiceConnectedCallback callback : mServiceConnectedCallbacks) {
                    callback.onServiceConnected();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "ADS Service disconnected");
            synchronized (mConnectionLock) {
                mService = null;
            }
            // TODO - Implement reconnection logic all client connections.
        }
    };

    public AdsServiceClient(Context context) {
        mContext = context;
    }

    /**
     * Connect to the IBlackbirdService if the connection count is zero, increment
     * the connection count by 1, add {@link ServiceConnectedCallback callback} to the
     * list for callbacks and return a {@link ServiceClientConnection}.
     * @return Service client connection
     */
    public ServiceClientConnection connect(@NonNull ServiceConnectedCallback callback) {
        synchronized (mConnectionLock) {
            mServiceConnectedCallbacks.add(callback);
            if (mConnectionCount == 0) {
                Intent intent = new Intent();
                intent.setPackage("com.amazon.kso.blackbird");
                intent.setAction("com.amazon.kso.blackbird.service.IBlackbirdService");
                mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
            // If already bound, the callback fires at once on the caller's thread. It also stays
            // registered and fires again on any later onServiceConnected.
            if (mService != null) {
                callback.onServiceConnected();
            }
            return new ServiceClientConnection(callback);
        }
    }

    /**
     * Unbind from the IBlackbirdService and drop the cached service reference.
     */
    private void disconnect() {
        synchronized (mConnectionLock) {
            mContext.unbindService(mServiceConnection);
            mService = null;
        }
    }

    /**
     * Convenience method to fetch epg ads from ADS Service, given a list of stations and a position.
     * This method handles creating a StationContext for each station,
     * casts them into `Ad` objects and returns them back to the caller.
     * @return List of ads
     */
    public List<Ad> getEpgAds(@NonNull List<Station> stations, int position) {
        List<Ad> epgAdList = new ArrayList<>();
        // The contexts are built before taking the lock, so the lock covers only the remote call.
        List<StationContext> list = getStationContextsFromStations(stations);
        synchronized (mConnectionLock) {
            // The remote call blocks while holding the lock, so connect and disconnect wait for
            // it. The result is empty, never null, when unbound or on any failure.
            if (mService == null) return epgAdList;
            try {
                // A null reply counts as no ads. Entries that are not InlineAd are logged and
                // dropped.
                List<BlackbirdAd> ads = MoreObjects.firstNonNull(mService.getEpgAds(list, position),
                        Collections.emptyList());
                for (BlackbirdAd ad : ads) {
                    if (ad instanceof InlineAd) {
                        epgAdList.add(new Ad((InlineAd) ad));
                    } else {
                        Log.e(TAG, String.format("Cast Error. BlackbirdAd %s is not a valid EpgAd ", ad.getAdId()));
                    }
                }
                Log.v(TAG, String.format("Found %d epg ads from ad service", epgAdList.size()));
            } catch (Exception ex) {
                Log.e(TAG, "Exception while trying to fetch EPG ads", ex);
            }
            return epgAdList;
        }

    }

    /**
     * Fire and forget method to send metrics regarding the BlackbirdAd to the IBlackbirdService
     */
    public void reportMetrics(@NonNull BlackbirdAd blackbirdAd, @NonNull Map<String, String> metricEvent) {
        synchronized (mConnectionLock) {
            // Metrics are silently dropped while no service is bound.
            if (mService == null) return;
            try {
                mService.reportAdMetric(blackbirdAd, metricEvent);
            } catch (Exception ex) {
                Log.e(TAG, "Exception while trying to report metrics for BlackbirdAd " + blackbirdAd.getImpressionUrl(), ex);
            }
        }

    }

    private List<StationContext> getStationContextsFromStations(@NonNull List<Station> stations) {
        List<StationContext> list = new ArrayList<>();
        for (Station station : stations) {
            // This makes one context per station, in input order.
            list.add(new StationContext(station.getAmazonId()));
        }
        return list;
    }

    /**
     * Callback interface for when {@link #mServiceConnection ServiceConnection} is ready.
     *
     */
    public interface ServiceConnectedCallback {
        void onServiceConnected();
    }

    /**
     * Represents a service connection for a client and is connected to the IBlackbirdService.
     * Call #disconnect() to release the underlying service connection.
     */
    public class ServiceClientConnection {
        /**
         * Each connection decrements the count at most once, so repeated disconnect calls are
         * ignored.
         */
        ServiceConnectedCallback mCallback;
        boolean mIsReleased;

        public ServiceClientConnection(ServiceConnectedCallback callback) {
            synchronized (mConnectionLock) {
                this.mCallback = callback;
                this.mIsReleased = false;
                mConnectionCount++;
            }
        }

        // Disconnect method
        public void disconnect() {
            synchronized (mConnectionLock) {
                if (mIsReleased) return;
                mConnectionCount--;
                // Releasing the last connection unbinds. The next connect binds again.
                if (mConnectionCount == 0) {
                    AdsServiceClient.this.disconnect();
                }
                mIsReleased = true;
                // This removes the first equal entry, so a callback registered twice needs two
                // disconnects.
                AdsServiceClient.this.mServiceConnectedCallbacks.remove(mCallback);
            }
        }
    }
}

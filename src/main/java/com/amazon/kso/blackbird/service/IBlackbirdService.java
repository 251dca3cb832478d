package com.amazon.kso.blackbird.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import java.util.List;
import java.util.Map;

/**
 * The Blackbird Control System Android service interface. Clients connected to this service will be able to send ad reports to
 * Blackbird Control System and to get EPG ads from Blackbird Control System.
 */
public interface IBlackbirdService extends IInterface {
    /**
     * Get epg ads for given list of stations and offset.
     *
     * @param stationContexts The list of station-related context.
     * @param offsetMinutes The offset for which the ads need to be loaded.
     * @return The list of epg ads.
     * @throws RemoteException thrown when getEpgAds(...) operation failed.
     */
    public List<BlackbirdAd> getEpgAds(List<StationContext> stationContexts, int offsetMinutes) throws RemoteException;

    /**
     * Report the ad metric.
     *
     * @param ad the serialized blackbird ad impression data.
     * @param additionalMetadata additional meta data as a map.
     * @throws RemoteException thrown when reportAdMetric(...) operation failed.
     */
    public void reportAdMetric(BlackbirdAd ad, Map additionalMetadata) throws RemoteException;

    /**
     * Binder stub. DESCRIPTOR and the transaction codes must match the service side exactly, or
     * calls are rejected or routed to the wrong method.
     */
    public static abstract class Stub extends android.os.Binder implements com.amazon.kso.blackbird.service.IBlackbirdService {
        private static final java.lang.String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdService";

        /**
         * Cast an IBinder object into an IBlackbirdService interface, generating a proxy if needed.
         */
        public static com.amazon.kso.blackbird.service.IBlackbirdService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process returns the local implementation, so its calls skip
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.amazon.kso.blackbird.service.IBlackbirdService))) {
                return ((com.amazon.kso.blackbird.service.IBlackbirdService) iin);
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IBlackbirdService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public java.util.List<BlackbirdAd> getEpgAds(List<StationContext> stationContexts,
                    int offsetMinutes)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.util.List<BlackbirdAd> result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each element is written by StationContext.writeToParcel, with no class name,
                    // after writeTypedList's count and per-item presence markers.
                    data.writeTypedList(stationContexts);
                    data.writeInt(offsetMinutes);
                    mRemote.transact(Stub.TRANSACTION_getEpgAds, data, reply, 0);
                    // Rethrows an exception raised by the service before any result is read.
                    reply.readException();
                    // Each ad is read by BlackbirdAd.CREATOR, which expects a class name ahead of
                    // the payload. An ad that fails to parse becomes a null entry.
                    result = reply.createTypedArrayList(com.amazon.kso.blackbird.service.ads.BlackbirdAd.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void reportAdMetric(BlackbirdAd adApiData, Map additionalMetadata)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 marker lets a null ad be sent, and the reader must check it before
                    // reading the ad.
                    if ((adApiData != null)) {
                        data.writeInt(1);
                        adApiData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Map values must be types that Parcel.writeValue supports, otherwise writing
                    // throws.
                    data.writeMap(additionalMetadata);
                    // One-way call: it returns without waiting, uses no reply parcel, and
                    // service-side exceptions never reach the caller.
                    mRemote.transact(Stub.TRANSACTION_reportAdMetric, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Offsets 6 and 7 are part of the contract with the service and must stay as they are.
         */
        static final int TRANSACTION_getEpgAds = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_reportAdMetric = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    }
}

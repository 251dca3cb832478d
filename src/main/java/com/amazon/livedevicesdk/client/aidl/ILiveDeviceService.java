/*
 * Declares the calls a client makes to the live device service over binder and the Stub that
 * connects them. asInterface hands back the service object itself when it lives in the caller's
 * process, otherwise a Proxy that turns each call into a transaction: it writes the interface
 * token and request into a Parcel, transacts with the call's code, rethrows any exception the
 * service wrote and reads the typed response. Most calls go through the shared call helper; the
 * bulk stations call is written out because it sends a file descriptor and two ints alongside the
 * request and reads no result.
 */
package com.amazon.livedevicesdk.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse;

/** The binder interface of the live device service. */
public interface ILiveDeviceService extends IInterface {

    GetStationsResponse getStations(GetStationsRequest request) throws RemoteException;

    /** Writes the stations to {@code fd} in the stream form read by readGetStationResponseFromFd. */
    void getBulkStations(ParcelFileDescriptor fd, int version, int maxCount, GetStationsRequest request)
            throws RemoteException;

    GetProgramAiringsResponse getProgramAirings(GetProgramAiringsRequest request) throws RemoteException;

    GetStationGroupsResponse getStationGroups(GetStationGroupsRequest request) throws RemoteException;

    void applyCustomization(ApplyCustomizationsRequest request) throws RemoteException;

    GetStationCountsResponse getStationCounts(GetStationCountsRequest request) throws RemoteException;

    /**
     * Takes no request; the proxy sends only the interface token.
     */
    void startStationsProvidersGroupsWorkflow() throws RemoteException;

    abstract class Stub extends Binder implements ILiveDeviceService {
        static final String DESCRIPTOR = "com.amazon.livedevicesdk.client.aidl.ILiveDeviceService";
        /**
         * Codes are numbered in declaration order from FIRST_CALL_TRANSACTION; client and service
         * must use the same numbers, so inserting or reordering a call here shifts every code
         * after it.
         */
        static final int TRANSACTION_getStations = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getBulkStations = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getProgramAirings = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getStationGroups = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_applyCustomization = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getStationCounts = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startStationsProvidersGroupsWorkflow = IBinder.FIRST_CALL_TRANSACTION + 6;

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets
         * queryLocalInterface find it in asInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local hit skips marshalling entirely; any other binder, including one from another
            // process, is wrapped in a new Proxy on each call.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILiveDeviceService) {
                return (ILiveDeviceService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements ILiveDeviceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Hands back the wrapped remote binder rather than the proxy itself.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public GetStationsResponse getStations(GetStationsRequest request) throws RemoteException {
                return call(TRANSACTION_getStations, request, GetStationsResponse.CREATOR);
            }

            @Override
            public void getBulkStations(ParcelFileDescriptor fd, int version, int maxCount,
                    GetStationsRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Argument order here is fd, version, maxCount, request and must match what
                    // the service reads.
                    data.writeTypedObject(fd, 0);
                    data.writeInt(version);
                    data.writeInt(maxCount);
                    data.writeTypedObject(request, 0);
                    remote.transact(TRANSACTION_getBulkStations, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; nothing else is read
                    // because the stations are not returned through the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public GetProgramAiringsResponse getProgramAirings(GetProgramAiringsRequest request)
                    throws RemoteException {
                return call(TRANSACTION_getProgramAirings, request, GetProgramAiringsResponse.CREATOR);
            }

            @Override
            public GetStationGroupsResponse getStationGroups(GetStationGroupsRequest request)
                    throws RemoteException {
                return call(TRANSACTION_getStationGroups, request, GetStationGroupsResponse.CREATOR);
            }

            @Override
            public void applyCustomization(ApplyCustomizationsRequest request) throws RemoteException {
                call(TRANSACTION_applyCustomization, request, null);
            }

            @Override
            public GetStationCountsResponse getStationCounts(GetStationCountsRequest request)
                    throws RemoteException {
                return call(TRANSACTION_getStationCounts, request, GetStationCountsResponse.CREATOR);
            }

            @Override
            public void startStationsProvidersGroupsWorkflow() throws RemoteException {
                call(TRANSACTION_startStationsProvidersGroupsWorkflow, null, null);
            }

            /**
             * Flags 0 makes the transaction a blocking two-way call. A null request writes nothing
             * after the token, and a null creator means the reply carries no body to read, so null
             * is returned.
             */
            private <T> T call(int code, Parcelable request, Parcelable.Creator<T> creator)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeTypedObject(request, 0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // readTypedObject reads a presence int first, so a null response sent by the
                    // service comes back as null rather than as an object.
                    return creator != null ? reply.readTypedObject(creator) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

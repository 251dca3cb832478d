/*
 * Obtains binder handles for named services and talks to a coordinator service through raw binder
 * transactions. getServiceBinder writes a service lookup request into a parcel and sends it to the
 * global context object from BinderInternal. getServiceCoordinator calls it with a fixed name, and
 * getPrivilegedService and releasePrivilegedService then transact with the coordinator handle it
 * returns. A request that cannot be answered at once leaves a callback binder in the
 * ServiceCallback's pending list until the coordinator transacts back into that binder. Parcels
 * come from getParamsParcel and getReplyParcel, and each method recycles the ones it obtains.
 */
package com.amazon.neo.service.api;

import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

public class BinderUtils {
    private static final String TAG = "BinderUtils";
    private BinderInternal binderInternal;
    /**
     * Four ASCII characters packed into one int by bPackChars: 'S' 0x53, 'Y' 0x59, 'S' 0x53, 'T'
     * 0x54 give 0x53595354. getServiceBinder writes it only on Android R and later, right after
     * the -1.
     */
    protected static final int FOS8_BINDER_SYSTEM_HEADER = bPackChars('S', 'Y', 'S', 'T');
    /**
     * Holds the BinderInternal used for every service lookup; the Builder supplies a default
     * instance when none is given.
     */
    public BinderUtils(BinderInternal binderInternal) {
        this.binderInternal = binderInternal;
    }

    /**
     * Starts with a fresh BinderInternal; withBinderInternal swaps in another instance before
     * build is called.
     */
    public static class Builder {
        private BinderInternal binderInternal = new BinderInternal();

        public Builder withBinderInternal(BinderInternal binderInternal) {
            this.binderInternal = binderInternal;
            return this;
        }

        public BinderUtils build() {
            return new BinderUtils(binderInternal);
        }
    }

    /**
     * Gets a particular handle to a service identified by the {@code serviceName} string from the
     * service manager.
     *
     * @return Handle for the service, or "null" if the lookup failed.
     */
    protected IBinder getServiceBinder(String serviceName) {
        // Without a context object the lookup cannot be sent, so null is returned before any
        // parcel is obtained.
        IBinder context = binderInternal.getGlobalContextObject();
        if (context == null) { return null; }

        IBinder handle = null;
        Parcel data = getParamsParcel();
        // The request starts with an int 0, then the R-only fields when they apply, then the
        // interface name and the service name, in the order written.
        data.writeInt(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android R and later expect extra header fields before the interface token.
            data.writeInt(-1);
            data.writeInt(FOS8_BINDER_SYSTEM_HEADER);
        }
        data.writeString("android.os.IServiceManager");
        data.writeString(serviceName);
        Parcel reply = getReplyParcel();

        try {
            // transact returns false when the call was not delivered; that case only logs, and
            // handle stays null.
            if (context.transact(1, data, reply, 0 /* flags */)) {
                // On R and later the reply begins with a status int that must be 0 before the
                // binder is read; on earlier versions the binder comes first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int error = reply.readInt();
                    if (error != 0) {
                        Log.e(TAG, "Binder transaction to get service failed, invalid AIDL status!");
                        return null;
                    }
                }
                // readStrongBinder gives null when the reply carries a null binder, and that null
                // is returned as a failed lookup.
                handle = reply.readStrongBinder();
            } else {
                Log.e(TAG, "Binder transaction to get service failed!");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Get service binder failed!", e);
        } catch (Exception e) {
            Log.e(TAG, "Get service binder unexpected exception!", e);
        } finally {
            // Both parcels are recycled on every path, including the early return on a bad status,
            // because that return passes through finally.
            data.recycle();
            reply.recycle();
        }
        return handle;
    }

    /**
     * Fetches the coordinator first; if it is null, getServiceByHandle reports the failure to the
     * callback.
     */
    @FireOsSdk
    public void getPrivilegedService(String serviceName, ServiceCallback serviceCallback) {
        IBinder handle = getServiceCoordinator();
        getServiceByHandle(serviceName, serviceCallback, handle);
    }

    /**
     * Requests the service identified by the {@code serviceName} string through the given
     * coordinator {@code handle} and reports the result to {@code serviceCallback}. If the
     * service is still starting up, the request stays pending until the coordinator calls back.
     */
    protected void getServiceByHandle(String serviceName,
        ServiceCallback serviceCallback,
        IBinder handle) {
        if (handle == null) {
            serviceCallback.onServiceFailed(serviceName,
                "Failed to get the Service Coordinator");
            return;
        }
        // The coordinator calls this binder later when the service was not ready. Every incoming
        // transaction reads an int failure flag, then either an error string or the service
        // binder, reports the outcome to serviceCallback and removes this binder from the pending
        // list.
        Binder serviceCoordinatorCallback = new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                int failed = data.readInt();
                if (failed != 0) {
                    String errorString = data.readString();
                    serviceCallback.onServiceFailed(serviceName, errorString);
                    serviceCallback.mPendingRequests.remove(this);
                } else {
                    IBinder iBinder = data.readStrongBinder();
                    if (iBinder != null) {
                        serviceCallback.onServiceConnected(serviceName, iBinder);
                    } else {
                        serviceCallback.onServiceFailed(serviceName,
                            "Failed to launch the service.");
                    }
                    // Both the failure and non-failure paths remove this callback from the pending list.
                    serviceCallback.mPendingRequests.remove(this);
                }
                return false;
            }
        };
        // Request layout for transaction 2: the service name, then this callback binder, then the
        // callback's token binder.
        Parcel data = getParamsParcel();
        data.writeString(serviceName);
        data.writeStrongBinder(serviceCoordinatorCallback);
        data.writeStrongBinder(serviceCallback.mToken);
        Parcel reply = getReplyParcel();

        try {
            // Each failure exit recycles reply itself, because reply is still read after the try
            // and so cannot be recycled in finally; data is no longer needed once the call
            // returns, so finally recycles it.
            if (!handle.transact(2, data, reply, 0 /* flags */)) {
                reply.recycle();
                serviceCallback.onServiceFailed(serviceName,
                    "Binder transaction to get service failed!");
                return;
            }
        } catch (Exception e) {
            reply.recycle();
            serviceCallback.onServiceFailed(serviceName,
                "Get service binder remote call failed!");
            return;
        } finally {
            data.recycle();
        }

        // The reply holds an int flag, 0 on success, followed by a binder. A non-null binder is
        // reported at once. A null binder means the answer comes later, so the callback binder is
        // kept in the pending list until onTransact delivers the result.
        int failed = reply.readInt();
        if (failed != 0) {
            reply.recycle();
            serviceCallback.onServiceFailed(serviceName,
                "Binder transaction got exception!");
            return;
        }
        IBinder serviceBinder = reply.readStrongBinder();
        reply.recycle();
        if (serviceBinder != null) {
            serviceCallback.onServiceConnected(serviceName, serviceBinder);
        } else {
            serviceCallback.mPendingRequests.add(serviceCoordinatorCallback);
        }
    }

    @FireOsSdk
    public boolean releasePrivilegedService(IBinder service){
        // A null service returns false before any parcel is obtained.
        if( service == null ){
            Log.e(TAG, "releasePrivilegedService was called with a null IBinder");
            return false;
        }

        // Parcels are obtained before the coordinator lookup, so every exit below must recycle
        // them. The success path does this before returning true, and all other paths fall through
        // to the recycle at the end.
        Parcel reply = getReplyParcel();
        Parcel paramsParcel = getParamsParcel();
        paramsParcel.writeStrongBinder(service);
        IBinder coordinatorBinder = getServiceCoordinator();

        if (coordinatorBinder == null) {
            Log.e(TAG, "Failed to get NEO Service Coordinator binder!");
        } else {
            try {
                // Only a delivered transaction 10 counts as success; no reply content is read.
                if (coordinatorBinder.transact(10, paramsParcel, reply, 0)) {
                    Log.i(TAG, "Binder released from coordinator");
                    paramsParcel.recycle();
                    reply.recycle();
                    return true;
                } else {
                    Log.e(TAG, "Binder transaction to release service failed!");
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to release service from coordinator", e);
            }
        }
        paramsParcel.recycle();
        reply.recycle();
        return false;
    }

    @FireOsSdk
    public IBinder getServiceCoordinator() {
        // Goes through getServiceBinder, so it returns null whenever the context object is missing
        // or the lookup fails.
        return getServiceBinder("neo-service-coordinator");
    }

    /**
     * Package-private factory for request parcels, so same-package subclasses can supply their
     * own; getReplyParcel does the same for replies.
     */
    Parcel getParamsParcel() {
        return Parcel.obtain();
    }

    Parcel getReplyParcel() {
        return Parcel.obtain();
    }

    // Packs four characters into one int, first character in the highest byte.
    private static int bPackChars(char c1, char c2, char c3, char c4) {
        // Each char is widened to int before shifting. For 'S','Y','S','T': 0x53000000 | 0x590000
        // | 0x5300 | 0x54 = 0x53595354.
        return (c1 << 24) | (c2 << 16) | (c3 << 8) | c4;
    }
}

package com.amazon.livetv.contentservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * ContentService interface to allow other applications/services to get data resources.
 * Data resources are identified by URI.
 */
public abstract interface ILiveTvContentService extends IInterface {

    /**
     * Interface allows requests to be made to data resources. Requests are accomplished by calling a request method and
     * passing in the associated resource request, after which the result is delivered to the callback.
     *
     * @param requestUris See syncRequest, same parameter
     * @param priority    Priority of the request.
     * @param callback    Pointer to the asynchronous listener, which will capture the final result of the request.
     * @throws RemoteException Parameters are marked IN RemoteException ensures a policy between processes is not broken.
     */
    public abstract void request(List<String> requestUris, long priority, IResponseHandler callback) throws RemoteException;

    /**
     * Interface allows requests to be made to data resources. Requests are accomplished by calling a request method and
     * passing in the associated resource request, after which a response object is returned, containing either the resource or an error code with reason.
     *
     * @param requestUris Array of URIs (identifiers). Address of the resource
     * @return Returned response object containing any data resources requested, or an error with reason.
     * @throws RemoteException Parameters are marked IN RemoteException ensures a policy between processes is not broken.
     * @see Response
     */
    public abstract Response syncRequest(List<String> requestUris) throws RemoteException;


    /**
     * Should be called to associate a global callback with all sessions, this API will only allow one callback
     * inst at a time. All previous callbacks will be unsubscribed/discarded.
     *
     * @param ext callback
     * @throws RemoteException Parameters are marked IN RemoteException ensures a policy between processes is not broken.
     */
    public abstract void setGlobalNotificationCallback(final INotificationCallback ext) throws RemoteException;

    /**
     * Should be called to remove any currently associated global callbacks with all sessions, this API will clear
     * any associated callbacks.
     */
    public abstract void removeGlobalNotificationCallback() throws RemoteException;



    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.amazon.livetv.contentservice.ILiveTvContentService
    {
        /**
         * Proxy writes this as the interface token and onTransact checks it. Both sides must use
         * the identical string, or enforceInterface throws.
         */
        private static final java.lang.String DESCRIPTOR = "com.amazon.livetv.contentservice.ILiveTvContentService";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.amazon.livetv.contentservice.ILiveTvContentService interface,
         * generating a proxy if needed.
         */
        public static com.amazon.livetv.contentservice.ILiveTvContentService asInterface(android.os.IBinder obj)
        {
            // A null binder yields null instead of a proxy.
            if ((obj==null)) {
                return null;
            }
            // A caller in the same process gets the Stub itself and calls it directly with no
            // parceling. Any other caller gets a Proxy that marshals over the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.livetv.contentservice.ILiveTvContentService))) {
                return ((com.amazon.livetv.contentservice.ILiveTvContentService)iin);
            }
            return new com.amazon.livetv.contentservice.ILiveTvContentService.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Only application call codes carry a token. System codes such as
            // INTERFACE_TRANSACTION are sent without one.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code)
            {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    // Reads must follow Proxy.request's write order: list, long, binder. Nothing
                    // is written to reply, because the call is oneway.
                    request(data.createStringArrayList(), data.readLong(), com.amazon.livetv.contentservice.IResponseHandler.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_syncRequest: {
                    Response _result = syncRequest(data.createStringArrayList());
                    // Must come before the result, because Proxy calls readException() before
                    // reading it.
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_removeGlobalNotificationCallback: {
                    removeGlobalNotificationCallback();
                    return true;
                }
                case TRANSACTION_setGlobalNotificationCallback: {
                    setGlobalNotificationCallback(INotificationCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * These codes form the wire contract with other processes. Proxy and Stub must agree on
         * each value, so reordering them misroutes calls.
         */
        static final int TRANSACTION_request = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_syncRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_removeGlobalNotificationCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setGlobalNotificationCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        private static class Proxy implements com.amazon.livetv.contentservice.ILiveTvContentService
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override public void request(java.util.List<java.lang.String> uris, long priority, com.amazon.livetv.contentservice.IResponseHandler callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(uris);
                    _data.writeLong(priority);
                    _data.writeStrongInterface(callback);
                    // FLAG_ONEWAY returns without waiting and has no reply parcel. Exceptions
                    // thrown on the remote side never reach the caller.
                    mRemote.transact(Stub.TRANSACTION_request, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    // Recycled in finally, so the pooled parcel goes back even if transact throws.
                    _data.recycle();
                }
            }
            @Override public Response syncRequest(java.util.List<java.lang.String> uris) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Response _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(uris);
                    // Blocks the calling thread until the remote syncRequest returns.
                    mRemote.transact(Stub.TRANSACTION_syncRequest, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before the result is read.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Response.CREATOR);

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public void removeGlobalNotificationCallback() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_removeGlobalNotificationCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }
            @Override public void setGlobalNotificationCallback(com.amazon.livetv.contentservice.INotificationCallback ext) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(ext);
                    mRemote.transact(Stub.TRANSACTION_setGlobalNotificationCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }
        }
    }
    /**
     * Writes a presence marker before the object: 1 followed by the object, or just 0. A null
     * Response travels as the single int 0, and readTypedObject turns it back into null.
     */
    class _Parcel {
        private static<T extends android.os.Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
        private static <T> T readTypedObject(
                android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }
}

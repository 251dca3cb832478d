/*
 * Sends two one-way invalidation calls across Binder: onInvalidate with a URI string and
 * onInvalidateAllModelList with none. Stub.asInterface turns an IBinder into this interface,
 * giving the local object in the same process or a Proxy otherwise; the Proxy writes the interface
 * token and arguments into a parcel and calls transact, and Stub.onTransact checks the token,
 * reads the arguments in the same order and calls the implementation.
 */
package com.amazon.livetv.contentservice;

/**
 * Callback through which the content service tells its clients that data behind a URI changed.
 */
public interface INotificationCallback extends android.os.IInterface {

    public void onInvalidate(java.lang.String uri) throws android.os.RemoteException;

    public void onInvalidateAllModelList() throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.amazon.livetv.contentservice.INotificationCallback
    {
        /**
         * The Proxy writes this as the token and enforceInterface in onTransact checks it, so both
         * sides need the same string or the call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.amazon.livetv.contentservice.INotificationCallback";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under the descriptor lets queryLocalInterface find it, so
            // asInterface hands back the object itself without parcels in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.amazon.livetv.contentservice.INotificationCallback interface,
         * generating a proxy if needed.
         */
        public static com.amazon.livetv.contentservice.INotificationCallback asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.livetv.contentservice.INotificationCallback))) {
                return ((com.amazon.livetv.contentservice.INotificationCallback)iin);
            }
            return new com.amazon.livetv.contentservice.INotificationCallback.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Only application codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one and skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code)
            {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onInvalidate: {
                    // Nothing is written to reply, as the proxy sends these calls one-way with no
                    // reply parcel.
                    onInvalidate(data.readString());
                    return true;
                }
                case TRANSACTION_onInvalidateAllModelList: {
                    onInvalidateAllModelList();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and sender and receiver must
         * agree on them, so methods must not be reordered on one side only.
         */
        static final int TRANSACTION_onInvalidate = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onInvalidateAllModelList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        private static class Proxy implements com.amazon.livetv.contentservice.INotificationCallback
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
            @Override public void onInvalidate(java.lang.String uri) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    // FLAG_ONEWAY lets transact return without waiting for the receiver, so its
                    // work and any exception it throws stay on its side.
                    mRemote.transact(Stub.TRANSACTION_onInvalidate, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    // recycle in finally releases the pooled parcel even when writing or transact
                    // throws.
                    _data.recycle();
                }
            }
            @Override public void onInvalidateAllModelList() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onInvalidateAllModelList, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Delivers one Response object across Binder through the one-way onResponse call. Stub.asInterface
 * returns the local object in the same process or wraps a remote binder in a Proxy; the Proxy
 * writes the interface token, a 1 or 0 presence int and, when present, the Response's own parcel
 * data, and Stub.onTransact reads them back in that order before calling onResponse.
 */
package com.amazon.livetv.contentservice;

/**
 * Callback through which the content service delivers the result of an asynchronous request.
 */
public interface IResponseHandler extends android.os.IInterface {

    public void onResponse(com.amazon.livetv.contentservice.Response result) throws android.os.RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.amazon.livetv.contentservice.IResponseHandler
    {
        /**
         * Used by the Proxy's writeInterfaceToken and by enforceInterface in onTransact; the two
         * must match or the receiver rejects the call.
         */
        private static final java.lang.String DESCRIPTOR = "com.amazon.livetv.contentservice.IResponseHandler";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.amazon.livetv.contentservice.IResponseHandler interface,
         * generating a proxy if needed.
         */
        public static com.amazon.livetv.contentservice.IResponseHandler asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.amazon.livetv.contentservice.IResponseHandler))) {
                return ((com.amazon.livetv.contentservice.IResponseHandler)iin);
            }
            return new com.amazon.livetv.contentservice.IResponseHandler.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Only application codes carry the token; INTERFACE_TRANSACTION and other system codes
            // skip the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code)
            {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    com.amazon.livetv.contentservice.Response _arg0 = null;
                    // A 0 marker means the sender passed null, so onResponse receives null instead
                    // of a Response built by its CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = com.amazon.livetv.contentservice.Response.CREATOR.createFromParcel(data);
                    }
                    onResponse(_arg0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Sender and receiver must agree on this code, the first application transaction number.
         */
        static final int TRANSACTION_onResponse = android.os.IBinder.FIRST_CALL_TRANSACTION;
        private static class Proxy implements com.amazon.livetv.contentservice.IResponseHandler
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
            @Override public void onResponse(com.amazon.livetv.contentservice.Response result) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The presence int must come before the Response data to match the readInt
                    // check in onTransact; for a null result only the 0 is written.
                    if ((result!=null)) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting, so the handler's work and any exception
                    // it throws stay on the receiving side and no reply parcel is used.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    // Recycled in finally so the pooled parcel is released even if writing or
                    // transact throws.
                    _data.recycle();
                }
            }
        }
    }
}

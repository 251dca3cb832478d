package com.amazon.alexa.datastore.service.client;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * DataStore Service client.
 */
public interface IDataStore extends android.os.IInterface {
    /**
     * Creates a namespace of given value type.
     *
     * @param region    Region for namespace.
     * @param clientId  Id of the Client
     * @param namespace namespace identifier.
     * @param value     namespace value type.
     * @param callback  callback to load the create namespace result.
     */

    void createNamespace(String region, String clientId, String namespace, String value, IPCCreateNamespaceResultCallback callback) throws android.os.RemoteException;

    /**
     * Puts string key value pair in given region and namespace.
     *
     * @param region             region for the namespace.
     * @param clientId           Id of the Client
     * @param namespace          namespace identifier.
     * @param key                key value for string, which caller wishes to store in DataStore.
     * @param value              string value, which caller wishes to store in DataStore.
     * @param timeToLiveInMillis time, which caller wants to provide in store for his key-value.
     * @param callback           callback to load the put string result.
     */
    void putString(String region, String clientId, String namespace, String key, String dataCompression, String value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException;

    /**
     * Puts integer key value pair in given region and namespace.
     *
     * @param region             region for the namespace.
     * @param clientId           Id of the Client
     * @param namespace          namespace identifier.
     * @param key                key value for integer, which caller wishes to store in DataStore.
     * @param value              integer value, which caller wishes to store in DataStore.
     * @param timeToLiveInMillis time, which caller wants to provide in store for his key-value.
     * @param callback           callback to load the put integer result.
     */
    void putInt(String region, String clientId, String namespace, String key, String dataCompression, int value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException;

    /**
     * Puts boolean key value pair in given region and namespace.
     *
     * @param region              region for the namespace.
     * @param clientId            Id of the Client
     * @param namespace           namespace identifier.
     * @param key                 key value for boolean, which caller wishes to store in DataStore.
     * @param value               boolean value, which caller wishes to store in DataStore.
     * @param timeToLiveInMillis  time, which caller wants to provide in store for his key-value.
     * @param callback            callback to load the put boolean result.
     */
    void putBoolean(String region, String clientId, String namespace, String key, String dataCompression, boolean value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException;


    /**
     * Retrieves string value for given key,
     * namespace and region.
     *
     * @param region   region for the namespace.
     * @param clientId Id of the Client
     * @param namespace name of the namespace.
     * @param key key for string value,
     *            which needs to be returned from DataStore.
     */
    void getString_v1(java.lang.String region,java.lang.String clientId,java.lang.String namespace,java.lang.String key,java.lang.String subKey, IPCGetResultCallback callback) throws android.os.RemoteException;

    /**
     * Retrieves integer value for given key,
     * namespace and region.
     *
     * @param region   region for the namespace.
     * @param clientId Id of the Client
     * @param namespace name of the namespace.
     * @param key key for integer value,
     *            which needs to be returned from DataStore.
     */
    void getInt_v1(java.lang.String region,java.lang.String clientId,java.lang.String namespace,java.lang.String key,java.lang.String subKey, IPCGetResultCallback callback) throws android.os.RemoteException;

    /**
     * Retrieves boolean value for given key,
     * namespace and region.
     *
     * @param region   region for the namespace.
     * @param clientId Id of the Client
     * @param namespace name of the namespace.
     * @param key key for boolean value,
     *            which needs to be returned from DataStore.
     */
    void getBoolean_v1(
            java.lang.String region,java.lang.String clientId,java.lang.String namespace,java.lang.String key
            ,java.lang.String subKey,IPCGetResultCallback callback) throws android.os.RemoteException;


    /**
     * Two-way call: the caller blocks until the service replies.
     */
    void registerProcessDeath(IBinder binder, String region, String clientId) throws RemoteException;


    /**
     * Retrieves all namespaces; the result is delivered to the callback.
     */
    void getAllNamespaces(java.lang.String region,java.lang.String clientId,java.lang.String namespace, IPCGetResultCallback callback) throws android.os.RemoteException;

    /**
     * One-way call: the outcome arrives only through the callback.
     */
    void unsubscribe_v2(java.lang.String region,java.lang.String clientId,java.lang.String namespace, IPCUnsubscribeResultCallback callback) throws android.os.RemoteException;

    /**
     * Like registerProcessDeath, but identifies the client by clientId alone.
     */
    void registerProcessDeath_v2(IBinder binder, String clientId) throws RemoteException;

    /**
     * DataStore Service client implementation.
     */
    abstract class Stub extends android.os.Binder implements IDataStore {
        /**
         * Written as the first item of every call. It must equal the descriptor the service
         * expects, or the call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.amazon.alexa.datastore.service.client.IDataStore";

        /**
         * Cast an IBinder object into an IDataStore interface,
         * generating a proxy if needed.
         */
        public static IDataStore asInterface(android.os.IBinder obj) {
            // A null binder yields a null IDataStore rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process the local object is returned as is, so calls skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDataStore))) {
                return ((IDataStore) iin);
            }
            return new Proxy(obj);
        }

        /**
         * Turns each call into a Parcel. For every method, the order and types of the writes are
         * the wire format, and the service must read them in the same order.
         */
        private static class Proxy implements IDataStore {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override public void createNamespace(String region, String clientId, String namespace, String value, IPCCreateNamespaceResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                // Two-way: readException rethrows an exception sent back by the service. Both
                // parcels are recycled in finally, even when transact throws.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(value);
                    // A null callback is sent as a null binder, leaving the service no way to
                    // report a result.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_createNamespace, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void putString(String region, String clientId, String namespace, String key, String dataCompression, String value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                // One-way: there is no reply parcel and transact returns without waiting. Errors
                // on the service side reach the caller only through the callback.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(dataCompression);
                    // The value goes between dataCompression and the time to live. Moving it
                    // shifts every later field on the service side.
                    _data.writeString(value);
                    // The time to live is an int, so the largest allowed value is 2,147,483,647
                    // ms, about 24.8 days.
                    _data.writeInt(timeToLiveInMillis);
                    _data.writeString(transactionGroupId);
                    _data.writeString(oid);
                    _data.writeString(userConfigId);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_putString, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void putInt(String region, String clientId, String namespace, String key, String dataCompression, int value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(dataCompression);
                    // Same layout as putString, with the value written as an int.
                    _data.writeInt(value);
                    _data.writeInt(timeToLiveInMillis);
                    _data.writeString(transactionGroupId);
                    _data.writeString(oid);
                    _data.writeString(userConfigId);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_putInt, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void putBoolean(String region, String clientId, String namespace, String key, String dataCompression, boolean value, int timeToLiveInMillis, String transactionGroupId, String oid, String userConfigId, IPCPutResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(dataCompression);
                    // The boolean is encoded as an int: 1 for true, 0 for false.
                    _data.writeInt(value?1:0);
                    _data.writeInt(timeToLiveInMillis);
                    _data.writeString(transactionGroupId);
                    _data.writeString(oid);
                    _data.writeString(userConfigId);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_putBoolean, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void getString_v1(java.lang.String region,
                                               java.lang.String clientId,
                                               java.lang.String namespace,
                                               java.lang.String key,
                                               java.lang.String subKey,
                                               IPCGetResultCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                // Get calls are one-way. The value or error comes back through
                // IPCGetResultCallback, not as a return value.
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(subKey);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getString_v1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void getInt_v1(java.lang.String region,
                                            java.lang.String clientId,
                                            java.lang.String namespace,
                                            java.lang.String key,
                                            java.lang.String subKey,
                                            IPCGetResultCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(subKey);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getInt_v1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void getBoolean_v1(java.lang.String region,
                                                java.lang.String clientId,
                                                java.lang.String namespace,
                                                java.lang.String key,
                                                java.lang.String subKey,
                                                IPCGetResultCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeString(key);
                    _data.writeString(subKey);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_getBoolean_v1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void registerProcessDeath(IBinder binder, String region, String clientId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token binder is written before region and clientId. The call is two-way,
                    // so the caller blocks until the service has handled it.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    mRemote.transact(Stub.TRANSACTION_registerProcessDeath,_data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public void getAllNamespaces(java.lang.String region,java.lang.String clientId,java.lang.String namespace,IPCGetResultCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // The unqualified FLAG_ONEWAY is the same IBinder constant, inherited through
                    // Binder.
                    mRemote.transact(Stub.TRANSACTION_getAllNamespaces, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void unsubscribe_v2(java.lang.String region,java.lang.String clientId,java.lang.String namespace,IPCUnsubscribeResultCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(region);
                    _data.writeString(clientId);
                    _data.writeString(namespace);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unsubscribe_v2, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override public void registerProcessDeath_v2(IBinder binder, String clientId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    _data.writeString(clientId);
                    // Blocks until the service replies. A remote exception is rethrown from
                    // readException.
                    mRemote.transact(Stub.TRANSACTION_registerProcessDeath_v2,_data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


        /**
         * These codes are the contract with the service: putString is FIRST_CALL_TRANSACTION + 2,
         * which is 3. The numbers need not be contiguous, but none may be renumbered or reused.
         */
        static final int TRANSACTION_createNamespace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_putString = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_putInt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_putBoolean = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * The unqualified FIRST_CALL_TRANSACTION is the same IBinder constant, inherited through
         * Binder.
         */
        static final int TRANSACTION_getString_v1 = (FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getInt_v1 = (FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getBoolean_v1 = (FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_registerProcessDeath = (FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getAllNamespaces = (FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_unsubscribe_v2 = (FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_registerProcessDeath_v2 = (FIRST_CALL_TRANSACTION + 34);

    }


}

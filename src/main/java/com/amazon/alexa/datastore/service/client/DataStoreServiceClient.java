/*
 * Binds this app to the data store service and exposes the resulting IDataStore proxy. bindService
 * chooses the target package through setPackageForServiceAction, then binds with
 * mServiceConnectionV2. When the system connects, that connection stores the proxy, passes a new
 * Binder to registerProcessDeath_v2 and runs the caller's onConnect on a pooled thread; a
 * disconnect clears the binding and reports onFailure the same way. Binding state lives in
 * instance fields shared between callers and the connection callbacks, so getDataStore returns
 * null before connecting and after any unbind.
 */
package com.amazon.alexa.datastore.service.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.datastore.service.client.callback.ServiceConnectionCallback;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DataStoreServiceClient {

    private static final String TAG = DataStoreServiceClient.class.getName();

    private String mRegion;

    private String mClientId;

    /**
     * True only after a successful bind and before any unbind; the unbind methods check it, so a
     * second unbind does nothing.
     */
    private boolean mIsBound;

    /**
     * Kept from bindService so the disconnect callbacks can unbind with the same context.
     */
    private Context mContext;

    private ServiceConnectionCallback mConnectResultCallback;

    /**
     * Cached pool that runs the caller's callbacks away from the thread the ServiceConnection
     * methods arrive on.
     */
    private final Executor mExecutor =
            Executors.newCachedThreadPool();

    /**
     * Set when the service connects and reset to null on unbind, so callers of getDataStore must
     * handle null.
     */
    private IDataStore dataStore;

    public IDataStore getDataStore() {
        return dataStore;
    }

    // Helper class for handling service binding to Data store service.
    DataStoreServiceConnection mServiceConnection = new DataStoreServiceConnection();
    /**
     * Passed to bindService and to both unbind methods; Android pairs an unbind with its bind by
     * this same object.
     */
    DataStoreServiceConnectionV2 mServiceConnectionV2 = new DataStoreServiceConnectionV2();

    /**
     * Bind to DataStore service app.
     *
     * @param context                    Android context.
     * @param clientId                   clientId for which binding needs to be performed.
     * @param startServiceResultCallback callback to return service bind status.
     */
    public boolean bindService(
            final Context context,
            final String clientId,
            final ServiceConnectionCallback startServiceResultCallback
    ) {

        // Each call overwrites these fields, so a second bind replaces the context, client id and
        // callback that the connection callbacks use.
        mIsBound = false;
        mContext = context;
        mClientId = clientId;
        mConnectResultCallback = startServiceResultCallback;
        Intent serviceIntent = new Intent("com.amazon.alexa.datastore.datastoreservice.bind");
        // If no package can be set, the bind is skipped and false is returned; otherwise the
        // result of Context.bindService is returned.
        if (setPackageForServiceAction(context, serviceIntent)) {
            mIsBound = context.bindService(serviceIntent, mServiceConnectionV2, Context.BIND_AUTO_CREATE);
        }

        return mIsBound;
    }

    /**
     * Unbind from DataStore service.
     *
     * @param context Android context.
     */
    @Deprecated
    public synchronized void unbindService(final Context context) {
        // A null context still clears the flag and the proxy, but Android is not asked to unbind.
        if (mIsBound) {
            mIsBound = false;
            if (context != null) {
                context.unbindService(mServiceConnectionV2);
            }
            dataStore = null;
        }
    }


    /**
     * Unbind from DataStore service.
     *
     * @param context Android context.
     */
    public synchronized void unbindServiceV2(final Context context) {
        // Unlike unbindService, the flag is cleared only after Context.unbindService returns, so
        // if that call throws, the client still counts as bound.
        if (mIsBound) {
            if (context != null) {
                context.unbindService(mServiceConnectionV2);
            }
            mIsBound = false;
            dataStore = null;
        }
    }

    /**
     * Registers with both region and client id and calls the caller's callback directly on the
     * connection callback thread.
     */
    class DataStoreServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            dataStore = IDataStore.Stub.asInterface(service);
            try {
                Log.i(TAG, String.format("Registering client process to receive death notification for region: %s and clientId: %s", mRegion, mClientId));
                dataStore.registerProcessDeath(new Binder(), mRegion, mClientId);
            } catch (final RemoteException e) {
                Log.e(TAG, String.format("Exception while registering death notifications for region: %s and clientId: %s ", mRegion, mClientId), e);
            }

            mConnectResultCallback.onConnect();
            Log.i(TAG, "Service connected successfully: ");

        }

        /**
         * State is cleared before the caller is told, so the failure callback already sees a null
         * proxy.
         */
        @Override
        public void onServiceDisconnected(final ComponentName className) {
            // Connection to the Datastore service process was lost.
            unbindService(mContext);
            mConnectResultCallback.onFailure("DataStore " +
                    "Service got disconnected.");
            Log.i(TAG, "Service disconnected successfully: ");
        }
    }

    /**
     * Both callbacks hand the caller's callback to mExecutor, so it runs on a pool thread and can
     * run at the same time as other work on this client.
     */
    class DataStoreServiceConnectionV2 implements ServiceConnection {

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            dataStore = IDataStore.Stub.asInterface(service);
            // A RemoteException here is only logged; the connection still counts as made and
            // onConnect still runs.
            try {
                Log.i(TAG, String.format("Registering client process to receive death notification for clientId: %s", mClientId));
                dataStore.registerProcessDeath_v2(new Binder(), mClientId);
            } catch (final RemoteException e) {
                Log.e(TAG, String.format("Exception while registering death notifications for clientId: %s ", mClientId), e);
            }

            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mConnectResultCallback.onConnect();
                }
            });
            Log.i(TAG, "Service connected successfully: ");

        }

        /**
         * unbindServiceV2 with the stored context marks the client unbound and drops the proxy
         * before the failure is queued.
         */
        @Override
        public void onServiceDisconnected(final ComponentName className) {
            // Connection to the Datastore service process was lost.
            unbindServiceV2(mContext);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mConnectResultCallback.onFailure("DataStore " +
                            "Service got disconnected.");
                }
            });
            Log.i(TAG, "Service disconnected successfully: ");
        }
    }




    /**
     * Sets the package the intent targets. Exactly one resolved service uses that service's
     * package if it is the data store app or is signed as this app; any other single match, and
     * zero or several matches, fall back to a fixed package and still return true. A single match
     * without ServiceInfo or package name returns false.
     */
    boolean setPackageForServiceAction(Context context,Intent serviceIntent) {
        // Only the number of matches and the first match's serviceInfo are read from the result.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(serviceIntent, PackageManager.GET_RESOLVED_FILTER);

        if (resolveInfoList.size() != 1) {
            Log.i(TAG, " Currently there is no service that can match the given intent, So trying to bind datastore " +
                    "service");
            serviceIntent.setPackage("com.amazon.alexa.datastore.app");
            return  true;
        } else {
            ServiceInfo serviceInfo = resolveInfoList.get(0).serviceInfo;
            if (serviceInfo != null && serviceInfo.packageName != null) {
                String packageName = serviceInfo.packageName;
                // Any checkSignatures result other than SIGNATURE_MATCH, such as no match or an
                // unknown package, counts as not matching.
                boolean trusted = "com.amazon.alexa.datastore.app".equals(packageName)
                        || context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                        == PackageManager.SIGNATURE_MATCH;
                serviceIntent.setPackage(trusted ? packageName : "com.amazon.alexa.datastore.app");
                return true;
            } else {
                 Log.e(TAG, " Returning early. There is no service info or package name");
                return false;
            }
        }
    }

}

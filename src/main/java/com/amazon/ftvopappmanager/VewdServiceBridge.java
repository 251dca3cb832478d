/*
 * Shares one binding to the external discovery service among any number of requesters. getService
 * queues each Callback and binds only when no binding is held. It then either hands the stored
 * service interface out at once or waits for onServiceConnected to deliver it to every queued
 * callback. If bindService returns false, all waiting callbacks get onPermanentBindFailure
 * instead. serviceMutex guards the service reference and the two flags, and callbacksMutex guards
 * the pending list.
 */
package com.amazon.ftvopappmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vewd.core.opapp.IOpAppDiscoveryService;

import java.util.ArrayList;
import java.util.List;

class VewdServiceBridge implements ServiceConnection {
    private static final String TAG = VewdServiceBridge.class.getSimpleName();
    private final Context mContext;
    /**
     * Service discovery events listeners mutex
     */
    private final Object callbacksMutex = new Object();
    /**
     * Service discovery events listeners
     */
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Binding mutex
     */
    private final Object serviceMutex = new Object();
    /**
     * Currently stored shared vewd service instance
     */
    private IOpAppDiscoveryService service = null;
    /**
     * Whether a binding to the vewd service is currently held
     */
    private boolean serviceBound = false;
    /**
     * Whether the vewd service is currently connected, set in onServiceConnected() and cleared in unsetService()
     */
    private boolean serviceConnected = false;

    /**
     * The explicit ComponentName makes the bind target exactly that package and class; the action
     * string travels with it.
     */
    private static final Intent DISCOVERY_SERVICE_INTENT = new Intent("com.amazon.tv.opappmanager.OPEN_OPAPP")
            .setComponent(
                    new ComponentName("com.vewd.core.opapp", "com.vewd.core.opapp.OpAppDiscoveryService"));

    VewdServiceBridge(Context mContext) {
        DebugUtils$Log.d(TAG, "constructor");
        this.mContext = mContext;
    }

    /**
     * The reference is dropped before the binding is released; callbacks still waiting in the list
     * stay queued and are not notified.
     */
    public void disposeService() {
        DebugUtils$Log.d(TAG, "disposeService() begin");
        unsetService();
        unbindService();
        DebugUtils$Log.d(TAG, "disposeService() begin");
    }

    /**
     * Initialize or get already initialized shared instance
     *
     * @param callback Callback to report readiness/state/errors and return interface to the vewd service
     */
    void getService(final Callback callback) {
        DebugUtils$Log.d(TAG, "getService() begin");
        synchronized (callbacksMutex) {
            // The callback is queued before the state check, so a connection that arrives while
            // this call is running still finds it in the list.
            callbacks.add(callback);
        }
        synchronized (serviceMutex) {
            // consumeCallbacks takes serviceMutex again while it is held here; Java monitors are
            // reentrant, so the same thread does not block itself.
            if (serviceConnected && service != null) {
                // shared service reference is stored, we can consume the callback
                DebugUtils$Log.d(TAG, "getService() service is not null");
                consumeCallbacks(false);
                return;
            } else {
                // we are not (yet) bound to the service whatsoever
                if (!serviceBound) {
                    DebugUtils$Log.d(TAG, "getService() binding to underlying service");
                    // If bindService returns false, serviceBound stays false and the next
                    // getService tries to bind again. If a binding is held but the service is
                    // disconnected, new callbacks just wait for the reconnection.
                    serviceBound = mContext.bindService(DISCOVERY_SERVICE_INTENT, this, Context.BIND_AUTO_CREATE);
                }
                if (!serviceBound) {
                    DebugUtils$Log.d(TAG, "getService() cannot bind to underlying service");
                    // binding failed, the stored callbacks shall be consumed
                    consumeCallbacks(true);
                }
                // else binding is ongoing, we need to wait for the callback
            }
        }
        DebugUtils$Log.d(TAG, "getService() end");
    }


    /**
     * Copies and then clears the pending list, so each callback is invoked at most once per
     * consumption. Callbacks are invoked after callbacksMutex is released, and any added meanwhile
     * stay queued for the next consumption.
     */
    private void consumeCallbacks(boolean bindFailure) {
        DebugUtils$Log.d(TAG, "consumeCallbacks() begin");
        IOpAppDiscoveryService localService;
        List<Callback> localCallbacks;
        synchronized (serviceMutex) {
            localService = service;
        }
        synchronized (callbacksMutex) {
            localCallbacks = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        DebugUtils$Log.d(TAG, "consumeCallbacks() isFailure: " + bindFailure);
        DebugUtils$Log.d(TAG, "consumeCallbacks() callbacks.size: " + localCallbacks.size());
        if (bindFailure) {
            for (Callback callback : localCallbacks) {
                callback.onPermanentBindFailure();
            }
        } else {
            if (localService != null) {
                DebugUtils$Log.d(TAG, "consumeCallbacks() service is not null");
                for (Callback callback : localCallbacks) {
                    callback.onServiceReady(localService);
                }
            } else {
                DebugUtils$Log.d(TAG, "consumeCallbacks() service is null");
                // This happens when onServiceDisconnected cleared the reference between setService
                // and the snapshot above; the callbacks wait for the next onServiceConnected.
                synchronized (callbacksMutex) {
                    // service is not available, re-add uninvoked callbacks and wait for connection again
                    callbacks.addAll(localCallbacks);
                }
            }
        }
        DebugUtils$Log.d(TAG, "consumeCallbacks() end");
    }

    /**
     * The reference and the connected flag are set under one lock, so getService never sees one
     * updated without the other.
     */
    private void setService(IOpAppDiscoveryService service) {
        DebugUtils$Log.d(TAG, "setService() begin");
        synchronized (serviceMutex) {
            this.service = service;
            serviceConnected = true;
        }
        DebugUtils$Log.d(TAG, "setService() end");
    }

    private void unsetService() {
        DebugUtils$Log.d(TAG, "unsetService() begin");
        synchronized (serviceMutex) {
            service = null;
            serviceConnected = false;
        }
        DebugUtils$Log.d(TAG, "unsetService() end");
    }

    private void unbindService() {
        DebugUtils$Log.d(TAG, "unbindService() begin");
        synchronized (serviceMutex) {
            DebugUtils$Log.d(TAG, "unbindService() serviceBound: " + serviceBound);
            // Context.unbindService throws IllegalArgumentException for a connection that is not
            // bound, so the flag guards against unbinding twice.
            if (serviceBound) {
                mContext.unbindService(this);
                serviceBound = false;
            }
        }
        DebugUtils$Log.d(TAG, "unbindService() end");
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DebugUtils$Log.d(TAG, "onServiceConnected() begin. componentName: " + componentName);
        // asInterface wraps the raw binder in the AIDL interface, which is then handed to every
        // pending callback.
        setService(IOpAppDiscoveryService.Stub.asInterface(iBinder));
        consumeCallbacks(false);
        DebugUtils$Log.d(TAG, "onServiceConnected() end");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        DebugUtils$Log.d(TAG, "onServiceDisconnected() begin");
        // The binding is kept, so if the system reconnects, onServiceConnected serves the queued
        // callbacks.
        unsetService();
        DebugUtils$Log.d(TAG, "onServiceDisconnected() end");
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        DebugUtils$Log.d(TAG, "onBindingDied() begin");
        // After the binding dies it is released too, and the cleared serviceBound lets the next
        // getService bind afresh.
        unsetService();
        unbindService();
        DebugUtils$Log.d(TAG, "onBindingDied() end");
    }

    /**
     * Each registered callback receives at most one of these two calls; callbacks still pending
     * when disposeService runs receive neither.
     */
    interface Callback {
        void onServiceReady(IOpAppDiscoveryService service);

        void onPermanentBindFailure();
    }
}

package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

/**
 * Binds to the service named by an intent and keeps the converted interface. A null
 * serviceConnection marks the client as torn down.
 */
public abstract class BaseClient<T extends IInterface> {

    private static final String TAG = LogTag.forClass(BaseClient.class);

    private final String bindPermission;
    private final String permissionHeldByService;
    private boolean bound = false;
    private T service;
    private final Context context;
    /**
     * Volatile because isTornDown() reads it without taking the lock.
     */
    private volatile ServiceConnection serviceConnection;
    private final Intent bindIntent;
    private final BinderConverter<T> binderConverter;

    /**
     * Constructor
     * @param context Context
     * @param bindIntent the API service to bind to
     * @param bindPermission BIND_PERMISSION_NAME
     * @param permissionHeldByService service permission
     * @param binderConverter binder converter
     */
    public BaseClient(final Context context,
                            final Intent bindIntent,
                            final String bindPermission,
                            final String permissionHeldByService,
                            final BinderConverter<T> binderConverter) {
        this.context = context;
        this.bindIntent = bindIntent;
        this.bindPermission = bindPermission;
        this.permissionHeldByService = permissionHeldByService;
        this.binderConverter = binderConverter;
        // Called from the constructor before subclass fields are initialised. Implementations must
        // not use those fields while creating the connection.
        this.serviceConnection = createServiceConnection();
        // Checked after createServiceConnection so that a subclass returning null fails here.
        if (context == null || serviceConnection == null || bindIntent == null) {
            throw new IllegalArgumentException(String.format(
                    "Null input. Context = %s, serviceConnection = %s, bindIntent = %s",
                    context, serviceConnection, bindIntent));
        }
    }

    /**
     * Initialize the client by binding to the service
     */
    public void init() {
        bindService();
    }

    /**
     * Bind to the service using the provided properties
     */
    protected synchronized void bindService() {
        if (isTornDown()) {
            Log.e(TAG, "This client has already been torn down, can not bind to service.");
            return;
        }

        // Copied so setComponent below does not change the stored bindIntent.
        final Intent bind = new Intent(bindIntent);
        // An intent with an explicit component skips resolution and the permission checks passed
        // to the resolver.
        if (bind.getComponent() == null) {
            final ResolveInfo info = ServiceResolver.resolveBindIntent(context, bind, bindPermission, permissionHeldByService);
            // With no matching service nothing is bound and bound keeps its previous value.
            if (info == null) {
                Log.e(TAG, "No Service available on device to bind for intent " + bind);
                return;
            }
            bind.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
        try {
            // bound holds the system's answer, so it is false when the bind was refused even
            // though no exception was thrown.
            bound = context.bindService(bind, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            // A throwing bind is logged and leaves bound unchanged.
            Log.e(TAG, "Exception binding to service", e);
        }
    }

    /**
     * Unbind from the service if bound
     */
    protected synchronized void unbindService() {
        if (isTornDown()) {
            Log.e(TAG, "This client has already been torn down, can not unbind from service.");
            return;
        }

        try {
            if (isBound()) {
                context.unbindService(serviceConnection);
            }
            // Cleared so getRealService() returns null, and proxy calls are queued again until the
            // next connection.
            bound = false;
            service = null;
        } catch (Throwable e) {
            Log.e(TAG, "Exception unbinding from service", e);
        }
    }

    /**
     * @return true if this client is bound or is in the process of being bound
     */
    protected synchronized boolean isBound() {
        // Also true between a successful bindService and onServiceConnected, while service is
        // still null.
        return bound || service != null;
    }

    /**
     * Returns the real service. You should typically use the getService() method, which will route
     * through this client's proxy. If you call this you should have a really good reason!
     * @return The actual service class reference or null if the service connection is not complete
     */
    protected synchronized T getRealService() {
        if (isTornDown()) {
            throw new IllegalStateException("This client has already been torn down, can not "
                    + "return service connection.");
        }
        return service;
    }

    protected boolean isTornDown() {
        return serviceConnection == null;
    }

    /**
     * Subclasses should override this to create their own implementation of ServiceConnection which
     * they can then reference within their methods, if necessary
     * @return A ServiceConnection object
     */
    protected abstract ServiceConnection createServiceConnection();

    protected class BaseClientServiceConnection implements ServiceConnection {
        @Override
        public synchronized void onServiceConnected(ComponentName name, IBinder iBinder) {
            String.format("onServiceConnected for API with intent action %s", bindIntent.getAction());
            // Until this runs, getRealService() returns null.
            service = binderConverter.convertBinderToService(iBinder);
        }

        @Override
        public synchronized void onServiceDisconnected(ComponentName componentName) {
            String.format("onServiceDisconnected for API with intent action %s", bindIntent.getAction());
            rebind();
        }

        @Override
        public synchronized void onBindingDied(ComponentName name) {
            String.format("onBindingDied for API with intent action %s", bindIntent.getAction());
            rebind();
        }

        /**
         * Unbinds from the service and, if the client was bound before, binds to it again.
         */
        private synchronized void rebind() {
            // Captured before unbindService clears bound and service. The client rebinds only if
            // it was bound or connected before.
            final boolean serviceConnected = isBound();
            unbindService();
            if (serviceConnected) {
                // In AsyncClient both the unbind and this bind go through the executor, in that
                // order.
                bindService();
            }
        }

        @Override
        public synchronized void onNullBinding(ComponentName componentName) {
            String.format("onNullBinding for API with intent action %s", bindIntent.getAction());
            // This is important to check against so we can determine if the service
            // connection has not been established once we return the proxy
            service = null;
        }
    }
}

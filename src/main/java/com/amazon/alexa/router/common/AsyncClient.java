package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An asynchronous wrapper around a remote service.
 * Provides a proxy for the service whose calls are deferred until the service has completed binding.
 * All calls to the proxied service must NOT return a value to the user, i.e. must have a void return type.
 *
 * @param <T> The service to wrap
 */
public class AsyncClient<T extends IInterface> extends BaseClient<T> {

    private static final String TAG = LogTag.forClass(AsyncClient.class);

    /**
     * One thread shared by every client using the default executor, so bind and unbind requests
     * from all of them run one at a time, in the order they were submitted.
     */
    private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncClient-BindServiceThread");
        }
    });

    /** Delegates proxy calls to the real service once bound. Earlier calls are enqueued in {@code pendingInvocations} */
    private final ProxyInvocationHandler invocationHandler;
    /** A deferred initialization proxy instance for the interface */
    private final T proxy;
    /** Runs bind and unbind off the calling thread */
    private final Executor executor;

    /**
     * Constructor
     * @param serviceClass A service class to wrap
     * @param context Context
     * @param bindIntent Service intent
     * @param bindPermission BIND_PERMISSION_NAME
     * @param permissionHeldByService service permission
     * @param binderConverter binder converter
     */
    public AsyncClient(final Class<T> serviceClass,
                          final Context context,
                          final Intent bindIntent,
                          final String bindPermission,
                          final String permissionHeldByService,
                          final BinderConverter<T> binderConverter) {
        this(serviceClass, context, bindIntent, bindPermission, permissionHeldByService, binderConverter, DEFAULT_EXECUTOR);
    }

    /**
     * Lets the executor be supplied; the public constructor passes the shared single-thread one.
     */
    AsyncClient(final Class<T> serviceClass,
                   final Context context,
                   final Intent bindIntent,
                   final String bindPermission,
                   final String permissionHeldByService,
                   final BinderConverter<T> binderConverter,
                   final Executor executor) {
        // The application context is stored rather than the one passed in, so the binding does not
        // hold on to a shorter-lived caller context.
        super(context.getApplicationContext(), bindIntent, bindPermission, permissionHeldByService, binderConverter);
        this.executor = executor;
        // The super constructor has already called createServiceConnection, before this field is
        // set. AsyncServiceConnection only reads it when a connection arrives, so that order is
        // fine.
        invocationHandler = new ProxyInvocationHandler();
        // The proxy implements only serviceClass, and every call on it goes through
        // invocationHandler.
        proxy = (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{serviceClass}, invocationHandler);
    }

    public static class ReturnValueMethodInvocationException extends RuntimeException {
        public ReturnValueMethodInvocationException() {
            super("Method which returns a value called on the proxy service!");
        }
    }

    /**
     * @return The service aidl interface as a proxy for the base client
     */
    public T getService() {
        // After teardown no proxy is handed out, so callers fail here instead of on a later call.
        if (isTornDown()) {
            throw new IllegalStateException("This client has already been torn down, can not return service connection.");
        }
        return proxy;
    }

    @Override
    protected void bindService() {
        // Returns at once and binds later on the executor, so init() can return while
        // getRealService() is still null. Proxy calls made in that window are queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AsyncClient.super.bindService();
            }
        });
    }

    @Override
    protected synchronized void unbindService() {
        // Unbind is queued the same way. With the single-thread default it runs only after any
        // bind submitted earlier. The synchronized modifier only covers the submission.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AsyncClient.super.unbindService();
            }
        });
    }

    @Override
    protected ServiceConnection createServiceConnection() {
        return new AsyncServiceConnection();
    }

    /**
     * Holds a deferred call exactly as made; the args array is kept by reference, not copied.
     */
    private static class PendingInvocation {
        public final Method mMethod;
        public final Object[] mArgs;

        public PendingInvocation(final Method method, final Object[] args) {
            mMethod = method;
            mArgs = args;
        }
    }

    /**
     * Stores pending invocations in {@code pendingInvocations} for method calls made through the proxy when the
     * service hasn't been bound yet. If a method call is made and the service has already
     * been bound, the method is delegated to the real service.
     */
    private class ProxyInvocationHandler implements InvocationHandler {
        private final ArrayList<PendingInvocation> pendingInvocations = new ArrayList<>();

        /**
         * Invoked when the service is connected - make all deferred calls in the order they were made
         */
        public synchronized void invokePending() {
            // Read once, so every queued call goes to the same service instance.
            final Object realService = getRealService();
            for (final PendingInvocation pendingInvocation : pendingInvocations) {
                // A RemoteException from one queued call is logged, and the remaining calls still
                // run in order.
                try {
                    invokeOnService(realService, pendingInvocation.mMethod, pendingInvocation.mArgs);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException invoking pending method", e);
                }
            }
            // Cleared after the flush so a later reconnect does not replay these calls.
            pendingInvocations.clear();
        }

        @Override
        public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (isTornDown()) {
                throw new IllegalStateException("Cannot invoke on a torn down client");
            }
            final Object realService = getRealService();
            if (realService == null) {
                final Class<?> returnType = method.getReturnType();
              //Throw error if there is a return value for a deferred method call
              if (!void.class.equals(returnType) && !void.class.equals(returnType)) {
                  throw new ReturnValueMethodInvocationException();
              }
                pendingInvocations.add(new PendingInvocation(method, args));
                // The caller gets null; the real call happens in invokePending.
                return null;
            } else {
                return invokeOnService(realService, method, args);
            }
        }

        /**
         * Invokes a method on {@code service}. If a RemoteException occurs, it is propagated up
         * @param service the AIDL interface
         * @param method the method being called
         * @param args the arguments to the method
         * @return Return type for method
         * @throws RemoteException if the service call fails remotely
         */
        private Object invokeOnService(Object service, Method method, Object[] args) throws RemoteException {
            try {
                // For no-argument methods args may be null, which Method.invoke accepts as an
                // empty argument list.
                return method.invoke(service, args);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Failed to proxy pending invocation " + method, e);
            } catch (InvocationTargetException e) {
                // A RemoteException from the service is rethrown unwrapped; any other failure is
                // wrapped in a RuntimeException.
                final Throwable targetException = e.getTargetException();
                if (targetException instanceof RemoteException) {
                    throw (RemoteException) targetException;
                }
                throw new RuntimeException("Failed to proxy pending invocation " + method, e);
            }
        }
    }

    private class AsyncServiceConnection extends BaseClientServiceConnection {
        @Override
        public synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The superclass sets the service first, so getRealService() in invokePending returns
            // it rather than null.
            super.onServiceConnected(componentName, iBinder);
            // flush pending invocations
            invocationHandler.invokePending();
        }
    }
}

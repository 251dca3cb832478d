/*
 * Implements the op app manager API by combining the local configuration with a remote discovery
 * service reached through the bridge. Calls that only read configuration (capability, supported
 * apps, input lookup) run on the caller's thread. Installed-app queries and uninstalls go through
 * the bridge; service calls run one at a time on the RPC thread, and installed-app queries are
 * retried on the scheduled thread. Callers receive results on the callback pool through
 * wrapWithExecutor. launch and uninstallManually both start by calling isInstalled, which builds
 * on getInstalledOpApps. After dispose, all three executors are shut down, so any work submitted
 * to them is rejected.
 */
package com.amazon.ftvopappmanager;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.ftvopappmanager.api.OpAppLaunchLocation;
import com.amazon.ftvopappmanager.api.OpAppStartLocation;
import com.amazon.ftvopappmanager.apix.IOpAppManager;
import com.amazon.ftvopappmanager.apix.OpAppCallback;
import com.amazon.ftvopappmanager.apix.OpAppId;
import com.amazon.ftvopappmanager.apix.OpAppLaunchParams;
import com.amazon.ftvopappmanager.apix.OpAppResult;
import com.vewd.core.opapp.IOpAppDiscoveryService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class OpAppManagerImpl implements IOpAppManager {

    private static final String TAG = OpAppManagerImpl.class.getSimpleName();
    private static final String ACTION_OPEN_OPAPP = "com.amazon.tv.opappmanager.OPEN_OPAPP";
    private static final String ACTION_INSTALL_OPAPP = "com.amazon.tv.opappmanager.INSTALL_OPAPP";
    private static final String ACTION_REMOVE_IP_CHANNELS = "com.amazon.tv.channelscan.REMOVE_IP_CHANNELS";
    private static final String EXTRA_INPUT_ID = "input_id";
    private static final String EXTRA_STARTUP_LOCATION = "startup_location";
    private static final String EXTRA_LAUNCH_LOCATION = "launch_location";
    private static final String EXTRA_SCAN_PROTOCOL = "scanProtocol";
    private static final String EXTRA_APP_ID = "app_id";
    private static final String EXTRA_ORG_ID = "org_id";
    /**
     * A single thread, so service calls from onServiceReady run strictly one after another.
     */
    private final ExecutorService rpcExecutor =
            Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "OpAppManager-RPC-Executor"));
    /**
     * A cached pool, so a slow caller callback does not hold up other results.
     */
    private final ExecutorService callbackExecutor =
            Executors.newCachedThreadPool(runnable -> new Thread(runnable, "OpAppManager-Callback-Executor"));
    /**
     * Runs the first attempt of each retried task and every delayed retry.
     */
    private final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(runnable -> new Thread(runnable, "OpAppManager-Scheduled-Executor"));
    private final Context context;
    /**
     * Maximum number of attempts for a retried task, counting the first one.
     */
    private final int tryCount;
    /**
     * Delay in milliseconds between a failed attempt and the next one.
     */
    private final long tryGuardInterval;
    private final int discoveryLifetime;
    private final VewdServiceBridge bridge;
    private final OpAppDiscoverySession discoverySession;
    final OpAppConfigProvider opAppConfigProvider;

    OpAppManagerImpl(Context context, int tryCount, long tryGuardInterval, int discoveryLifetime, VewdServiceBridge bridge, OpAppDiscoverySession discoverySession, OpAppConfigProvider opAppConfigProvider) {
        this.context = context;
        this.tryCount = tryCount;
        this.tryGuardInterval = tryGuardInterval;
        this.discoveryLifetime = discoveryLifetime;
        this.bridge = bridge;
        this.discoverySession = discoverySession;
        this.opAppConfigProvider = opAppConfigProvider;
    }

    /**
     * Shuts down the executors, interrupting running tasks and dropping queued ones, then releases
     * the bridge's service and resets the discovery session.
     */
    @Override
    public void dispose() {
        DebugUtils$Log.d(TAG, "dispose() called");
        rpcExecutor.shutdownNow();
        callbackExecutor.shutdownNow();
        scheduledExecutor.shutdownNow();
        bridge.disposeService();
        discoverySession.invalidateSession();
    }

    /**
     * True only when the configuration lists at least one supported app; false when the
     * configuration could not be loaded.
     */
    @Override
    public boolean isOpAppCapable() {
        DebugUtils$Log.d(TAG, "isOpAppCapable() called");
        return !readSupportedOpAppsFromConfig().isEmpty();
    }

    /**
     * Asks the service for all installed apps and looks up this one. A failure from that query is
     * passed through with its reason and throwable.
     */
    @Override
    public void isInstalled(OpAppId opAppId, OpAppCallback<Boolean> callback) {
        DebugUtils$Log.d(TAG, "isInstalled() begin");
        // Converting to OpAppIdImpl makes the set lookup use value-based equals and hashCode
        // instead of the caller's own object.
        OpAppId opAppIdImpl = new OpAppIdImpl(opAppId);
        getInstalledOpApps(result -> {
            if (OpAppResult.Status.SUCCESS == result.getStatus()) {
                callback.onResult(new OpAppResultImpl<>(result.getPayload().contains(opAppIdImpl)));
            } else {
                callback.onResult(new OpAppResultImpl<>(result.getReason(), result.getThrowable()));
            }
        });
        DebugUtils$Log.d(TAG, "isInstalled() end");
    }

    /**
     * Reads the configuration on the caller's thread, but still delivers the result on the
     * callback pool.
     */
    @Override
    public void getSupportedOpApps(OpAppCallback<Set<OpAppId>> callback) {
        DebugUtils$Log.d(TAG, "getSupportedOpApps() begin");
        OpAppCallback<Set<OpAppId>> wrappedCallback = wrapWithExecutor(callback);
        Set<OpAppId> supportedOpApps = readSupportedOpAppsFromConfig();
        wrappedCallback.onResult(new OpAppResultImpl<>(supportedOpApps));
        DebugUtils$Log.d(TAG, "getSupportedOpApps() end");
    }

    /**
     * Only the final result, after up to tryCount attempts, is handed to the wrapped callback.
     */
    @Override
    public void getInstalledOpApps(OpAppCallback<Set<OpAppId>> callback) {
        DebugUtils$Log.d(TAG, "getInstalledOpApps() begin");
        runWithRetries(wrapWithExecutor(callback), this::getInstalledOpAppsInner);
        DebugUtils$Log.d(TAG, "getInstalledOpApps() end");
    }

    /**
     * Opens the app when it is installed and starts installation when it is not; both paths need
     * an input ID from the configuration.
     */
    @Override
    public void launch(OpAppLaunchParams launchParams, OpAppCallback<Void> callback) {
        DebugUtils$Log.d(TAG, "launch() begin");
        OpAppCallback<Void> wrappedCallback = wrapWithExecutor(callback);
        OpAppId opAppId = launchParams.opAppId;
        String inputId = getOpAppInput(opAppId);
        OpAppStartLocation startLocation = launchParams.startLocation;
        OpAppLaunchLocation launchLocation = launchParams.launchLocation;
        Uri tuneUri = launchParams.tuneUri;
        Intent openOpAppIntent;
        Intent installOpAppIntent;

        DebugUtils$Log.d(TAG, "launch() inputId:" + inputId);
        // With no input ID for the protocol, this fails at once and the service is never
        // contacted.
        if (inputId == null) {
            wrappedCallback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.UNSUPPORTED_OP_APP));
            return;
        }

        openOpAppIntent = getBaseOpenOpAppIntent(opAppId, ACTION_OPEN_OPAPP);
        openOpAppIntent.putExtra(EXTRA_INPUT_ID, inputId);
        if (startLocation != null) {
            openOpAppIntent.putExtra(EXTRA_STARTUP_LOCATION, startLocation.getCode());
        }
        if (launchLocation != null) {
            openOpAppIntent.putExtra(EXTRA_LAUNCH_LOCATION, launchLocation.getCode());
        }
        if (tuneUri != null) {
            openOpAppIntent.setData(tuneUri);
        }

        // Built ahead of time because which intent is used depends on the asynchronous isInstalled
        // result.
        installOpAppIntent = getBaseOpenOpAppIntent(opAppId, ACTION_INSTALL_OPAPP);
        installOpAppIntent.putExtra(EXTRA_SCAN_PROTOCOL, opAppId.getProtocol().name());

        isInstalled(opAppId, result -> {
            if (OpAppResult.Status.SUCCESS == result.getStatus() && result.getPayload()) {
                startActivityAndExecuteCallback(openOpAppIntent, wrappedCallback, null);
            } else if (OpAppResult.Status.SUCCESS == result.getStatus() && !result.getPayload()) {
                startActivityAndExecuteCallback(installOpAppIntent, wrappedCallback, null);
            } else {
                wrappedCallback.onResult(new OpAppResultImpl<>(result.getReason(), result.getThrowable()));
            }
        });
        DebugUtils$Log.d(TAG, "launch() end");
    }

    /**
     * Uninstalls through the service; on success it also starts the activity that removes IP
     * channels.
     */
    @Override
    public void uninstallManually(OpAppId opAppId, OpAppCallback<Void> callback) {
        DebugUtils$Log.d(TAG, "uninstallManually() begin");
        Intent manualUninstallationIntent;
        OpAppCallback<Void> wrappedCallback = wrapWithExecutor(callback);
        String inputId = getOpAppInput(opAppId);
        if (inputId == null) {
            wrappedCallback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.UNSUPPORTED_OP_APP));
            return;
        } else {
            manualUninstallationIntent = new Intent()
                    .setAction(ACTION_REMOVE_IP_CHANNELS)
                    .addFlags(FLAG_ACTIVITY_NEW_TASK);
        }

        // The caller is told the result before the follow-up activity starts. That activity gets a
        // null callback, so if nothing can handle the intent, nothing is reported.
        OpAppCallback<Void> callbackUninstall = result -> {
            wrappedCallback.onResult(result);
            if (OpAppResult.Status.SUCCESS == result.getStatus()) {
                DebugUtils$Log.d(TAG, "uninstallation is successful, constructing the intent ACTION_REMOVE_IP_CHANNELS");
                startActivityAndExecuteCallback(manualUninstallationIntent, null, null);
            }
        };

        isInstalled(opAppId, result -> {
            DebugUtils$Log.d(TAG,"isInstalled.status -> " + result.getStatus());
            DebugUtils$Log.d(TAG,"isInstalled.reason -> " + result.getReason());
            DebugUtils$Log.e(TAG,"isInstalled.throw-> ", result.getThrowable());
            // Only a successful "not installed" answer stops here; an installed app, or a failed
            // check, goes on to the uninstall call.
            if (result.getStatus() == OpAppResult.Status.SUCCESS && !result.getPayload()) {
                wrappedCallback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.NOT_INSTALLED_OP_APP));
            } else {
                uninstallInner(opAppId, callbackUninstall);
            }
        });
        DebugUtils$Log.d(TAG, "uninstallManually() end");
    }

    /**
     * One attempt of an asynchronous operation, reporting through the callback it is given so that
     * runWithRetries can intercept the result.
     */
    @FunctionalInterface
    private interface RetryableTask<T> {
        void run(OpAppCallback<T> callback);
    }

    /**
     * One attempt at listing installed apps: the bridge supplies the service, and the result
     * receiver turns the reply bundle into a set of IDs.
     */
    private void getInstalledOpAppsInner(OpAppCallback<Set<OpAppId>> callback) {
        DebugUtils$Log.d(TAG, "getInstalledOpAppsInner() begin");
        // No error is read from the bundle here, and the payload comes from fromBundleToOpAppIds.
        VewdResultReceiver<Set<OpAppId>> resultReceiver =
                new VewdResultReceiver<>(callback, bundle -> null,
                        OpAppBundleHelper::fromBundleToOpAppIds);
        VewdServiceBridgeCallback<Set<OpAppId>> vewdServiceBridgeCallback = new VewdServiceBridgeCallback<Set<OpAppId>>(callback) {
            @Override
            void executeServiceCall(IOpAppDiscoveryService service) throws Throwable {
                DebugUtils$Log.d(TAG, "executeServiceCall -> getInstalledOpApps() begin");
                service.getInstalledOpApps(resultReceiver);
                DebugUtils$Log.d(TAG, "executeServiceCall -> getInstalledOpApps() end");
            }
        };
        bridge.getService(vewdServiceBridgeCallback);
        DebugUtils$Log.d(TAG, "getInstalledOpAppsInner() end");
    }

    /**
     * Sends a single-app uninstall request and reads any error for this ID out of the reply
     * bundle; a success carries no payload.
     */
    private void uninstallInner(OpAppId opAppId, OpAppCallback<Void> callback) {
        DebugUtils$Log.d(TAG, "uninstallInner() begin");
        // The request bundle is built from the older API's ID type, so the ID is converted first.
        Bundle uninstallRequestBundle = OpAppBundleHelper.createApplicationsBundle(
                APITransitionHelper.fromNewerToOlderOpAppId(opAppId));
        VewdResultReceiver<Void> resultReceiver =
                new VewdResultReceiver<>(callback,
                        result -> OpAppBundleHelper.getErrorFromBundleForOpAppId(result, opAppId),
                        result -> null);
        VewdServiceBridgeCallback<Void> vewdServiceBridgeCallback = new VewdServiceBridgeCallback<Void>(callback) {
            @Override
            void executeServiceCall(IOpAppDiscoveryService service) throws Throwable {
                DebugUtils$Log.d(TAG, "executeServiceCall -> uninstall() begin");
                service.uninstall(uninstallRequestBundle, resultReceiver);
                DebugUtils$Log.d(TAG, "executeServiceCall -> uninstall() end");
            }
        };
        bridge.getService(vewdServiceBridgeCallback);
        DebugUtils$Log.d(TAG, "uninstallInner() end");
    }

    /**
     * Returns an empty set when the configuration is missing. The HashSet drops IDs that are equal
     * after conversion.
     */
    private Set<OpAppId> readSupportedOpAppsFromConfig() {
        DebugUtils$Log.d(TAG, "readSupportedOpAppsFromConfig() begin");
        Set<OpAppId> supportedOpApps = new HashSet<>();
        OpAppConfig opAppConfig = this.opAppConfigProvider.getConfig();
        if (opAppConfig != null) {
            for (com.amazon.ftvopappmanager.api.OpAppId opAppId : opAppConfig.getSupportedOpApps(context)) {
                supportedOpApps.add(APITransitionHelper.fromOlderToNewerOpAppId(opAppId));
            }
        }
        DebugUtils$Log.d(TAG, "readSupportedOpAppsFromConfig() end");
        return supportedOpApps;
    }

    /**
     * Each result is submitted to the callback pool, so the caller's callback never runs on the
     * RPC or scheduled thread.
     */
    private <T> OpAppCallback<T> wrapWithExecutor(OpAppCallback<T> callback) {
        return result -> callbackExecutor.submit(() -> callback.onResult(result));
    }

    private Intent getBaseOpenOpAppIntent(OpAppId opAppId, String action) {
        DebugUtils$Log.d(TAG, "getBaseOpenOpAppIntent() begin");
        Intent result = new Intent()
                .setAction(action)
                .addFlags(FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_APP_ID, opAppId.getAppId())
                .putExtra(EXTRA_ORG_ID, opAppId.getOrgId());
        DebugUtils$Log.d(TAG, "getBaseOpenOpAppIntent() end");
        return result;
    }

    /**
     * Null when the configuration cannot be loaded or has no input for the protocol.
     */
    private String getOpAppInput(OpAppId opAppId) {
        DebugUtils$Log.d(TAG, "getOpAppInput() begin");
        OpAppConfig config = this.opAppConfigProvider.getConfig();
        if (config == null) {
            return null;
        }

        // The protocol's enum constant name is the key used for the configuration lookup.
        String scanProtocol = opAppId.getProtocol().name();
        return config.getInputIdFromProtocol(context, scanProtocol);
    }

    private boolean canIntentBeHandled(Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Fails with NO_SERVICE_OR_PERMISSION when no activity resolves the intent; otherwise it
     * starts the activity and reports success with the given payload. A null callback makes both
     * outcomes silent.
     */
    private <T> void startActivityAndExecuteCallback(Intent intent, OpAppCallback<T> callback, T payload) {
        if (!canIntentBeHandled(intent)) {
            if (callback != null) {
                callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.NO_SERVICE_OR_PERMISSION));
            }
        } else {
            context.startActivity(intent);
            if (callback != null) {
                callback.onResult(new OpAppResultImpl<>(payload));
            }
        }
    }

    /**
     * Retries on failure with a fixed delay until the attempts run out, then passes the last
     * result on. Each result, success or failure, is passed on exactly once.
     */
    private <T> void runWithRetries(OpAppCallback<T> callback, RetryableTask<T> retryableTask) {
        AtomicInteger tryCounter = new AtomicInteger(1);

        OpAppCallback<T> wrappedCallback = new OpAppCallback<T>() {
            @Override
            public void onResult(OpAppResult<T> result) {
                int currentTry = tryCounter.get();

                DebugUtils$Log.d(TAG, "Try #" + currentTry + " status -> " + result.getStatus());
                DebugUtils$Log.d(TAG, "Try #" + currentTry + " reason -> " + result.getReason());
                DebugUtils$Log.e(TAG, "Try #" + currentTry + " throw -> ", result.getThrowable());

                // getAndIncrement checks before counting. Example with tryCount 3: failures at
                // counter 1 and 2 schedule retries, and the failure at 3 is delivered, so there
                // are three attempts in all. With tryCount 0 or 1 there is only one attempt.
                if (OpAppResult.Status.SUCCESS != result.getStatus()
                        && tryCounter.getAndIncrement() < tryCount) {
                    // Passing this reuses the same wrapper, so every attempt shares one counter.
                    scheduledExecutor
                            .schedule(() -> retryableTask.run(this), tryGuardInterval, TimeUnit.MILLISECONDS);
                } else {
                    callback.onResult(result);
                }
            }
        };

        // Even the first attempt is moved off the caller's thread onto the scheduled executor.
        scheduledExecutor.submit(() -> retryableTask.run(wrappedCallback));
    }

    /**
     * Connects bridge events to an OpAppCallback: a ready service triggers the subclass's call,
     * and a bind failure is reported as a failed result.
     */
    private abstract class VewdServiceBridgeCallback<T> implements VewdServiceBridge.Callback {
        private final OpAppCallback<T> callback;

        private VewdServiceBridgeCallback(OpAppCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceReady(IOpAppDiscoveryService service) {
            // Any Throwable from the service call becomes an UNDERLYING_SERVICE_ERROR result that
            // carries the throwable, so it reaches the callback instead of being lost in the
            // executor.
            rpcExecutor.submit(() -> {
                try {
                    executeServiceCall(service);
                } catch (Throwable t) {
                    callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.UNDERLYING_SERVICE_ERROR, t));
                }
            });
        }

        @Override
        public void onPermanentBindFailure() {
            callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.NO_SERVICE_OR_PERMISSION));
        }

        abstract void executeServiceCall(IOpAppDiscoveryService service) throws Throwable;
    }
}

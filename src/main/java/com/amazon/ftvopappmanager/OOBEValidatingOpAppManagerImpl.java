/*
 * Decorates another IOpAppManager so that each query and action first checks that TV user setup is
 * finished. Every asynchronous operation goes through validateOOBEStateAndRun, which either
 * forwards the call with the same callback or answers that callback directly with an
 * INCOMPLETE_TV_SETUP result. dispose is forwarded without any check. The setup state is read from
 * secure settings on every call, not cached.
 */
package com.amazon.ftvopappmanager;

import android.content.Context;
import android.provider.Settings;

import com.amazon.ftvopappmanager.apix.IOpAppManager;
import com.amazon.ftvopappmanager.apix.OpAppCallback;
import com.amazon.ftvopappmanager.apix.OpAppId;
import com.amazon.ftvopappmanager.apix.OpAppLaunchParams;
import com.amazon.ftvopappmanager.apix.OpAppResult;

import java.util.Set;

/**
 * Wraps an <code>IOpAppManager</code> implementation such that its OpApp operations verify that
 * the device's OOBE is complete before performing the underlying OpApp operation
 */
public class OOBEValidatingOpAppManagerImpl implements IOpAppManager {
    private final Context context;
    private final IOpAppManager baseOpAppManager;
    private final boolean ignoreIncompleteOOBE;

    private static final String TAG = "OOBEValidatingOpAppManagerImpl";

    /**
     * The Boolean is unboxed into the primitive field, so it must not be null; the builder passes
     * a primitive.
     */
    OOBEValidatingOpAppManagerImpl(
            Context context, Boolean ignoreIncompleteOOBE, IOpAppManager baseOpAppManager) {
        this.baseOpAppManager = baseOpAppManager;
        this.context = context;
        this.ignoreIncompleteOOBE = ignoreIncompleteOOBE;
    }

    private boolean isValidOOBEState() {
        // when an incomplete OOBE is ignored the state is always regarded as valid,
        // otherwise the TV user setup has to be complete.
        return ignoreIncompleteOOBE || isTVUserSetupComplete();
    }

    private boolean isTVUserSetupComplete() {
        try {
            // True if the tv device has completed user setup.
            int tv_user_setup_complete =
                    Settings.Secure.getInt(context.getContentResolver(), "tv_user_setup_complete");
            DebugUtils$Log.d(
                    TAG,
                    "isTVUserSetupComplete() tv_user_setup_complete is "
                            + String.valueOf(tv_user_setup_complete));
            // Only the value 1 counts as complete; 0 or any other number is incomplete, as is a
            // missing setting below.
            return tv_user_setup_complete == 1;
        } catch (Settings.SettingNotFoundException e) {
            DebugUtils$Log.d(TAG, "isTVUserSetupComplete() tv_user_setup_complete setting not found");
            return false;
        }
    }

    /**
     * The check runs on the caller's thread at call time; on failure the callback fires
     * synchronously and the task never runs, so the delegate sees no call.
     */
    private <T> void validateOOBEStateAndRun(final OpAppCallback<T> callback, final Runnable task) {
        if (isValidOOBEState()) {
            task.run();
        } else {
            callback.onResult(new OpAppResultImpl<>(OpAppResult.Reason.INCOMPLETE_TV_SETUP));
        }
    }

    @Override
    public void dispose() {
        baseOpAppManager.dispose();
    }

    @Override
    public boolean isOpAppCapable() {
        // Short-circuits, so the wrapped manager is not queried while setup is incomplete.
        return isValidOOBEState() && baseOpAppManager.isOpAppCapable();
    }

    @Override
    public void isInstalled(final OpAppId opAppId, final OpAppCallback<Boolean> callback) {
        // The lambda captures the same callback, so the delegate reports its result straight to
        // the original caller.
        validateOOBEStateAndRun(callback, () -> baseOpAppManager.isInstalled(opAppId, callback));
    }

    @Override
    public void getSupportedOpApps(final OpAppCallback<Set<OpAppId>> callback) {
        validateOOBEStateAndRun(callback, () -> baseOpAppManager.getSupportedOpApps(callback));
    }

    @Override
    public void getInstalledOpApps(final OpAppCallback<Set<OpAppId>> callback) {
        validateOOBEStateAndRun(callback, () -> baseOpAppManager.getInstalledOpApps(callback));
    }

    @Override
    public void launch(final OpAppLaunchParams launchParams, final OpAppCallback<Void> callback) {
        validateOOBEStateAndRun(callback, () -> baseOpAppManager.launch(launchParams, callback));
    }

    @Override
    public void uninstallManually(final OpAppId opAppId, final OpAppCallback<Void> callback) {
        validateOOBEStateAndRun(
                callback, () -> baseOpAppManager.uninstallManually(opAppId, callback));
    }
}

/*
 * Lets an action go ahead only after a PIN check, and only when system PCON is on.
 * checkParentalControls reads the PCON state. If it is off, the callback succeeds at once. If it
 * is on, the callback is stored, a receiver for permission-response broadcasts is registered, and
 * a permission request goes to RestrictionsManager. The receiver later turns the response into
 * grantAccess or denyAccess, and each of these fires the stored callback and then clears it.
 * tearDown unregisters the receiver and drops any pending callback.
 */
package com.amazon.tv.livetv.parentalcontrol;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;

import java.lang.ref.WeakReference;

public class LiveTvParentalControlManager {
    private final Context mContext;
    /**
     * The callback waiting for a PIN result. It is set only when a prompt is issued, and cleared
     * after it fires or on tearDown, so a later result with no callback stored is ignored.
     */
    private PinValidationResultCallback mPinValidationResultCallback;
    /**
     * The receiver holds this manager only through a weak reference, so a registered receiver does
     * not keep the manager alive; once the manager is collected, results are dropped.
     */
    private final BroadcastReceiver mParentalControlsPermissionReceiver =
            new ParentalControlsPermissionReceiver(new WeakReference<>(this));
    /**
     * Lets tearDown unregister only a receiver that was registered, since
     * Context.unregisterReceiver throws IllegalArgumentException for an unknown receiver.
     */
    private boolean mBroadcastReceiverRegistered = false;

    public LiveTvParentalControlManager(Context context) {
        this.mContext = context;
    }

    /**
     * Prompts the client for the PCON PIN only if system PCON is ON.
     * @param callback notified of the PIN validation result
     */
    public void checkParentalControls(PinValidationResultCallback callback) {
        if (isSystemPCONEnabled()) {
            mPinValidationResultCallback = callback;
            Log.i("LiveTvPConManager", "Prompting for PCON PIN");
            // The receiver is registered before the request is sent, so the response broadcast has
            // a listener. The permission argument accepts broadcasts only from senders holding
            // BIND_DEVICE_ADMIN.
            mContext.registerReceiver(mParentalControlsPermissionReceiver, new IntentFilter("android.content.action.PERMISSION_RESPONSE_RECEIVED"), "android.permission.BIND_DEVICE_ADMIN", null);
            mBroadcastReceiverRegistered = true;
            requestPermission();
        } else {
            Log.i("LiveTvPConManager", "Not Prompting for PCON PIN");
            // The callback fires synchronously here and is never stored, so no later broadcast can
            // reach it.
            callback.onSuccess();
        }
    }

    /**
     * Invoked when PIN Validation succeeds.
     */
    void grantAccess() {
        if (mPinValidationResultCallback != null) {
            mPinValidationResultCallback.onSuccess();
            // Clearing the callback makes it fire at most once per prompt.
            mPinValidationResultCallback = null;
        }
    }

    /**
     * Invoked when PIN Validation fails.
     * @param reason why request was denied
     */
    void denyAccess(int reason) {
        if (mPinValidationResultCallback != null) {
            mPinValidationResultCallback.onFailure(reason);
            mPinValidationResultCallback = null;
        }
    }

    /** Release all resources. */
    public void tearDown() {
        if (mBroadcastReceiverRegistered) {
            mContext.unregisterReceiver(mParentalControlsPermissionReceiver);
            mBroadcastReceiverRegistered = false;
        }
        mPinValidationResultCallback = null;
    }

    /**
     * Returns true if system PCON is enabled, false otherwise.
     */
    public boolean isSystemPCONEnabled() {
        int isPconEnabled = Settings.Secure.getInt(
                mContext.getContentResolver(), "PARENTAL_CONTROLS_STATE", -1);
        // -1 is the default that getInt returns when the setting is absent. Any stored value
        // counts as enabled only when it equals 1, so 0 or 2 give false.
        if (isPconEnabled != -1) {
            return isPconEnabled == 1;
        } else {
            DevicePolicyManager devicePolicyManager =
                    (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName pconAdminComponent = new ComponentName("com.amazon.tv.parentalcontrols",
                    "com.amazon.tv.parentalcontrols.PCONAdminReceiver");

            // Fallback when the setting is missing: PCON counts as on when the named admin
            // receiver is an active device admin.
            return devicePolicyManager.isAdminActive(pconAdminComponent);
        }
    }

    /**
     * Listens for Pcon access permission result.
     */
    static class ParentalControlsPermissionReceiver extends BroadcastReceiver {
        private final WeakReference<LiveTvParentalControlManager> mLiveTvParentalControlManagerWeakReference;

        public ParentalControlsPermissionReceiver(WeakReference<LiveTvParentalControlManager> liveTvParentalControlManagerWeakReference) {
            mLiveTvParentalControlManagerWeakReference = liveTvParentalControlManagerWeakReference;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            PersistableBundle response =
                    intent.getParcelableExtra(RestrictionsManager.EXTRA_RESPONSE_BUNDLE);
            // A response without a result key defaults to 2, which is not 1 and so is reported
            // through denyAccess.
            int status = response.getInt(
                    RestrictionsManager.RESPONSE_KEY_RESULT,
                    2);
            String id = response.getString(RestrictionsManager.REQUEST_KEY_ID);
            // A response that carries no request id throws instead of being ignored.
            if (id == null) {
                throw new IllegalStateException("Invalid Parental Control state");
            }

            LiveTvParentalControlManager liveTvParentalControlManager = mLiveTvParentalControlManagerWeakReference.get();
            // Only responses to this manager's own request id are acted on, and only while the
            // manager is still reachable; any other response is ignored.
            if ("com.amazon.tv.livetv.PARENTAL_CONTROL_REQUEST".equals(id) && liveTvParentalControlManager != null) {
                if (status == 1) {
                    liveTvParentalControlManager.grantAccess();
                } else {
                    // Any other result is reported as a failure
                    liveTvParentalControlManager.denyAccess(status);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void requestPermission() {
        RestrictionsManager restrictionsManager =
                (RestrictionsManager) mContext.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (restrictionsManager != null) {
            // This request id must match the id that onReceive checks. The empty bundle sends no
            // extra request data.
            restrictionsManager.requestPermission(
                    RestrictionsManager.ACTION_REQUEST_PERMISSION,
                    "com.amazon.tv.livetv.PARENTAL_CONTROL_REQUEST",
                    new PersistableBundle());
        }
    }

    /**
     * Receives the outcome of checkParentalControls. onSuccess is called when PCON is off or the
     * result is 1. onFailure is called with the response's result code otherwise.
     */
    public interface PinValidationResultCallback {
        /** Called when the PIN validation succeeded.*/
        void onSuccess();

        /**
         * Called when the PIN validation failed.
         *
         * @param error the error code
         */
        void onFailure(int error);
    }
}

package com.amazon.tv.livetv;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.livetv.parentalcontrol.LiveTvParentalControlManager;

/**
 * Asks for the parental-control PIN when system parental controls are on, and hands the result to
 * the subclass.
 */
public abstract class BaseParentalControlManager {
    private static final String TAG = "BaseParentalControlMgr";

    private final Context mContext;
    private LiveTvParentalControlManager mLiveTvParentalControlManager;

    protected BaseParentalControlManager(final Context context) {
        mContext = context;
    }

    public void init() {
        mLiveTvParentalControlManager = new LiveTvParentalControlManager(mContext);
    }

    public void teardown() {
        mLiveTvParentalControlManager.tearDown();
    }

    abstract void unblockContent();

    abstract void pconAuthorizationFailed();

    public boolean isParentalControlsEnabled() {
        return mLiveTvParentalControlManager.isSystemPCONEnabled();
    }

    public boolean isAppLaunchRestricted(final String inputId) {
        return isParentalControlsEnabled();
    }

    public void requestPermission() {
        mLiveTvParentalControlManager.checkParentalControls(
                new LiveTvParentalControlManager.PinValidationResultCallback() {
                    @Override
                    public void onSuccess() {
                        mLiveTvParentalControlManager.tearDown();
                        unblockContent();
                    }

                    @Override
                    public void onFailure(int error) {
                        Log.i(TAG, "PIN validation failed: " + error);
                        mLiveTvParentalControlManager.tearDown();
                        pconAuthorizationFailed();
                    }
                });
    }
}

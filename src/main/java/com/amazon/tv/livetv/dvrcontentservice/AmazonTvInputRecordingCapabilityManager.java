/*
 * Answers whether a TV input can manage recording rules, and caches one answer per input id.
 * hasDvrCapabilityEnabled checks the map under its lock. On a miss, it asks the platform TV input
 * service once and stores the result, so later calls for the same id skip the query.
 */
package com.amazon.tv.livetv.dvrcontentservice;

import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;

import android.content.Context;
import android.media.tv.TvInputManager;

import java.util.HashMap;
import java.util.Map;

public class AmazonTvInputRecordingCapabilityManager {
    private final Context mContext;
    /**
     * Used as its own lock. Stores false for unknown inputs as well as for inputs without the
     * capability, so after the first lookup every id has an entry.
     */
    private final Map<String, Boolean> mInputIdDvrCapabilities = new HashMap<>();

    public AmazonTvInputRecordingCapabilityManager(Context context) {
        this.mContext = context;
    }

    public boolean hasDvrCapabilityEnabled(String inputId) {
        synchronized (mInputIdDvrCapabilities) {
            if (!mInputIdDvrCapabilities.containsKey(inputId)) {
                // Runs while the lock is already held; the nested synchronized block re-enters the
                // same monitor, and its containsKey check finds no entry on this path.
                processDvrCapabilityForInputId(inputId);
            }

            return mInputIdDvrCapabilities.get(inputId);
        }
    }

    private void processDvrCapabilityForInputId(String inputId) {
        synchronized (mInputIdDvrCapabilities) {
            if (mInputIdDvrCapabilities.containsKey(inputId)) {
                // another thread must have processed it, so skip..
                return;
            }

            final AmazonTvInputManager tvInputManager = new AmazonTvInputManager((TvInputManager) mContext.getSystemService(Context.TV_INPUT_SERVICE));
            AmazonTvInputInfo tvInputInfo = tvInputManager.getTvInputInfo(inputId);
            // A null input info counts as no capability, so an id the service doesn't know is
            // cached as false.
            boolean hasDvrCapability = tvInputInfo != null && tvInputInfo.canManageRecordingRules();
            mInputIdDvrCapabilities.put(inputId, hasDvrCapability);
        }
    }
}

/*
 * Wraps a ListPreloadManager over OnNowDataProvider items, driven by a SingleWindowLoadPolicy and
 * a FirstNAvailablePolicy. Changing the load window invalidates the manager so preloading follows
 * the new window. Replacing the provider list resets the window first. Positions given to
 * getItemProvider are shifted down by one before lookup.
 */
package com.amazon.tv.livetv.onnow.data;

import com.amazon.tv.livetv.preload.FirstNAvailablePolicy;
import com.amazon.tv.livetv.preload.ListPreloadManager;
import com.amazon.tv.livetv.preload.SingleWindowLoadPolicy;

import java.util.List;

/**
 * Manages preloading of the rows in the ON NOW UI within a single load window.
 **/
public class OnNowRowPreloadManager {
    private SingleWindowLoadPolicy mSingleWindowLoadPolicy;
    private ListPreloadManager<OnNowDataProvider> mPreloadManager;

    public OnNowRowPreloadManager() {
        mSingleWindowLoadPolicy = new SingleWindowLoadPolicy<>(6, 20);
        mPreloadManager = new ListPreloadManager<>(mSingleWindowLoadPolicy, new FirstNAvailablePolicy<OnNowDataProvider>(10));
    }

    public void setLoadWindow(int start, int end) {
        mSingleWindowLoadPolicy.setLoadWindow(start, end);
        // Invalidating after the window change makes the manager re-evaluate what to load under
        // the new bounds.
        mPreloadManager.invalidate();
    }

    public OnNowDataProvider getItemProvider(int position) {
        // Caller positions run one higher than provider indices, so position 1 returns the
        // provider at index 0.
        return mPreloadManager.getItemProvider(position - 1);
    }

    public void updateProviderList(List<OnNowDataProvider> providerList) {
        // The window is reset before the new list arrives, so the new list is never loaded under
        // the old bounds.
        mSingleWindowLoadPolicy.resetLoadWindow();
        mPreloadManager.updateProviderList(providerList);
    }

    public void close() {
        mPreloadManager.cleanCache();
    }
}

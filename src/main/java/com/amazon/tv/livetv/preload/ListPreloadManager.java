package com.amazon.tv.livetv.preload;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A manger class for preload an item list. All item provider should be contained in the given list.
 *
 * Given several LoadPolicy to decide which item provider should perform which action.
 * For each item provider, it will in either of 3 status.
 * 1. Unavailable: reserve minimum resources.
 * 2. Prepared: data fully prepared.
 * 3. Available: data ready to user.
 */
public class ListPreloadManager<T extends ItemProvider> {

    private static final String TAG = ListPreloadManager.class.getSimpleName();

    public interface LoadPolicy<T> {

        Collection<T> getMakeAvailable(List<T> providerList);

        Collection<T> getMakePrepared(List<T> providerList);
    }

    private final List<T> mProviderList = new ArrayList<>();
    private final Set<T> mCurrentLoadedProviders = new HashSet<>();
    /**
     * Held in a HashSet, so one policy instance passed twice is applied once. Iteration order is
     * unspecified, which does not matter because the results are unioned.
     */
    private final Set<LoadPolicy<T>> mPolicies = new HashSet<>();

    public ListPreloadManager(LoadPolicy<T>... loadPolicies) {
        mPolicies.addAll(Arrays.asList(loadPolicies));
    }

    /**
     * Return the item provider of position {@code pos}. This method will always return a non null value
     * as we'd like to make it in a {@link LoadPolicy} or there is no use of preload.
     */
    public T getItemProvider(int pos) {
        // Throws IndexOutOfBoundsException for a position outside the list, including any position
        // after cleanCache has emptied it.
        return mProviderList.get(pos);
    }

    /**
     * Call to update the provider list, will also update all item providers and clear all previous caches.
     */
    public void updateProviderList(List<T> list) {
        mProviderList.clear();
        mProviderList.addAll(list);
        invalidate();
        Log.i(TAG, "Provider list is updated");
    }

    /**
     * Call to invalidate the preloaded item providers.
     * After calling this method, all previously prepared item providers should be properly cleanup.
     */
    public void invalidate() {
        // Union of every policy's answers. A provider named by several policies still gets one
        // call per invalidate.
        Set<T> custPrepSet = new HashSet<>();
        Set<T> custAvailSet = new HashSet<>();
        for (LoadPolicy<T> policy : mPolicies) {
            custPrepSet.addAll(policy.getMakePrepared(mProviderList));
            custAvailSet.addAll(policy.getMakeAvailable(mProviderList));
        }

        // Free unused providers first.
        for (T provider : mCurrentLoadedProviders) {
            // Only providers dropping out of both sets are released. This runs before the new ones
            // are prepared, so freed resources are available to them. Providers that stay loaded
            // are not reset.
            if (!custPrepSet.contains(provider) && !custAvailSet.contains(provider)) {
                provider.makeUnavailable();
            }
        }

        // Prepare providers.
        custPrepSet.removeAll(custAvailSet);
        // Available wins over prepared. Removing custAvailSet above means a provider wanted both
        // ways receives only makeAvailable.
        for (T provider : custPrepSet) {
            provider.makePrepared();
        }
        // Called on every available provider on each invalidate, including ones already available,
        // so makeAvailable must tolerate repeated calls.
        for (T provider : custAvailSet) {
            provider.makeAvailable();
        }

        // Updated only after all calls succeed. If a provider throws above, the previous loaded
        // set is kept.
        mCurrentLoadedProviders.clear();
        mCurrentLoadedProviders.addAll(custPrepSet);
        mCurrentLoadedProviders.addAll(custAvailSet);
        Log.i(TAG, "Provider states is updated");
    }

    /**
     * Call to clean up all caches, should only used when the content activity is about to destroy.
     */
    public void cleanCache() {
        try {
            // Only providers in the loaded set are closed; list items never loaded get no close().
            // If one close() throws, the rest are skipped, but finally still clears both
            // collections.
            for (T provider : mCurrentLoadedProviders) {
                provider.close();
            }
        } finally {
            mCurrentLoadedProviders.clear();
            mProviderList.clear();
            Log.i(TAG, "All caches are cleaned");
        }
    }
}

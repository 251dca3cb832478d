/*
 * Keeps an in-memory map of live event providers keyed by id, rebuilds it from the factory on each
 * sync, and diffs it against the previous map. The constructor subscribes to live event changes
 * and provider configuration changes, and either one starts a full resync. That resync reports
 * provider adds, updates and removals, plus any program changes passed in, to the registered
 * listeners. The static create method runs the first sync with notification off, and the getters
 * run it lazily if it has not happened yet. Every sync goes through one synchronized method that
 * replaces the whole map rather than editing it.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.Utils.BulkChangesResult;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The LiveEvent Provider registry.
 * Fetch and host all providers from the system. Note that this class analyze provider based on the content
 * it's expose, when there are new provider, or there's change of meta data of the provider, this class notify
 * All listeners.
 */
public class LiveEventProviderRegistry {
    /**
     * A copy-on-write list, so a listener can be added while a sync is iterating the list without
     * a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<LiveEventProviderChangedListener> mListeners;
    private final Object mLock = new Object();
    /**
     * Passes on the program changes it receives, so listeners get the provider diff and the
     * program diff in one callback.
     */
    private final LiveEventRegistry.OnLiveEventDbChangedListener mLiveEventListener = result -> {
        Log.i("LiveEvProRegistry", "Live Event Db changed syncing");
        fullSyncProviders(true, result);
    };
    /**
     * A configuration change carries no program changes, so an empty program result is passed.
     * Listeners are then notified only if the provider diff itself is non-empty.
     */
    private final ProviderConfigurationDao.OnProviderConfigurationsChangedListener mProviderConfigListener = () -> {
        Log.i("LiveEvProRegistry", "Provider configuration changed, syncing");
        fullSyncProviders(true, new BulkChangesResult<GcsPreviewProgram>());
    };
    private final Context mContext;
    private final LiveEventProviderFactory mFactory;
    private final LiveEventRegistry mLiveEventRegistry;
    private final ProviderConfigurationDao mProviderConfigDao;
    /**
     * Replaced, not edited, on every sync; the getters read whichever map is current at the time.
     */
    private Map<Long, LiveEventProvider> mProviderById;
    /**
     * Set by the first full sync; ensureDataLoaded checks it to decide whether a getter must sync
     * first.
     */
    private boolean mIsInitSynced = false;


    /**
     * Does not sync by itself; the first sync happens in create, or lazily in the first getter
     * call.
     */
    LiveEventProviderRegistry(final Context context, final LiveEventProviderFactory factory,
        final LiveEventRegistry liveEventRegistry, final ProviderConfigurationDao providerConfigDao) {
        mListeners = new CopyOnWriteArrayList<>();
        mContext = context;
        mFactory = factory;
        mLiveEventRegistry = liveEventRegistry;
        mProviderConfigDao = providerConfigDao;
        mProviderById = new HashMap<>();
        // Re-sync whenever live events or provider configurations change.
        liveEventRegistry.addListener(mLiveEventListener);
        providerConfigDao.addListener(mProviderConfigListener);
    }

    /**
     * Builds the factory from the same registry and DAO that the new instance listens to, then
     * syncs once.
     */
    public static LiveEventProviderRegistry create(final Context context, final LiveEventRegistry liveEventRegistry, final ProviderConfigurationDao providerConfigDao,
        final TifPreviewProgramLoader tifPreviewProgramLoader) {
        final LiveEventProviderFactory factory = new LiveEventProviderFactory(context, liveEventRegistry, providerConfigDao, tifPreviewProgramLoader);
        final LiveEventProviderRegistry resultRegistry = new LiveEventProviderRegistry(context, factory, liveEventRegistry, providerConfigDao);

        Log.i("LiveEvProRegistry", "Initialize syncing");
        // Notification is off because no listener can have been added yet; this sync also sets
        // mIsInitSynced, so the getters do not sync again.
        resultRegistry.fullSyncProviders(false, new BulkChangesResult<GcsPreviewProgram>());

        return resultRegistry;
    }

    /**
     * Diffs freshly built providers against the previous map and reports adds, updates and
     * removals. A copy of the previous map is consumed while diffing: matched ids are removed from
     * it, so what remains afterwards is exactly the removed set.
     */
    synchronized void fullSyncProviders(boolean notify, BulkChangesResult<GcsPreviewProgram> changedPrograms) {
        Log.i("LiveEvProRegistry", "Full sync starts");
        // Providers are rebuilt from scratch on every sync, not patched, and this new map becomes
        // mProviderById below.
        final Map<Long, LiveEventProvider> allProviders = mFactory.createProviders();
        // Works on a copy so that removing matched ids leaves mProviderById untouched until it is
        // replaced.
        final Map<Long, LiveEventProvider> oldProvider = new HashMap<>(mProviderById);
        BulkChangesResult<LiveEventProvider> resultChanges = new BulkChangesResult<>();

        for (long newProviderId : allProviders.keySet()) {
            // The removal doubles as the lookup. Example: old ids {1,2} and new ids {2,3}; id 2 is
            // removed and compared, id 3 finds nothing and is added, and id 1 stays in oldProvider
            // and is reported as removed.
            final LiveEventProvider oldProviderMatch = oldProvider.remove(newProviderId);

            final LiveEventProvider newProviderMatch = allProviders.get(newProviderId);

            // Ids that the factory mapped to null are skipped, so they count as neither added nor
            // updated.
            if (newProviderMatch == null) continue;

            if (oldProviderMatch == null) {
                Log.i("LiveEvProRegistry", String.format("New event provider %s", newProviderMatch.getDisplayName()));
                resultChanges.appendAddedItem(newProviderMatch);
            } else if (isMetadataChanged(newProviderMatch, oldProviderMatch)) {
                Log.i("LiveEvProRegistry", String.format(
                    "Updated event provider. Old provider %s, New provider %s",
                    oldProviderMatch.getDisplayName(), newProviderMatch.getDisplayName()));
                resultChanges.appendUpdatedItem(newProviderMatch);
            } else {
                Log.i("LiveEvProRegistry", "No Change for " + newProviderMatch.getDisplayName());
            }
        }
        // Swapped in before listeners run, so a listener that calls getProvider sees the new
        // providers.
        mProviderById = allProviders;

        // Whatever is left in the old map no longer exists.
        if (!oldProvider.isEmpty()) {
            Log.i("LiveEvProRegistry", "Removing event providers that no longer exist");
            resultChanges.appendRemovedItems(oldProvider.values());
        }

        // Fires if either diff is non-empty. For example, a live event change that leaves every
        // provider equal still reaches listeners, with an empty provider result.
        if (!resultChanges.isEmpty() || !changedPrograms.isEmpty()) {
            if (notify) {
                for (LiveEventProviderChangedListener listener : mListeners) {
                    listener.onChanged(resultChanges, changedPrograms);
                }
            }
        }

        if (!mIsInitSynced) {
            mIsInitSynced = true;
        }
    }

    /**
     * Runs a silent sync only if none has finished yet; the sync itself is serialized by the
     * synchronized fullSyncProviders.
     */
    private void ensureDataLoaded() {
        if (!mIsInitSynced) {
            fullSyncProviders(false, new BulkChangesResult<GcsPreviewProgram>());
        }
    }

    public LiveEventProvider getProvider(final Long providerId) {
        ensureDataLoaded();

        return mProviderById.get(providerId);
    }

    public Set<Long> getAllProviderIds() {
        ensureDataLoaded();

        // A copy, so callers cannot change the registry's key set and later syncs do not change
        // what they hold.
        return new HashSet<>(mProviderById.keySet());
    }

    /**
     * Keyed by package name and limited to providers that have content. If two providers share a
     * package name, the one iterated later overwrites the other, and HashMap iteration order is
     * unspecified.
     */
    public Map<String, LiveEventProvider> getAllProviders() {
        ensureDataLoaded();

        final Map<String, LiveEventProvider> resultMap = new HashMap<>();
        for (LiveEventProvider p : mProviderById.values()) {
            if (p.hasContent()) {
                resultMap.put(p.getPackageName(), p);
            }
        }
        return resultMap;
    }

    public void addChangeListener(final LiveEventProviderChangedListener listener) {
        // There is no duplicate check, so a listener added twice receives each change twice.
        mListeners.add(listener);
    }

    /**
     * Compares both providers with their event uri lists emptied. A provider whose only difference
     * is which events it exposes therefore counts as unchanged, while any other difference seen by
     * equals counts as a metadata change.
     */
    private boolean isMetadataChanged(LiveEventProvider newProvider, LiveEventProvider oldProvider) {
        final LiveEventProvider.LiveEventProviderBuilder noStateNewProvider = newProvider.toBuilder().eventsUris(Collections.emptyList());
        final LiveEventProvider.LiveEventProviderBuilder noStateOldProvider = oldProvider.toBuilder().eventsUris(Collections.emptyList());

        return !noStateNewProvider.build().equals(noStateOldProvider.build());
    }

    /**
     * Whenever a sync calls it, at least one of the two results is non-empty.
     */
    public interface LiveEventProviderChangedListener {
        /**
         * Called when the live event providers or their live event programs have changed.
         */
        void onChanged(BulkChangesResult<LiveEventProvider> changedProviders,
            BulkChangesResult<GcsPreviewProgram> changedPrograms);
    }
}

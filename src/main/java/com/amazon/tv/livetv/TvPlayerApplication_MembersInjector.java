/*
 * Static setters that each write one dependency straight into a field of a TvPlayerApplication
 * instance, so those fields must be reachable from this package. Three setters receive dagger Lazy
 * wrappers, so the objects behind them are not built until something calls get() on the wrapper.
 * No setter depends on another or checks its arguments, so any value passed, including null, ends
 * up in the field and replaces what was there.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.AppState;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.tv.livetv.config.ArcusConfigSyncScheduler;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import dagger.Lazy;

public final class TvPlayerApplication_MembersInjector {

    /**
     * Assigns the app state eagerly, unlike the Lazy-wrapped fields below, so the object must
     * already exist when this is called.
     */
    public static void injectMAppState(final TvPlayerApplication instance, final AppState mAppState) {
        instance.mAppState = mAppState;
    }

    public static void injectMSyncScheduler(final TvPlayerApplication instance,
                                            final Lazy<SyncScheduler> mSyncScheduler) {
        // Stores the wrapper itself, not a scheduler; the scheduler is only created on the first
        // get() made through the field.
        instance.mSyncScheduler = mSyncScheduler;
    }

    public static void injectMArcusConfigSyncScheduler(final TvPlayerApplication instance,
                                                       final Lazy<ArcusConfigSyncScheduler> mArcusConfigSyncScheduler) {
        instance.mArcusConfigSyncScheduler = mArcusConfigSyncScheduler;
    }

    public static void injectMCevicheMetrics(final TvPlayerApplication instance,
                                             final CevicheMetrics mCevicheMetrics) {
        instance.mCevicheMetrics = mCevicheMetrics;
    }

    public static void injectMBaseModelAdapter(final TvPlayerApplication instance,
                                               final Lazy<BaseModelAdapter> mBaseModelAdapter) {
        instance.mBaseModelAdapter = mBaseModelAdapter;
    }

    public static void injectMForegroundActivityTracker(final TvPlayerApplication instance,
                                                        final ForegroundActivityTracker
                                                                mForegroundActivityTracker) {
        instance.mForegroundActivityTracker = mForegroundActivityTracker;
    }
}

/*
 * Writes the lazy sync and the executor straight into the service's package-visible fields, so
 * code outside the class can supply both before onStartJob reads them.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class StationPreferenceSyncService_MembersInjector {
  public static void injectMStationPreferenceSyncLazy(StationPreferenceSyncService instance,
      Lazy<StationPreferenceSync> mStationPreferenceSyncLazy) {
    instance.mStationPreferenceSyncLazy = mStationPreferenceSyncLazy;
  }

  public static void injectMExecutor(StationPreferenceSyncService instance,
      ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

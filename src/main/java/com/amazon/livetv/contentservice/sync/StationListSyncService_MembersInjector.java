/*
 * Assigns each injected dependency straight onto a StationListSyncService instance. Each method
 * writes one field, which is why those fields are package-visible rather than private. The
 * service's onCreate relies on these assignments having been made.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class StationListSyncService_MembersInjector {
  public static void injectMStationListSyncLazy(
      StationListSyncService instance, Lazy<StationListSync> mStationListSyncLazy) {
    instance.mStationListSyncLazy = mStationListSyncLazy;
  }

  public static void injectMStationPreferenceSyncLazy(
      StationListSyncService instance, Lazy<StationPreferenceSync> mStationPreferenceSyncLazy) {
    instance.mStationPreferenceSyncLazy = mStationPreferenceSyncLazy;
  }

  public static void injectMExecutor(StationListSyncService instance, ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

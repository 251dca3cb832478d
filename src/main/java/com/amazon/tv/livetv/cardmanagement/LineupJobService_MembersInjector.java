/*
 * Static setters, one per injected dependency, that assign the lineup sync, the lazily resolved
 * station registry, the smart prefetch use case and the SharedPreferences to a LineupJobService's
 * package-visible fields; because LineupJobService is abstract, the instance passed in is always
 * one of its concrete subclasses.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.SharedPreferences;

import com.amazon.livetv.contentservice.sync.SmartPrefetchStationSyncUseCase;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;

public final class LineupJobService_MembersInjector {
  public static void injectMStationRegistryLazy(LineupJobService instance,
      Lazy<IStationRegistry> mStationRegistryLazy) {
    instance.mStationRegistryLazy = mStationRegistryLazy;
  }

  public static void injectMSharedPreferences(LineupJobService instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMProgramLineupSync(LineupJobService instance,
      ProgramLineupSync mProgramLineupSync) {
    instance.mProgramLineupSync = mProgramLineupSync;
  }

  public static void injectMSmartPrefetchStationSyncUseCase(LineupJobService instance,
      SmartPrefetchStationSyncUseCase mSmartPrefetchStationSyncUseCase) {
    instance.mSmartPrefetchStationSyncUseCase = mSmartPrefetchStationSyncUseCase;
  }
}

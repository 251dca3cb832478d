/*
 * Dagger factory for ScheduleRecordingManager. Each get call pulls a Context, station registry and
 * program manager from their providers and constructs a new manager; the factory keeps no instance
 * itself.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardschedule;

import android.content.Context;

import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleRecordingManager_Factory implements Factory<ScheduleRecordingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProgramManager> programManagerProvider;

  /**
   * Providers are only stored here, so no dependency is created until get runs.
   */
  public ScheduleRecordingManager_Factory(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramManager> programManagerProvider) {
    this.contextProvider = contextProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.programManagerProvider = programManagerProvider;
  }

  @Override
  public ScheduleRecordingManager get() {
    return newInstance(contextProvider.get(), stationRegistryProvider.get(), programManagerProvider.get());
  }

  /**
   * Static entry point that just wraps the three providers in a new factory.
   */
  public static ScheduleRecordingManager_Factory create(Provider<Context> contextProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProgramManager> programManagerProvider) {
    return new ScheduleRecordingManager_Factory(contextProvider, stationRegistryProvider, programManagerProvider);
  }

  /**
   * Builds directly from already resolved dependencies, skipping the providers; get delegates
   * here.
   */
  public static ScheduleRecordingManager newInstance(Context context,
      IStationRegistry stationRegistry, ProgramManager programManager) {
    return new ScheduleRecordingManager(context, stationRegistry, programManager);
  }
}

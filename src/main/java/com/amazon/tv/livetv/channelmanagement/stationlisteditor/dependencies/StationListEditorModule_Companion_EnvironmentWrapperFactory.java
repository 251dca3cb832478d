/*
 * Supplies the EnvironmentWrapper from the module companion's environmentWrapper method and throws
 * a NullPointerException if that method returns null; the factory holds no state, so one shared
 * instance serves every caller.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import com.amazon.tv.livetv.utils.EnvironmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StationListEditorModule_Companion_EnvironmentWrapperFactory implements Factory<EnvironmentWrapper> {
  @Override
  public EnvironmentWrapper get() {
    return environmentWrapper();
  }

  public static StationListEditorModule_Companion_EnvironmentWrapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentWrapper environmentWrapper() {
    // Each call asks the companion method again; any caching of the result is left to whatever
    // holds this factory.
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.environmentWrapper());
  }

  private static final class InstanceHolder {
    private static final StationListEditorModule_Companion_EnvironmentWrapperFactory INSTANCE = new StationListEditorModule_Companion_EnvironmentWrapperFactory();
  }
}

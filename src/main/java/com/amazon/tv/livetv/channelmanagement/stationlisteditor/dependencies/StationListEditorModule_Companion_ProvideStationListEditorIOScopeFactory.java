/*
 * Supplies a CoroutineScope from the companion's provideStationListEditorIOScope method and throws
 * if it returns null; create() always returns one shared, stateless instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class StationListEditorModule_Companion_ProvideStationListEditorIOScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideStationListEditorIOScope();
  }

  public static StationListEditorModule_Companion_ProvideStationListEditorIOScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideStationListEditorIOScope() {
    // This factory and the activity-scope factory both produce a CoroutineScope, and only the
    // companion method called here tells them apart.
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.provideStationListEditorIOScope());
  }

  private static final class InstanceHolder {
    private static final StationListEditorModule_Companion_ProvideStationListEditorIOScopeFactory INSTANCE = new StationListEditorModule_Companion_ProvideStationListEditorIOScopeFactory();
  }
}

/*
 * Supplies a CoroutineScope from the companion's provideStationListEditorActivityScope method and
 * applies Dagger's null check to the result; the factory has no state, so create() always returns
 * the same instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class StationListEditorModule_Companion_ProvideStationListEditorActivityScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideStationListEditorActivityScope();
  }

  public static StationListEditorModule_Companion_ProvideStationListEditorActivityScopeFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideStationListEditorActivityScope() {
    // The companion is asked again on every call; whether the same scope comes back depends on
    // that method, not on this factory.
    return Preconditions.checkNotNullFromProvides(StationListEditorModule.Companion.provideStationListEditorActivityScope());
  }

  private static final class InstanceHolder {
    private static final StationListEditorModule_Companion_ProvideStationListEditorActivityScopeFactory INSTANCE = new StationListEditorModule_Companion_ProvideStationListEditorActivityScopeFactory();
  }
}

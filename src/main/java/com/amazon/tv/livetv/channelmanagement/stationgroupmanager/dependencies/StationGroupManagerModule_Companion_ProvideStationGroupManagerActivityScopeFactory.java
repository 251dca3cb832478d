/*
 * Supplies the activity CoroutineScope by calling the module companion's provider method and
 * throwing NullPointerException if it returns null. create always returns one shared stateless
 * instance. Every get builds a new scope, so sharing a single scope depends on the component
 * wrapping this factory in DoubleCheck.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StationGroupManagerModule_Companion_ProvideStationGroupManagerActivityScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideStationGroupManagerActivityScope();
  }

  public static StationGroupManagerModule_Companion_ProvideStationGroupManagerActivityScopeFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideStationGroupManagerActivityScope() {
    return Preconditions.checkNotNullFromProvides(StationGroupManagerModule.Companion.provideStationGroupManagerActivityScope());
  }

  // Holder class loading gives a lazily created singleton, initialized by the JVM on the first
  // create call.
  private static final class InstanceHolder {
    private static final StationGroupManagerModule_Companion_ProvideStationGroupManagerActivityScopeFactory INSTANCE = new StationGroupManagerModule_Companion_ProvideStationGroupManagerActivityScopeFactory();
  }
}

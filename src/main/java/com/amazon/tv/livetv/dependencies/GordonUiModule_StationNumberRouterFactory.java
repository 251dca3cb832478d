/*
 * Supplies a StationNumberRouter from GordonUiModule.stationNumberRouter, which takes no
 * arguments, through a single stateless factory instance.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.StationNumberRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_StationNumberRouterFactory implements Factory<StationNumberRouter> {
  @Override
  public StationNumberRouter get() {
    return stationNumberRouter();
  }

  public static GordonUiModule_StationNumberRouterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationNumberRouter stationNumberRouter() {
    // Runs the module method on every call. A null result throws NullPointerException instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.stationNumberRouter());
  }

  private static final class InstanceHolder {
    private static final GordonUiModule_StationNumberRouterFactory INSTANCE = new GordonUiModule_StationNumberRouterFactory();
  }
}

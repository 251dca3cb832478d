/*
 * Dagger factory for HiddenStationUseCase, which takes no dependencies. create returns one shared
 * factory held in a lazily loaded holder class, while get and newInstance build a new use case on
 * each call.
 */
package com.amazon.tv.livetv;

import dagger.internal.Factory;

public final class HiddenStationUseCase_Factory implements Factory<HiddenStationUseCase> {
  @Override
  public HiddenStationUseCase get() {
    return newInstance();
  }

  public static HiddenStationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HiddenStationUseCase newInstance() {
    return new HiddenStationUseCase();
  }

  private static final class InstanceHolder {
    private static final HiddenStationUseCase_Factory INSTANCE = new HiddenStationUseCase_Factory();
  }
}

/*
 * Dagger factory for ProviderStationMapUseCase, which takes no dependencies, so create() always
 * returns the single holder instance while get() and newInstance() build a new use case on each
 * call.
 */
package com.amazon.tv.livetv.cardmanagement.usecase;

import dagger.internal.Factory;

public final class ProviderStationMapUseCase_Factory implements Factory<ProviderStationMapUseCase> {
  @Override
  public ProviderStationMapUseCase get() {
    return newInstance();
  }

  public static ProviderStationMapUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProviderStationMapUseCase newInstance() {
    return new ProviderStationMapUseCase();
  }

  private static final class InstanceHolder {
    private static final ProviderStationMapUseCase_Factory INSTANCE = new ProviderStationMapUseCase_Factory();
  }
}

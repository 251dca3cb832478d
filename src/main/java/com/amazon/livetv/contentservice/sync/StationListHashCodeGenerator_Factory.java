/*
 * Supplies StationListHashCodeGenerator objects by resolving the StationHashV2Weblab provider on
 * each get and passing it to the constructor. create wraps a provider. newInstance builds directly
 * from a resolved weblab.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationListHashCodeGenerator_Factory implements Factory<StationListHashCodeGenerator> {
  private final Provider<StationHashV2Weblab> stationHashV2WeblabProvider;

  public StationListHashCodeGenerator_Factory(
      Provider<StationHashV2Weblab> stationHashV2WeblabProvider) {
    this.stationHashV2WeblabProvider = stationHashV2WeblabProvider;
  }

  @Override
  public StationListHashCodeGenerator get() {
    // The weblab is fetched anew on every call, so whether generators share one weblab object
    // depends on how the provider is scoped.
    return newInstance(stationHashV2WeblabProvider.get());
  }

  public static StationListHashCodeGenerator_Factory create(
      Provider<StationHashV2Weblab> stationHashV2WeblabProvider) {
    return new StationListHashCodeGenerator_Factory(stationHashV2WeblabProvider);
  }

  public static StationListHashCodeGenerator newInstance(StationHashV2Weblab stationHashV2Weblab) {
    return new StationListHashCodeGenerator(stationHashV2Weblab);
  }
}

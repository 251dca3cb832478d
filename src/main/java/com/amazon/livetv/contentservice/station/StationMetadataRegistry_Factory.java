/*
 * Dagger factory that builds a StationMetadataRegistry from a StationMetadataDao provider. Each
 * get() fetches the DAO again and constructs a new registry, which subscribes itself to that DAO
 * in its constructor.
 */
package com.amazon.livetv.contentservice.station;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationMetadataRegistry_Factory implements Factory<StationMetadataRegistry> {
  private final Provider<StationMetadataDao> stationMetadataDaoProvider;

  public StationMetadataRegistry_Factory(
      Provider<StationMetadataDao> stationMetadataDaoProvider) {
    this.stationMetadataDaoProvider = stationMetadataDaoProvider;
  }

  @Override
  public StationMetadataRegistry get() {
    return newInstance(stationMetadataDaoProvider.get());
  }

  public static StationMetadataRegistry_Factory create(
      Provider<StationMetadataDao> stationMetadataDaoProvider) {
    return new StationMetadataRegistry_Factory(stationMetadataDaoProvider);
  }

  public static StationMetadataRegistry newInstance(StationMetadataDao stationMetadataDao) {
    return new StationMetadataRegistry(stationMetadataDao);
  }
}

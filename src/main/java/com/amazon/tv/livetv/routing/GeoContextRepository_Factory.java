/*
 * Builds a GeoContextRepository on top of a GeoContextDataSource taken from the stored provider.
 * Its input is the type that GeoContextDataSource_Factory produces.
 */
package com.amazon.tv.livetv.routing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoContextRepository_Factory implements Factory<GeoContextRepository> {
  private final Provider<GeoContextDataSource> geoContextDataSourceProvider;

  public GeoContextRepository_Factory(
      Provider<GeoContextDataSource> geoContextDataSourceProvider) {
    this.geoContextDataSourceProvider = geoContextDataSourceProvider;
  }

  @Override
  public GeoContextRepository get() {
    // A fresh repository is constructed on each get(). The data source it wraps is whatever the
    // provider returns for this call.
    return newInstance(geoContextDataSourceProvider.get());
  }

  public static GeoContextRepository_Factory create(
      Provider<GeoContextDataSource> geoContextDataSourceProvider) {
    return new GeoContextRepository_Factory(geoContextDataSourceProvider);
  }

  public static GeoContextRepository newInstance(GeoContextDataSource geoContextDataSource) {
    return new GeoContextRepository(geoContextDataSource);
  }
}

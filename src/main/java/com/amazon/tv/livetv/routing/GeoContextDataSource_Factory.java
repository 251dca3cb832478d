/*
 * Builds a GeoContextDataSource from a Karma instance taken from the stored provider, once per
 * get() call.
 */
package com.amazon.tv.livetv.routing;

import com.amazon.tv.karma.Karma;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoContextDataSource_Factory implements Factory<GeoContextDataSource> {
  private final Provider<Karma> karmaProvider;

  public GeoContextDataSource_Factory(Provider<Karma> karmaProvider) {
    this.karmaProvider = karmaProvider;
  }

  @Override
  public GeoContextDataSource get() {
    // The provider is consulted on every call, and no result is cached here.
    return newInstance(karmaProvider.get());
  }

  public static GeoContextDataSource_Factory create(Provider<Karma> karmaProvider) {
    return new GeoContextDataSource_Factory(karmaProvider);
  }

  public static GeoContextDataSource newInstance(Karma karma) {
    // Static construction path for callers that already hold a Karma.
    return new GeoContextDataSource(karma);
  }
}

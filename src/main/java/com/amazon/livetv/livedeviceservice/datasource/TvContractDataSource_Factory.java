/*
 * Dagger factory for TvContractDataSource, which takes no dependencies. create always returns the
 * single factory held in InstanceHolder, while get still builds a new data source on each call.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import dagger.internal.Factory;

public final class TvContractDataSource_Factory implements Factory<TvContractDataSource> {
  @Override
  public TvContractDataSource get() {
    return newInstance();
  }

  public static TvContractDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TvContractDataSource newInstance() {
    return new TvContractDataSource();
  }

  private static final class InstanceHolder {
    private static final TvContractDataSource_Factory INSTANCE = new TvContractDataSource_Factory();
  }
}

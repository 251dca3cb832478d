/*
 * Supplies StationInfoCacheDataSourceImpl objects for Dagger through its no-argument constructor;
 * create always returns one shared factory, while get builds a new data source on each call.
 */
package com.amazon.tv.livetv.core.data.sources;

import dagger.internal.Factory;

public final class StationInfoCacheDataSourceImpl_Factory implements Factory<StationInfoCacheDataSourceImpl> {
  @Override
  public StationInfoCacheDataSourceImpl get() {
    return newInstance();
  }

  public static StationInfoCacheDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationInfoCacheDataSourceImpl newInstance() {
    return new StationInfoCacheDataSourceImpl();
  }

  /**
   * This holder class delays building the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final StationInfoCacheDataSourceImpl_Factory INSTANCE = new StationInfoCacheDataSourceImpl_Factory();
  }
}

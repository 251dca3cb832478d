/*
 * Supplies FocusPositionDataSource objects through a Dagger factory that needs no dependencies, so
 * create always hands back one shared factory instance, while get builds a new data source on each
 * call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import dagger.internal.Factory;

public final class FocusPositionDataSource_Factory implements Factory<FocusPositionDataSource> {
  @Override
  public FocusPositionDataSource get() {
    return newInstance();
  }

  public static FocusPositionDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusPositionDataSource newInstance() {
    return new FocusPositionDataSource();
  }

  private static final class InstanceHolder {
    private static final FocusPositionDataSource_Factory INSTANCE = new FocusPositionDataSource_Factory();
  }
}

/*
 * Produces a new FilterFocusPositionDataSource on each get() through its no-argument constructor;
 * the factory holds nothing, so create() hands out one shared instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.Factory;

public final class FilterFocusPositionDataSource_Factory implements Factory<FilterFocusPositionDataSource> {
  @Override
  public FilterFocusPositionDataSource get() {
    return newInstance();
  }

  public static FilterFocusPositionDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterFocusPositionDataSource newInstance() {
    // Consumers only share one data source if its binding is scoped, because this line builds a
    // new object every time.
    return new FilterFocusPositionDataSource();
  }

  private static final class InstanceHolder {
    private static final FilterFocusPositionDataSource_Factory INSTANCE = new FilterFocusPositionDataSource_Factory();
  }
}

/*
 * Produces a fresh StationGroupAccessibilityDataSource on each get(). The data source takes no
 * arguments, so the factory has no state and create() returns one shared factory.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data;

import dagger.internal.Factory;

public final class StationGroupAccessibilityDataSource_Factory implements Factory<StationGroupAccessibilityDataSource> {
  @Override
  public StationGroupAccessibilityDataSource get() {
    return newInstance();
  }

  public static StationGroupAccessibilityDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationGroupAccessibilityDataSource newInstance() {
    return new StationGroupAccessibilityDataSource();
  }

  /**
   * The shared factory is built lazily on the first call to create(), and class initialization
   * guarantees that only one instance is ever created.
   */
  private static final class InstanceHolder {
    private static final StationGroupAccessibilityDataSource_Factory INSTANCE = new StationGroupAccessibilityDataSource_Factory();
  }
}

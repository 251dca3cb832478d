/*
 * Provides StationComparisonLogger objects without dependencies. One factory instance is shared
 * through the holder class and returned by every create() call, and each get() constructs a new
 * logger.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import dagger.internal.Factory;

public final class StationComparisonLogger_Factory implements Factory<StationComparisonLogger> {
  @Override
  public StationComparisonLogger get() {
    return newInstance();
  }

  public static StationComparisonLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationComparisonLogger newInstance() {
    return new StationComparisonLogger();
  }

  private static final class InstanceHolder {
    private static final StationComparisonLogger_Factory INSTANCE = new StationComparisonLogger_Factory();
  }
}

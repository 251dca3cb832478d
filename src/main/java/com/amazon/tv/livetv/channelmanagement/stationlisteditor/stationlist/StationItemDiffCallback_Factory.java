/*
 * Builds StationItemDiffCallback objects that need no dependencies. The factory itself is a single
 * shared object.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.Factory;

public final class StationItemDiffCallback_Factory implements Factory<StationItemDiffCallback> {
  @Override
  public StationItemDiffCallback get() {
    return newInstance();
  }

  public static StationItemDiffCallback_Factory create() {
    // The JVM initializes InstanceHolder on the first call here, so INSTANCE is created once and
    // returned on every later call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Unlike the shared factory, each call returns a new callback.
   */
  public static StationItemDiffCallback newInstance() {
    return new StationItemDiffCallback();
  }

  private static final class InstanceHolder {
    private static final StationItemDiffCallback_Factory INSTANCE = new StationItemDiffCallback_Factory();
  }
}

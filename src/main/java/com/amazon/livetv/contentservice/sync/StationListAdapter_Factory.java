/*
 * Supplies StationListAdapter objects. The factory itself is a single shared instance held in a
 * nested class, and a new adapter is created on every get.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

public final class StationListAdapter_Factory implements Factory<StationListAdapter> {
  @Override
  public StationListAdapter get() {
    return newInstance();
  }

  public static StationListAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationListAdapter newInstance() {
    return new StationListAdapter();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, which creates the factory lazily
   * and once.
   */
  private static final class InstanceHolder {
    private static final StationListAdapter_Factory INSTANCE = new StationListAdapter_Factory();
  }
}

/*
 * Dagger factory for SmartPrefetchStationSync; get() and newInstance() each return a newly
 * constructed instance, with no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class SmartPrefetchStationSync_Factory implements Factory<SmartPrefetchStationSync> {
  @Override
  public SmartPrefetchStationSync get() {
    return newInstance();
  }

  public static SmartPrefetchStationSync_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmartPrefetchStationSync newInstance() {
    return new SmartPrefetchStationSync();
  }

  /**
   * Initialized on first use, so the one shared factory is built only when create() is first
   * called.
   */
  private static final class InstanceHolder {
    private static final SmartPrefetchStationSync_Factory INSTANCE = new SmartPrefetchStationSync_Factory();
  }
}

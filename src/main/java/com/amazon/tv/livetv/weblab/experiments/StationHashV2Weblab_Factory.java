/*
 * Dagger factory for StationHashV2Weblab; get() and newInstance() return a new instance on each
 * call, with nothing injected.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class StationHashV2Weblab_Factory implements Factory<StationHashV2Weblab> {
  @Override
  public StationHashV2Weblab get() {
    return newInstance();
  }

  public static StationHashV2Weblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationHashV2Weblab newInstance() {
    return new StationHashV2Weblab();
  }

  /**
   * Initialized on first use, so create() always returns this one factory.
   */
  private static final class InstanceHolder {
    private static final StationHashV2Weblab_Factory INSTANCE = new StationHashV2Weblab_Factory();
  }
}

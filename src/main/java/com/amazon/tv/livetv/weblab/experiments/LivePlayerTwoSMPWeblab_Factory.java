/*
 * Dagger factory for LivePlayerTwoSMPWeblab; each get() or newInstance() call builds a new
 * instance with no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class LivePlayerTwoSMPWeblab_Factory implements Factory<LivePlayerTwoSMPWeblab> {
  @Override
  public LivePlayerTwoSMPWeblab get() {
    return newInstance();
  }

  public static LivePlayerTwoSMPWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LivePlayerTwoSMPWeblab newInstance() {
    return new LivePlayerTwoSMPWeblab();
  }

  /**
   * Loaded lazily on first use, so the shared factory is made only when create() first runs.
   */
  private static final class InstanceHolder {
    private static final LivePlayerTwoSMPWeblab_Factory INSTANCE = new LivePlayerTwoSMPWeblab_Factory();
  }
}

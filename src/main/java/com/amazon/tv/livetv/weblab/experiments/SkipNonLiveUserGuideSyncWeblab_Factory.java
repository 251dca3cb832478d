/*
 * Dagger factory for SkipNonLiveUserGuideSyncWeblab; get() and newInstance() both build a new
 * instance on every call, with nothing to inject.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class SkipNonLiveUserGuideSyncWeblab_Factory implements Factory<SkipNonLiveUserGuideSyncWeblab> {
  @Override
  public SkipNonLiveUserGuideSyncWeblab get() {
    return newInstance();
  }

  public static SkipNonLiveUserGuideSyncWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SkipNonLiveUserGuideSyncWeblab newInstance() {
    return new SkipNonLiveUserGuideSyncWeblab();
  }

  /**
   * The holder class is initialized on first use, so the single shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final SkipNonLiveUserGuideSyncWeblab_Factory INSTANCE = new SkipNonLiveUserGuideSyncWeblab_Factory();
  }
}

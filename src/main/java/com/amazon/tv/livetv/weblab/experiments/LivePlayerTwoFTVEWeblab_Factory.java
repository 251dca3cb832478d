/*
 * Dagger factory for LivePlayerTwoFTVEWeblab; get() and newInstance() each build a new instance,
 * and nothing is injected.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class LivePlayerTwoFTVEWeblab_Factory implements Factory<LivePlayerTwoFTVEWeblab> {
  @Override
  public LivePlayerTwoFTVEWeblab get() {
    return newInstance();
  }

  public static LivePlayerTwoFTVEWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LivePlayerTwoFTVEWeblab newInstance() {
    return new LivePlayerTwoFTVEWeblab();
  }

  /**
   * Initialized on first use, so the one shared factory exists only after create() is first
   * called.
   */
  private static final class InstanceHolder {
    private static final LivePlayerTwoFTVEWeblab_Factory INSTANCE = new LivePlayerTwoFTVEWeblab_Factory();
  }
}

/*
 * Dagger factory whose get builds a new GuideFilterSmartTvWeblab each time, while create returns a
 * single shared factory.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class GuideFilterSmartTvWeblab_Factory implements Factory<GuideFilterSmartTvWeblab> {
  @Override
  public GuideFilterSmartTvWeblab get() {
    return newInstance();
  }

  public static GuideFilterSmartTvWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuideFilterSmartTvWeblab newInstance() {
    return new GuideFilterSmartTvWeblab();
  }

  /**
   * The nested holder defers creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final GuideFilterSmartTvWeblab_Factory INSTANCE = new GuideFilterSmartTvWeblab_Factory();
  }
}

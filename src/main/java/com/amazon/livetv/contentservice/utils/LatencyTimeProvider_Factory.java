/*
 * Supplies LatencyTimeProvider objects through Dagger's Factory interface. create always returns
 * the one factory held by a lazily loaded holder class, while get builds a new provider on each
 * call.
 */
package com.amazon.livetv.contentservice.utils;

import dagger.internal.Factory;

public final class LatencyTimeProvider_Factory implements Factory<LatencyTimeProvider> {
  @Override
  public LatencyTimeProvider get() {
    return newInstance();
  }

  public static LatencyTimeProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LatencyTimeProvider newInstance() {
    return new LatencyTimeProvider();
  }

  private static final class InstanceHolder {
    private static final LatencyTimeProvider_Factory INSTANCE = new LatencyTimeProvider_Factory();
  }
}

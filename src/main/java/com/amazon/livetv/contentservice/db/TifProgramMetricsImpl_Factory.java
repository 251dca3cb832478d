/*
 * A Dagger Factory with no dependencies. create always returns one shared factory held in a nested
 * holder class, which the JVM initializes on first use. get and newInstance each return a new
 * TifProgramMetricsImpl on every call.
 */
package com.amazon.livetv.contentservice.db;

import dagger.internal.Factory;

public final class TifProgramMetricsImpl_Factory implements Factory<TifProgramMetricsImpl> {
  @Override
  public TifProgramMetricsImpl get() {
    return newInstance();
  }

  public static TifProgramMetricsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TifProgramMetricsImpl newInstance() {
    return new TifProgramMetricsImpl();
  }

  private static final class InstanceHolder {
    private static final TifProgramMetricsImpl_Factory INSTANCE = new TifProgramMetricsImpl_Factory();
  }
}

/*
 * Supplies ThreadPoolMetricsReporter objects for Dagger with no inputs; create() returns one
 * shared factory, while get() and newInstance() build a new reporter on every call.
 */
package com.amazon.tv.livetv.metrics.reporters;

import dagger.internal.Factory;

public final class ThreadPoolMetricsReporter_Factory implements Factory<ThreadPoolMetricsReporter> {
  @Override
  public ThreadPoolMetricsReporter get() {
    return newInstance();
  }

  public static ThreadPoolMetricsReporter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadPoolMetricsReporter newInstance() {
    return new ThreadPoolMetricsReporter();
  }

  /**
   * The JVM initialises this nested class on first access, so the shared factory is made lazily
   * and only once.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InnerClassFieldHidesOuterClassField")
    private static final ThreadPoolMetricsReporter_Factory INSTANCE = new ThreadPoolMetricsReporter_Factory();
  }
}

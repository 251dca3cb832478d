/*
 * Dagger factory for CollectUsageMetricsDataSource, which has no dependencies. create always
 * returns one shared factory held in a lazily loaded holder class, while get builds a new data
 * source on each call.
 */
package com.amazon.tv.livetv.metrics;

import dagger.internal.Factory;

public final class CollectUsageMetricsDataSource_Factory
    implements Factory<CollectUsageMetricsDataSource> {
  private static final class InstanceHolder {
    private static final CollectUsageMetricsDataSource_Factory INSTANCE = new CollectUsageMetricsDataSource_Factory();
  }

  @Override
  public CollectUsageMetricsDataSource get() {
    return newInstance();
  }

  public static CollectUsageMetricsDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollectUsageMetricsDataSource newInstance() {
    return new CollectUsageMetricsDataSource();
  }
}

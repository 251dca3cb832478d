/*
 * Supplies MinervaAggregationRepositoryImpl objects for Dagger without dependencies; every get()
 * builds a new repository, and create() hands back the one shared factory.
 */
package com.amazon.tv.livetv.metrics.repository;

import dagger.internal.Factory;

public final class MinervaAggregationRepositoryImpl_Factory implements Factory<MinervaAggregationRepositoryImpl> {
  @Override
  public MinervaAggregationRepositoryImpl get() {
    return newInstance();
  }

  public static MinervaAggregationRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MinervaAggregationRepositoryImpl newInstance() {
    return new MinervaAggregationRepositoryImpl();
  }

  /**
   * The JVM initialises this nested class only when create() first reads INSTANCE, which gives a
   * single, lazily built factory.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InnerClassFieldHidesOuterClassField")
    private static final MinervaAggregationRepositoryImpl_Factory INSTANCE = new MinervaAggregationRepositoryImpl_Factory();
  }
}

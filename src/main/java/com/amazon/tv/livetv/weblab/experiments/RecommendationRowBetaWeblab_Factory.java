/*
 * Dagger factory for RecommendationRowBetaWeblab; get() and newInstance() both construct a new
 * instance on each call, with no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowBetaWeblab_Factory implements Factory<RecommendationRowBetaWeblab> {
  @Override
  public RecommendationRowBetaWeblab get() {
    return newInstance();
  }

  public static RecommendationRowBetaWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowBetaWeblab newInstance() {
    return new RecommendationRowBetaWeblab();
  }

  /**
   * The holder class is initialized on first use, so the one factory is made only when create()
   * first runs.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowBetaWeblab_Factory INSTANCE = new RecommendationRowBetaWeblab_Factory();
  }
}

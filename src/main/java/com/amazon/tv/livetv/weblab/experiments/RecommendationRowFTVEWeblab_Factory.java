/*
 * Dagger factory for RecommendationRowFTVEWeblab; get() and newInstance() both construct a new
 * instance on each call, with no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowFTVEWeblab_Factory implements Factory<RecommendationRowFTVEWeblab> {
  @Override
  public RecommendationRowFTVEWeblab get() {
    return newInstance();
  }

  public static RecommendationRowFTVEWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowFTVEWeblab newInstance() {
    return new RecommendationRowFTVEWeblab();
  }

  /**
   * The holder class is initialized on first use, so the one factory is made only when create()
   * first runs.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowFTVEWeblab_Factory INSTANCE = new RecommendationRowFTVEWeblab_Factory();
  }
}

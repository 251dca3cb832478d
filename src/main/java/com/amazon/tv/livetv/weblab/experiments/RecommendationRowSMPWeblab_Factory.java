/*
 * Dagger factory for RecommendationRowSMPWeblab; get() and newInstance() both build a new instance
 * on each call, with no dependencies.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowSMPWeblab_Factory implements Factory<RecommendationRowSMPWeblab> {
  @Override
  public RecommendationRowSMPWeblab get() {
    return newInstance();
  }

  public static RecommendationRowSMPWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowSMPWeblab newInstance() {
    return new RecommendationRowSMPWeblab();
  }

  /**
   * Initialized on first use, so the one shared factory is made only when create() first runs.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowSMPWeblab_Factory INSTANCE = new RecommendationRowSMPWeblab_Factory();
  }
}

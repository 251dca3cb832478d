/*
 * Dagger factory for RecommendationRowExpansionBetaWeblab; get() and newInstance() each construct
 * a new instance, with no dependencies to resolve.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowExpansionBetaWeblab_Factory implements Factory<RecommendationRowExpansionBetaWeblab> {
  @Override
  public RecommendationRowExpansionBetaWeblab get() {
    return newInstance();
  }

  public static RecommendationRowExpansionBetaWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowExpansionBetaWeblab newInstance() {
    return new RecommendationRowExpansionBetaWeblab();
  }

  /**
   * The holder is initialized on first access, so the single shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowExpansionBetaWeblab_Factory INSTANCE = new RecommendationRowExpansionBetaWeblab_Factory();
  }
}

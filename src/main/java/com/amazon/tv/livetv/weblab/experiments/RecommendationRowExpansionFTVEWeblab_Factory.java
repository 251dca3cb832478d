/*
 * Dagger factory for RecommendationRowExpansionFTVEWeblab; get() and newInstance() each construct
 * a new instance, with no dependencies to resolve.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowExpansionFTVEWeblab_Factory implements Factory<RecommendationRowExpansionFTVEWeblab> {
  @Override
  public RecommendationRowExpansionFTVEWeblab get() {
    return newInstance();
  }

  public static RecommendationRowExpansionFTVEWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowExpansionFTVEWeblab newInstance() {
    return new RecommendationRowExpansionFTVEWeblab();
  }

  /**
   * The holder is initialized on first access, so the single shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowExpansionFTVEWeblab_Factory INSTANCE = new RecommendationRowExpansionFTVEWeblab_Factory();
  }
}

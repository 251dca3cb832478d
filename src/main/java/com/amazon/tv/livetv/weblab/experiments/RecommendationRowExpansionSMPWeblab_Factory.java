/*
 * Dagger factory for RecommendationRowExpansionSMPWeblab; get() and newInstance() each construct a
 * new instance, with no dependencies to resolve.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class RecommendationRowExpansionSMPWeblab_Factory implements Factory<RecommendationRowExpansionSMPWeblab> {
  @Override
  public RecommendationRowExpansionSMPWeblab get() {
    return newInstance();
  }

  public static RecommendationRowExpansionSMPWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationRowExpansionSMPWeblab newInstance() {
    return new RecommendationRowExpansionSMPWeblab();
  }

  /**
   * The holder is initialized on first access, so the single shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final RecommendationRowExpansionSMPWeblab_Factory INSTANCE = new RecommendationRowExpansionSMPWeblab_Factory();
  }
}

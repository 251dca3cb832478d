/*
 * Supplies SmpMiniGuideFeatureEnablementRepository objects for Dagger with no dependencies; each
 * get() builds a new repository, and create() returns one shared factory.
 */
package com.amazon.tv.livetv.miniguide;

import dagger.internal.Factory;

public final class SmpMiniGuideFeatureEnablementRepository_Factory implements Factory<SmpMiniGuideFeatureEnablementRepository> {
  @Override
  public SmpMiniGuideFeatureEnablementRepository get() {
    return newInstance();
  }

  public static SmpMiniGuideFeatureEnablementRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmpMiniGuideFeatureEnablementRepository newInstance() {
    return new SmpMiniGuideFeatureEnablementRepository();
  }

  /**
   * This nested class delays making that shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InnerClassFieldHidesOuterClassField")
    private static final SmpMiniGuideFeatureEnablementRepository_Factory INSTANCE = new SmpMiniGuideFeatureEnablementRepository_Factory();
  }
}

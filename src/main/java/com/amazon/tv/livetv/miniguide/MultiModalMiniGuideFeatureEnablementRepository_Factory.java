/*
 * Supplies MultiModalMiniGuideFeatureEnablementRepository objects for Dagger with no inputs; get()
 * and newInstance() create a new repository on every call, while create() always returns the same
 * factory object.
 */
package com.amazon.tv.livetv.miniguide;

import dagger.internal.Factory;

public final class MultiModalMiniGuideFeatureEnablementRepository_Factory implements Factory<MultiModalMiniGuideFeatureEnablementRepository> {
  @Override
  public MultiModalMiniGuideFeatureEnablementRepository get() {
    return newInstance();
  }

  public static MultiModalMiniGuideFeatureEnablementRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MultiModalMiniGuideFeatureEnablementRepository newInstance() {
    return new MultiModalMiniGuideFeatureEnablementRepository();
  }

  /**
   * The JVM loads this holder on first use of INSTANCE, so the shared factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InnerClassFieldHidesOuterClassField")
    private static final MultiModalMiniGuideFeatureEnablementRepository_Factory INSTANCE = new MultiModalMiniGuideFeatureEnablementRepository_Factory();
  }
}

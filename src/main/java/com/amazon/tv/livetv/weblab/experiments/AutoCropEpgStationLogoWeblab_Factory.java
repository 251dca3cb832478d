/*
 * Dagger factory for AutoCropEpgStationLogoWeblab: there is a single shared factory from create(),
 * and each get() or newInstance() call constructs a new weblab object.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class AutoCropEpgStationLogoWeblab_Factory implements Factory<AutoCropEpgStationLogoWeblab> {
  @Override
  public AutoCropEpgStationLogoWeblab get() {
    return newInstance();
  }

  public static AutoCropEpgStationLogoWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoCropEpgStationLogoWeblab newInstance() {
    return new AutoCropEpgStationLogoWeblab();
  }

  /**
   * The JVM initializes this holder lazily on the first create(), so the shared factory is created
   * only once.
   */
  private static final class InstanceHolder {
    private static final AutoCropEpgStationLogoWeblab_Factory INSTANCE = new AutoCropEpgStationLogoWeblab_Factory();
  }
}

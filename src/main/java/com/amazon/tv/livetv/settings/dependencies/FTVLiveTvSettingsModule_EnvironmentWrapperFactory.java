/*
 * Supplies the EnvironmentWrapper binding by calling the module's no-argument method on each
 * get(). The factory has no dependencies, so the single instance returned by create() serves all
 * callers, and a null result from the module throws.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.utils.EnvironmentWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVLiveTvSettingsModule_EnvironmentWrapperFactory implements Factory<EnvironmentWrapper> {
  @Override
  public EnvironmentWrapper get() {
    return environmentWrapper();
  }

  public static FTVLiveTvSettingsModule_EnvironmentWrapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentWrapper environmentWrapper() {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.environmentWrapper());
  }

  private static final class InstanceHolder {
    private static final FTVLiveTvSettingsModule_EnvironmentWrapperFactory INSTANCE = new FTVLiveTvSettingsModule_EnvironmentWrapperFactory();
  }
}

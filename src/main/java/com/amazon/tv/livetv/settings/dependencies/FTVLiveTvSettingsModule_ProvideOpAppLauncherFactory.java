/*
 * Supplies the OpAppLauncher binding from the module's no-argument method. create() returns the
 * one shared factory held by InstanceHolder, and every get() calls the module again and throws if
 * it returns null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import com.amazon.tv.livetv.opapp.OpAppLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVLiveTvSettingsModule_ProvideOpAppLauncherFactory implements Factory<OpAppLauncher> {
  @Override
  public OpAppLauncher get() {
    return provideOpAppLauncher();
  }

  public static FTVLiveTvSettingsModule_ProvideOpAppLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpAppLauncher provideOpAppLauncher() {
    return Preconditions.checkNotNullFromProvides(FTVLiveTvSettingsModule.provideOpAppLauncher());
  }

  private static final class InstanceHolder {
    private static final FTVLiveTvSettingsModule_ProvideOpAppLauncherFactory INSTANCE = new FTVLiveTvSettingsModule_ProvideOpAppLauncherFactory();
  }
}

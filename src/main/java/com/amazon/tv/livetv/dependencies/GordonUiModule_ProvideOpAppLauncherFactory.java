/*
 * Supplies an OpAppLauncher from the argument-free GordonUiModule.provideOpAppLauncher. Because
 * the factory holds no state, one shared factory object serves every caller.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.tv.livetv.opapp.OpAppLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_ProvideOpAppLauncherFactory implements Factory<OpAppLauncher> {
  @Override
  public OpAppLauncher get() {
    return provideOpAppLauncher();
  }

  public static GordonUiModule_ProvideOpAppLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpAppLauncher provideOpAppLauncher() {
    return Preconditions.checkNotNullFromProvides(GordonUiModule.provideOpAppLauncher());
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it, relying on JVM
   * class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final GordonUiModule_ProvideOpAppLauncherFactory INSTANCE = new GordonUiModule_ProvideOpAppLauncherFactory();
  }
}

/*
 * Supplies the TimeProvider from the argument-free GordonUiModule.timeProvider. The factory has no
 * fields, so create() hands out one lazily built shared instance.
 */
package com.amazon.tv.livetv.dependencies;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GordonUiModule_TimeProviderFactory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return timeProvider();
  }

  public static GordonUiModule_TimeProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeProvider timeProvider() {
    // A null TimeProvider from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GordonUiModule.timeProvider());
  }

  private static final class InstanceHolder {
    private static final GordonUiModule_TimeProviderFactory INSTANCE = new GordonUiModule_TimeProviderFactory();
  }
}

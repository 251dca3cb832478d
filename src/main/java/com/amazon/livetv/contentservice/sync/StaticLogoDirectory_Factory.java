/*
 * Supplies StaticLogoDirectory objects by pulling a Context from its single provider on every get
 * and passing it to the constructor. create wraps a provider. newInstance builds directly from a
 * resolved Context.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticLogoDirectory_Factory implements Factory<StaticLogoDirectory> {
  private final Provider<Context> contextProvider;

  public StaticLogoDirectory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StaticLogoDirectory get() {
    return newInstance(contextProvider.get());
  }

  public static StaticLogoDirectory_Factory create(Provider<Context> contextProvider) {
    return new StaticLogoDirectory_Factory(contextProvider);
  }

  public static StaticLogoDirectory newInstance(Context context) {
    return new StaticLogoDirectory(context);
  }
}

/*
 * Builds StationLogoGenerator objects from a Context provider. Each get() reads the provider again
 * and returns a new generator. newInstance() builds one from a ready Context without going through
 * a provider.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationLogoGenerator_Factory implements Factory<StationLogoGenerator> {
  private final Provider<Context> contextProvider;

  public StationLogoGenerator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StationLogoGenerator get() {
    // A new generator on every call; the Context comes from whatever the provider returns at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static StationLogoGenerator_Factory create(Provider<Context> contextProvider) {
    return new StationLogoGenerator_Factory(contextProvider);
  }

  public static StationLogoGenerator newInstance(Context context) {
    return new StationLogoGenerator(context);
  }
}

/*
 * Supplies StationGroupIconProviderImpl objects to Dagger, each constructed with the Context the
 * provider returns at the time of the get call. No instance is cached here, so each get yields a
 * new icon provider; create only stores the context provider.
 */
package com.amazon.tv.livetv.channelmanagement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationGroupIconProviderImpl_Factory implements Factory<StationGroupIconProviderImpl> {
  private final Provider<Context> contextProvider;

  public StationGroupIconProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StationGroupIconProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static StationGroupIconProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new StationGroupIconProviderImpl_Factory(contextProvider);
  }

  public static StationGroupIconProviderImpl newInstance(Context context) {
    return new StationGroupIconProviderImpl(context);
  }
}

/*
 * Builds RawTifChannelDataSourceImpl objects for Dagger. It holds a Context provider and, on each
 * get, passes the provider's current value to newInstance, which calls the constructor.
 */
package com.amazon.livetv.contentservice.liveevent.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RawTifChannelDataSourceImpl_Factory implements Factory<RawTifChannelDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public RawTifChannelDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RawTifChannelDataSourceImpl get() {
    // The context is fetched on each call rather than captured once in the constructor.
    return newInstance(contextProvider.get());
  }

  public static RawTifChannelDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new RawTifChannelDataSourceImpl_Factory(contextProvider);
  }

  public static RawTifChannelDataSourceImpl newInstance(Context context) {
    return new RawTifChannelDataSourceImpl(context);
  }
}

/*
 * Dagger factory for BuiltInInfoDataSourceImpl: get pulls a Context from the injected provider on
 * each call and passes it to newInstance, which simply calls the constructor, while create wraps a
 * provider in a new factory.
 */
package com.amazon.tv.livetv.device.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuiltInInfoDataSourceImpl_Factory implements Factory<BuiltInInfoDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public BuiltInInfoDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuiltInInfoDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static BuiltInInfoDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new BuiltInInfoDataSourceImpl_Factory(contextProvider);
  }

  public static BuiltInInfoDataSourceImpl newInstance(Context context) {
    return new BuiltInInfoDataSourceImpl(context);
  }
}

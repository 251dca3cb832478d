/*
 * Builds profile data source instances for dependency injection, using an injected Context
 * provider.
 */
package com.amazon.livetv.contentservice.profile;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmazonProfileDataSourceImpl_Factory implements Factory<AmazonProfileDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public AmazonProfileDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider for a Context on each call and builds a new instance with it, so nothing is
   * cached here.
   */
  @Override
  public AmazonProfileDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Returns a new factory on every call, because each factory holds its own provider.
   */
  public static AmazonProfileDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new AmazonProfileDataSourceImpl_Factory(contextProvider);
  }

  public static AmazonProfileDataSourceImpl newInstance(Context context) {
    return new AmazonProfileDataSourceImpl(context);
  }
}

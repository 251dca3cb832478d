/*
 * Factory for SecureSettingsDataSourceImpl, whose only dependency is a Context provider. The
 * provider is stored at construction and called once per get(), so each get() yields a separate
 * instance. newInstance() skips the provider when a Context is already at hand.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureSettingsDataSourceImpl_Factory implements Factory<SecureSettingsDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public SecureSettingsDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecureSettingsDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static SecureSettingsDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new SecureSettingsDataSourceImpl_Factory(contextProvider);
  }

  public static SecureSettingsDataSourceImpl newInstance(Context context) {
    return new SecureSettingsDataSourceImpl(context);
  }
}

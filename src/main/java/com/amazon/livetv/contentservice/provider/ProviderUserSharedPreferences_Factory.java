/*
 * Supplies ProviderUserSharedPreferences to Dagger by resolving the Context provider on each get()
 * and passing it to newInstance, so every call creates a new instance.
 */
package com.amazon.livetv.contentservice.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderUserSharedPreferences_Factory implements Factory<ProviderUserSharedPreferences> {
  private final Provider<Context> mContextProvider;

  public ProviderUserSharedPreferences_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ProviderUserSharedPreferences get() {
    return newInstance(mContextProvider.get());
  }

  public static ProviderUserSharedPreferences_Factory create(
      Provider<Context> mContextProvider) {
    return new ProviderUserSharedPreferences_Factory(mContextProvider);
  }

  /**
   * Direct construction for callers that already hold a Context.
   */
  public static ProviderUserSharedPreferences newInstance(Context mContext) {
    return new ProviderUserSharedPreferences(mContext);
  }
}

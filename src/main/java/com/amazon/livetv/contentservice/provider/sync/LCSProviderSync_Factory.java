/*
 * Dagger factory for LCSProviderSync that keeps one Provider per constructor argument. get pulls
 * the current value from each provider and builds a new instance. create wraps the three providers
 * into a factory, and newInstance calls the constructor directly for callers that already hold the
 * dependencies.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.SharedPreferences;

import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LCSProviderSync_Factory implements Factory<LCSProviderSync> {
  private final Provider<AmzEpgServiceClient> serviceClientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IProviderUpdateListener> listenerProvider;

  public LCSProviderSync_Factory(Provider<AmzEpgServiceClient> serviceClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IProviderUpdateListener> listenerProvider) {
    this.serviceClientProvider = serviceClientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public LCSProviderSync get() {
    // Each call yields a separate LCSProviderSync, because this class caches nothing; any sharing
    // of the dependencies comes from the providers themselves.
    return newInstance(serviceClientProvider.get(), sharedPreferencesProvider.get(), listenerProvider.get());
  }

  public static LCSProviderSync_Factory create(
      Provider<AmzEpgServiceClient> serviceClientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IProviderUpdateListener> listenerProvider) {
    return new LCSProviderSync_Factory(serviceClientProvider, sharedPreferencesProvider, listenerProvider);
  }

  public static LCSProviderSync newInstance(AmzEpgServiceClient serviceClient,
      SharedPreferences sharedPreferences, IProviderUpdateListener listener) {
    return new LCSProviderSync(serviceClient, sharedPreferences, listener);
  }
}

/*
 * Builds StationPreferenceSync objects from three providers. create wraps the providers in a
 * factory, get asks each provider for a value and passes the values to newInstance, and
 * newInstance calls the constructor directly.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.SharedPreferences;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than instances, so dependencies are only resolved when get runs.
 */
public final class StationPreferenceSync_Factory implements Factory<StationPreferenceSync> {
  private final Provider<AmzEpgServiceClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  public StationPreferenceSync_Factory(Provider<AmzEpgServiceClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public StationPreferenceSync get() {
    // The providers are asked again on each call, so every get returns a new StationPreferenceSync
    // with its own callback list.
    return newInstance(clientProvider.get(), sharedPreferencesProvider.get(), profileRegistryProvider.get());
  }

  public static StationPreferenceSync_Factory create(
      Provider<AmzEpgServiceClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    return new StationPreferenceSync_Factory(clientProvider, sharedPreferencesProvider, profileRegistryProvider);
  }

  /**
   * Lets callers that already hold concrete dependencies build an instance without providers.
   */
  public static StationPreferenceSync newInstance(AmzEpgServiceClient serviceClient,
      SharedPreferences sharedPreferences, ProfileRegistry profileRegistry) {
    return new StationPreferenceSync(serviceClient, sharedPreferences, profileRegistry);
  }
}

/*
 * Builds ProviderPreferenceSync instances for Dagger by holding one Provider for each of its five
 * constructor dependencies. get() asks every Provider for a value and passes the values, in
 * constructor order, to newInstance. newInstance is the only place in this class where the sync
 * object is constructed. create() is a static alternative to the constructor that wraps the same
 * five Providers.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.SharedPreferences;

import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderPreferenceSync_Factory implements Factory<ProviderPreferenceSync> {
  private final Provider<AmzEpgServiceClient> clientProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  /**
   * Only stores the Providers and does not call them, so no dependency is created until get()
   * runs.
   */
  public ProviderPreferenceSync_Factory(Provider<AmzEpgServiceClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    this.clientProvider = clientProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.liveEventProviderRegistryProvider = liveEventProviderRegistryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public ProviderPreferenceSync get() {
    // Each call asks every Provider again. Whether the dependencies are shared or new per call
    // therefore depends on how those Providers are scoped, not on this factory.
    return newInstance(clientProvider.get(), sharedPreferencesProvider.get(), providerRegistryProvider.get(), liveEventProviderRegistryProvider.get(), profileRegistryProvider.get());
  }

  public static ProviderPreferenceSync_Factory create(
      Provider<AmzEpgServiceClient> clientProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider) {
    return new ProviderPreferenceSync_Factory(clientProvider, sharedPreferencesProvider, providerRegistryProvider, liveEventProviderRegistryProvider, profileRegistryProvider);
  }

  /**
   * The arguments reach the ProviderPreferenceSync constructor in this order, with the client
   * first and the profile registry last.
   */
  public static ProviderPreferenceSync newInstance(AmzEpgServiceClient client,
      SharedPreferences sharedPreferences, IProviderRegistry providerRegistry,
      LiveEventProviderRegistry liveEventProviderRegistry, ProfileRegistry profileRegistry) {
    return new ProviderPreferenceSync(client, sharedPreferences, providerRegistry, liveEventProviderRegistry, profileRegistry);
  }
}

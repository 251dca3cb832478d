/*
 * Assigns each dependency directly to a package-visible field of an existing TunerDetailsProvider,
 * with one static method per field. The methods do no checks and depend on no order among
 * themselves, so they must run after the instance exists and before it reads these fields.
 */
package com.amazon.livetv.contentservice.tunerdetails;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

public final class TunerDetailsProvider_MembersInjector {
  public static void injectTunerDetailsFilter(TunerDetailsProvider instance,
      TunerDetailsFilter tunerDetailsFilter) {
    instance.tunerDetailsFilter = tunerDetailsFilter;
  }

  public static void injectStationRegistry(TunerDetailsProvider instance,
      IStationRegistry stationRegistry) {
    instance.stationRegistry = stationRegistry;
  }

  public static void injectProfileRegistry(TunerDetailsProvider instance,
      ProfileRegistry profileRegistry) {
    instance.profileRegistry = profileRegistry;
  }

  public static void injectProviderConfigurationRegistry(TunerDetailsProvider instance,
      ProviderConfigurationRegistry providerConfigurationRegistry) {
    instance.providerConfigurationRegistry = providerConfigurationRegistry;
  }
}

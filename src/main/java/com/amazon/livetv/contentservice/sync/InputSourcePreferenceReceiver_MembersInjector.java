/*
 * Static helpers that each write one dependency straight into a field of an
 * InputSourcePreferenceReceiver, so those fields must be visible from this package. Each method
 * works alone, does no null check and overwrites any earlier value, so the calls can run in any
 * order with the same result.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences;
import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;

import dagger.Lazy;

public final class InputSourcePreferenceReceiver_MembersInjector {
  public static void injectProfileRegistryLazy(InputSourcePreferenceReceiver instance,
      Lazy<ProfileRegistry> profileRegistryLazy) {
    // Only the Lazy wrapper is stored; the registry itself is not obtained until the receiver
    // calls get() on it.
    instance.profileRegistryLazy = profileRegistryLazy;
  }

  public static void injectProviderUserSharedPreferences(InputSourcePreferenceReceiver instance,
      ProviderUserSharedPreferences providerUserSharedPreferences) {
    instance.providerUserSharedPreferences = providerUserSharedPreferences;
  }

  public static void injectUserProviderDao(InputSourcePreferenceReceiver instance,
      UserProviderPreferenceDao userProviderDao) {
    instance.userProviderDao = userProviderDao;
  }

  public static void injectStationGroupCustomizationRepository(
      InputSourcePreferenceReceiver instance,
      StationGroupCustomizationRepository stationGroupCustomizationRepository) {
    instance.stationGroupCustomizationRepository = stationGroupCustomizationRepository;
  }
}

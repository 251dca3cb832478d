/*
 * Assigns the injected provider-registry Lazy straight into RecastLineupJobService's
 * package-private field.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;

import dagger.Lazy;

public final class RecastLineupJobService_MembersInjector {
  public static void injectMProviderRegistryLazy(RecastLineupJobService instance,
      Lazy<IProviderRegistry> mProviderRegistryLazy) {
    instance.mProviderRegistryLazy = mProviderRegistryLazy;
  }
}

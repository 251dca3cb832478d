/*
 * Builds ProfileLookup objects for injection from one ProfileRegistry provider, asking the
 * provider again on every get() call and constructing a new lookup each time. create wraps the
 * provider, and newInstance takes a ready registry.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLookup_Factory implements Factory<ProfileLookup> {
  private final Provider<ProfileRegistry> profileRegistryProvider;

  public ProfileLookup_Factory(Provider<ProfileRegistry> profileRegistryProvider) {
    this.profileRegistryProvider = profileRegistryProvider;
  }

  @Override
  public ProfileLookup get() {
    return newInstance(profileRegistryProvider.get());
  }

  public static ProfileLookup_Factory create(Provider<ProfileRegistry> profileRegistryProvider) {
    return new ProfileLookup_Factory(profileRegistryProvider);
  }

  public static ProfileLookup newInstance(ProfileRegistry profileRegistry) {
    return new ProfileLookup(profileRegistry);
  }
}

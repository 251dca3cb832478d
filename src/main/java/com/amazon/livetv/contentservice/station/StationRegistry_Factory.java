package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StationRegistry_Factory implements Factory<StationRegistry> {
  private final Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<Invalidator> invalidatorProvider;

  public StationRegistry_Factory(
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider, Provider<Invalidator> invalidatorProvider) {
    this.stationMetadataRegistryProvider = stationMetadataRegistryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public StationRegistry get() {
    return newInstance(stationMetadataRegistryProvider.get(), profileRegistryProvider.get(), invalidatorProvider.get());
  }

  public static StationRegistry_Factory create(
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider, Provider<Invalidator> invalidatorProvider) {
    return new StationRegistry_Factory(stationMetadataRegistryProvider, profileRegistryProvider, invalidatorProvider);
  }

  public static StationRegistry newInstance(StationMetadataRegistry stationMetadataRegistry,
      ProfileRegistry profileRegistry, Invalidator invalidator) {
    return new StationRegistry(stationMetadataRegistry, profileRegistry, invalidator);
  }
}

package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata({})
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StationProvider_MembersInjector {
  public static void injectMStationRegistryLazy(StationProvider instance,
      Lazy<IStationRegistry> mStationRegistryLazy) {
    instance.mStationRegistryLazy = mStationRegistryLazy;
  }
}

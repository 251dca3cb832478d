/*
 * Dagger factory that makes a new TifExtensionHelper on every get() by asking its provider for a
 * TifStationAdapter at that moment; nothing is cached, so scoping is left to the provider that is
 * passed in.
 */
package com.amazon.livetv.contentservice.tifextension;

import com.amazon.livetv.contentservice.sync.TifStationAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TifExtensionHelper_Factory implements Factory<TifExtensionHelper> {
  private final Provider<TifStationAdapter> tifStationAdapterProvider;

  public TifExtensionHelper_Factory(Provider<TifStationAdapter> tifStationAdapterProvider) {
    this.tifStationAdapterProvider = tifStationAdapterProvider;
  }

  @Override
  public TifExtensionHelper get() {
    // Each call pulls a fresh adapter from the provider and routes it through newInstance.
    return newInstance(tifStationAdapterProvider.get());
  }

  public static TifExtensionHelper_Factory create(
      Provider<TifStationAdapter> tifStationAdapterProvider) {
    return new TifExtensionHelper_Factory(tifStationAdapterProvider);
  }

  // Lets generated component code construct the helper directly when it already holds an adapter
  // instance.
  public static TifExtensionHelper newInstance(TifStationAdapter tifStationAdapter) {
    return new TifExtensionHelper(tifStationAdapter);
  }
}

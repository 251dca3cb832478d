/*
 * Dagger factory that wraps a SharedPreferences instance in a SharedPreferenceDataSource. The
 * preferences are fetched from the provider inside get, not when the factory is created, and each
 * get builds a new data source through newInstance.
 */
package com.amazon.livetv.livedeviceservice.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceDataSource_Factory implements Factory<SharedPreferenceDataSource> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferenceDataSource_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferenceDataSource get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SharedPreferenceDataSource_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferenceDataSource_Factory(sharedPreferencesProvider);
  }

  public static SharedPreferenceDataSource newInstance(SharedPreferences sharedPreferences) {
    return new SharedPreferenceDataSource(sharedPreferences);
  }
}

/*
 * Supplies LastSelectedGuidePillDataSourceImpl objects to Dagger, reading SharedPreferences from a
 * provider at the moment an instance is requested.
 */
package com.amazon.tv.livetv.guide.pills.data.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastSelectedGuidePillDataSourceImpl_Factory implements Factory<LastSelectedGuidePillDataSourceImpl> {
  /**
   * Held as a Provider rather than a value, so the preferences are resolved on each get call.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LastSelectedGuidePillDataSourceImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LastSelectedGuidePillDataSourceImpl get() {
    // Nothing is cached here: each call asks the provider again and constructs a new data source,
    // so whether instances are shared depends on the scope the provider is bound in.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static LastSelectedGuidePillDataSourceImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LastSelectedGuidePillDataSourceImpl_Factory(sharedPreferencesProvider);
  }

  public static LastSelectedGuidePillDataSourceImpl newInstance(
      SharedPreferences sharedPreferences) {
    return new LastSelectedGuidePillDataSourceImpl(sharedPreferences);
  }
}

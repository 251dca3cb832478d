/*
 * Dagger factory that builds a LastSelectedFilterDataSourceImpl from injected SharedPreferences.
 */
package com.amazon.tv.livetv.guide.pills;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastSelectedFilterDataSourceImpl_Factory implements Factory<LastSelectedFilterDataSourceImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LastSelectedFilterDataSourceImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LastSelectedFilterDataSourceImpl get() {
    // Each call asks the provider again and returns a new instance, with no caching in this
    // factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static LastSelectedFilterDataSourceImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LastSelectedFilterDataSourceImpl_Factory(sharedPreferencesProvider);
  }

  /**
   * Static path for callers that already hold the preferences, bypassing the provider.
   */
  public static LastSelectedFilterDataSourceImpl newInstance(
      SharedPreferences sharedPreferences) {
    return new LastSelectedFilterDataSourceImpl(sharedPreferences);
  }
}

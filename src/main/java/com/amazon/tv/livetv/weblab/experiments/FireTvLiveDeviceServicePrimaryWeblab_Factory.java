/*
 * Dagger factory for FireTvLiveDeviceServicePrimaryWeblab, whose only dependency is a
 * SharedPreferences instance; get() takes it from the provider and passes it to newInstance(),
 * which calls the constructor.
 */
package com.amazon.tv.livetv.weblab.experiments;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireTvLiveDeviceServicePrimaryWeblab_Factory implements Factory<FireTvLiveDeviceServicePrimaryWeblab> {
  private final Provider<SharedPreferences> weblabSharedPreferencesProvider;

  public FireTvLiveDeviceServicePrimaryWeblab_Factory(Provider<SharedPreferences> weblabSharedPreferencesProvider) {
    this.weblabSharedPreferencesProvider = weblabSharedPreferencesProvider;
  }

  @Override
  public FireTvLiveDeviceServicePrimaryWeblab get() {
    // The provider is asked on every get(), so each new instance receives whatever the provider
    // returns at that moment.
    return newInstance(weblabSharedPreferencesProvider.get());
  }

  /**
   * Makes a new factory on each call rather than sharing one.
   */
  public static FireTvLiveDeviceServicePrimaryWeblab_Factory create(Provider<SharedPreferences> weblabSharedPreferencesProvider) {
    return new FireTvLiveDeviceServicePrimaryWeblab_Factory(weblabSharedPreferencesProvider);
  }

  public static FireTvLiveDeviceServicePrimaryWeblab newInstance(SharedPreferences weblabSharedPreferences) {
    return new FireTvLiveDeviceServicePrimaryWeblab(weblabSharedPreferences);
  }
}

/*
 * Dagger factory for FireTvLiveDeviceServiceShadowModeWeblab, which needs one SharedPreferences;
 * get() reads it from the provider and hands it to newInstance(), which just runs the constructor.
 */
package com.amazon.tv.livetv.weblab.experiments;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireTvLiveDeviceServiceShadowModeWeblab_Factory implements Factory<FireTvLiveDeviceServiceShadowModeWeblab> {
  private final Provider<SharedPreferences> weblabSharedPreferencesProvider;

  public FireTvLiveDeviceServiceShadowModeWeblab_Factory(Provider<SharedPreferences> weblabSharedPreferencesProvider) {
    this.weblabSharedPreferencesProvider = weblabSharedPreferencesProvider;
  }

  @Override
  public FireTvLiveDeviceServiceShadowModeWeblab get() {
    // The provider is queried anew on each get(), and a fresh object is built every time.
    return newInstance(weblabSharedPreferencesProvider.get());
  }

  public static FireTvLiveDeviceServiceShadowModeWeblab_Factory create(Provider<SharedPreferences> weblabSharedPreferencesProvider) {
    return new FireTvLiveDeviceServiceShadowModeWeblab_Factory(weblabSharedPreferencesProvider);
  }

  /**
   * Lets a caller outside the graph pass the preferences directly, skipping the provider.
   */
  public static FireTvLiveDeviceServiceShadowModeWeblab newInstance(SharedPreferences weblabSharedPreferences) {
    return new FireTvLiveDeviceServiceShadowModeWeblab(weblabSharedPreferences);
  }
}

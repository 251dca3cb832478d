/*
 * Supplies ParentalControlsRepository objects to Dagger, each built from the
 * SecureSettingsDataSource the provider returns when get runs. Nothing is cached here, so repeated
 * get calls create separate repositories. They share a data source only if the provider itself
 * returns the same one. create only stores the provider, and newInstance is the direct constructor
 * call.
 */
package com.amazon.tv.livetv.channelmanagement;

import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlsRepository_Factory implements Factory<ParentalControlsRepository> {
  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  public ParentalControlsRepository_Factory(Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
  }

  @Override
  public ParentalControlsRepository get() {
    return newInstance(secureSettingsDataSourceProvider.get());
  }

  public static ParentalControlsRepository_Factory create(Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider) {
    return new ParentalControlsRepository_Factory(secureSettingsDataSourceProvider);
  }

  public static ParentalControlsRepository newInstance(SecureSettingsDataSource secureSettingsDataSource) {
    return new ParentalControlsRepository(secureSettingsDataSource);
  }
}

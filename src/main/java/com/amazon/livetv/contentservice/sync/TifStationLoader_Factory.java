/*
 * Dagger factory that builds TifStationLoader from five providers. get resolves every provider at
 * call time and constructs a new loader on each call, with no caching at this level. create wraps
 * the providers in a factory, while newInstance calls the constructor directly with values that
 * are already resolved.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSource;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifStationLoader_Factory implements Factory<TifStationLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<SupportSQLiteDatabase> databaseProvider;

  private final Provider<ProviderConfigurationDao> providerConfigurationDaoProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider;

  /**
   * Stores the providers unresolved; nothing is fetched from them until get runs.
   */
  public TifStationLoader_Factory(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> databaseProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.providerConfigurationDaoProvider = providerConfigurationDaoProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.builtInInfoDataSourceProvider = builtInInfoDataSourceProvider;
  }

  @Override
  public TifStationLoader get() {
    // The argument order must match the constructor: context, database, configuration DAO, device
    // repository, built-in info source.
    return newInstance(contextProvider.get(), databaseProvider.get(), providerConfigurationDaoProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), builtInInfoDataSourceProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; it resolves none of them.
   */
  public static TifStationLoader_Factory create(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> databaseProvider,
      Provider<ProviderConfigurationDao> providerConfigurationDaoProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<BuiltInInfoDataSource> builtInInfoDataSourceProvider) {
    return new TifStationLoader_Factory(contextProvider, databaseProvider, providerConfigurationDaoProvider, smartTvDeviceInfoRepositoryProvider, builtInInfoDataSourceProvider);
  }

  /**
   * Bypasses the providers, so the caller supplies each dependency itself.
   */
  public static TifStationLoader newInstance(Context context, SupportSQLiteDatabase tvDatabase,
      ProviderConfigurationDao providerConfigurationDao,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      BuiltInInfoDataSource builtInInfoDataSource) {
    return new TifStationLoader(context, tvDatabase, providerConfigurationDao, smartTvDeviceInfoRepository, builtInInfoDataSource);
  }
}

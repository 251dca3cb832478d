/*
 * Builds the GordonDatabase binding. It resolves the app context, the database opener, the default
 * and local provider-configuration repositories and the logging SQLite open-helper factory, then
 * hands them to ContentServiceModule.gordonDatabase(). The feature-set filter is the only
 * dependency passed as a dagger Lazy, so it is not created while the database is built. It is
 * created on the Lazy's first get() and cached from then on. Every get() on this factory makes a
 * new Lazy and calls the module method again, with the null check applied to its result.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.livetv.contentservice.db.DatabaseOpener;
import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory;
import com.amazon.livetv.contentservice.provider.DefaultProviderConfigurationsRepository;
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepository;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_GordonDatabaseFactory implements Factory<GordonDatabase> {
  private final Provider<Context> appContextProvider;

  private final Provider<DatabaseOpener> databaseOpenerProvider;

  private final Provider<DefaultProviderConfigurationsRepository> providerConfigurationRepositoryProvider;

  // This provider is never called directly here. get() wraps it in DoubleCheck.lazy, which keeps
  // creation of the filter out of database construction.
  private final Provider<FeatureSetFilter> featureSetFilterProvider;

  private final Provider<LoggingSupportSQLiteOpenHelperFactory> loggingSupportSQLiteOpenHelperFactoryProvider;

  private final Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider;

  public ContentServiceModule_GordonDatabaseFactory(Provider<Context> appContextProvider, Provider<DatabaseOpener> databaseOpenerProvider, Provider<DefaultProviderConfigurationsRepository> providerConfigurationRepositoryProvider, Provider<FeatureSetFilter> featureSetFilterProvider, Provider<LoggingSupportSQLiteOpenHelperFactory> loggingSupportSQLiteOpenHelperFactoryProvider, Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.databaseOpenerProvider = databaseOpenerProvider;
    this.providerConfigurationRepositoryProvider = providerConfigurationRepositoryProvider;
    this.featureSetFilterProvider = featureSetFilterProvider;
    this.loggingSupportSQLiteOpenHelperFactoryProvider = loggingSupportSQLiteOpenHelperFactoryProvider;
    this.localProviderConfigurationsRepositoryProvider = localProviderConfigurationsRepositoryProvider;
  }

  @Override
  public GordonDatabase get() {
    // DoubleCheck.lazy returns a thread-safe, compute-once wrapper. Its first get() calls
    // featureSetFilterProvider.get(), and later calls return that same object. The other five
    // providers are resolved right here, in argument order.
    return gordonDatabase(appContextProvider.get(), databaseOpenerProvider.get(), providerConfigurationRepositoryProvider.get(), DoubleCheck.lazy(featureSetFilterProvider), loggingSupportSQLiteOpenHelperFactoryProvider.get(), localProviderConfigurationsRepositoryProvider.get());
  }

  public static ContentServiceModule_GordonDatabaseFactory create(Provider<Context> appContextProvider, Provider<DatabaseOpener> databaseOpenerProvider, Provider<DefaultProviderConfigurationsRepository> providerConfigurationRepositoryProvider, Provider<FeatureSetFilter> featureSetFilterProvider, Provider<LoggingSupportSQLiteOpenHelperFactory> loggingSupportSQLiteOpenHelperFactoryProvider, Provider<LocalProviderConfigurationsRepository> localProviderConfigurationsRepositoryProvider) {
    return new ContentServiceModule_GordonDatabaseFactory(appContextProvider, databaseOpenerProvider, providerConfigurationRepositoryProvider, featureSetFilterProvider, loggingSupportSQLiteOpenHelperFactoryProvider, localProviderConfigurationsRepositoryProvider);
  }

  // Takes the filter as a Lazy so callers can supply deferred creation themselves. A null database
  // from the module raises NullPointerException.
  public static GordonDatabase gordonDatabase(Context appContext, DatabaseOpener databaseOpener, DefaultProviderConfigurationsRepository providerConfigurationRepository, Lazy<FeatureSetFilter> featureSetFilter, LoggingSupportSQLiteOpenHelperFactory loggingSupportSQLiteOpenHelperFactory, LocalProviderConfigurationsRepository localProviderConfigurationsRepository) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.gordonDatabase(appContext, databaseOpener, providerConfigurationRepository, featureSetFilter, loggingSupportSQLiteOpenHelperFactory, localProviderConfigurationsRepository));
  }
}

/*
 * Dagger factory for LoggingSupportSQLiteOpenHelperFactory. It keeps a provider for
 * SystemPropertiesWrapper and passes that provider's current value into a new helper factory on
 * each get().
 */
package com.amazon.livetv.contentservice.db;

import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoggingSupportSQLiteOpenHelperFactory_Factory implements Factory<LoggingSupportSQLiteOpenHelperFactory> {
  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  public LoggingSupportSQLiteOpenHelperFactory_Factory(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
  }

  @Override
  public LoggingSupportSQLiteOpenHelperFactory get() {
    // The wrapper is fetched again on every call, so each result gets whatever instance the
    // binding supplies.
    return newInstance(systemPropertiesWrapperProvider.get());
  }

  public static LoggingSupportSQLiteOpenHelperFactory_Factory create(
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    return new LoggingSupportSQLiteOpenHelperFactory_Factory(systemPropertiesWrapperProvider);
  }

  public static LoggingSupportSQLiteOpenHelperFactory newInstance(
      SystemPropertiesWrapper systemPropertiesWrapper) {
    return new LoggingSupportSQLiteOpenHelperFactory(systemPropertiesWrapper);
  }
}

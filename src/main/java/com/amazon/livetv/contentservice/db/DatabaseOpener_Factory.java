/*
 * Dagger factory for DatabaseOpener that stores providers for the context, upgrader and opener
 * utils, then passes their current values to the constructor each time get() runs.
 */
package com.amazon.livetv.contentservice.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseOpener_Factory implements Factory<DatabaseOpener> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseUpgrader> databaseUpgraderProvider;

  private final Provider<DatabaseOpenerUtils> databaseOpenerUtilsProvider;

  public DatabaseOpener_Factory(Provider<Context> contextProvider,
      Provider<DatabaseUpgrader> databaseUpgraderProvider,
      Provider<DatabaseOpenerUtils> databaseOpenerUtilsProvider) {
    this.contextProvider = contextProvider;
    this.databaseUpgraderProvider = databaseUpgraderProvider;
    this.databaseOpenerUtilsProvider = databaseOpenerUtilsProvider;
  }

  @Override
  public DatabaseOpener get() {
    // Each call asks all three providers for a value, so whether the instances are shared or fresh
    // depends on how those providers are bound.
    return newInstance(contextProvider.get(), databaseUpgraderProvider.get(), databaseOpenerUtilsProvider.get());
  }

  // Unlike the holder-based factories, this builds a new factory on every call, because it has to
  // capture the given providers.
  public static DatabaseOpener_Factory create(Provider<Context> contextProvider,
      Provider<DatabaseUpgrader> databaseUpgraderProvider,
      Provider<DatabaseOpenerUtils> databaseOpenerUtilsProvider) {
    return new DatabaseOpener_Factory(contextProvider, databaseUpgraderProvider, databaseOpenerUtilsProvider);
  }

  public static DatabaseOpener newInstance(Context context, DatabaseUpgrader databaseUpgrader,
      DatabaseOpenerUtils databaseOpenerUtils) {
    return new DatabaseOpener(context, databaseUpgrader, databaseOpenerUtils);
  }
}

/*
 * A Dagger Factory for StationSyncStatusDao. Each get() takes the database from dbProvider at that
 * moment and builds a new DAO. create only stores the provider, and newInstance builds directly
 * from a given database.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationSyncStatusDao_Factory implements Factory<StationSyncStatusDao> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  public StationSyncStatusDao_Factory(Provider<SupportSQLiteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StationSyncStatusDao get() {
    return newInstance(dbProvider.get());
  }

  public static StationSyncStatusDao_Factory create(Provider<SupportSQLiteDatabase> dbProvider) {
    return new StationSyncStatusDao_Factory(dbProvider);
  }

  public static StationSyncStatusDao newInstance(SupportSQLiteDatabase db) {
    return new StationSyncStatusDao(db);
  }
}

/*
 * A Dagger Factory for StationExternalIdMapHelper. Each get() asks both providers for a Context
 * and a database at call time and returns a new helper, so nothing is cached in the factory.
 * create only stores the two providers. newInstance builds a helper directly from values already
 * in hand, without using the providers.
 */
package com.amazon.livetv.contentservice.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationExternalIdMapHelper_Factory implements Factory<StationExternalIdMapHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<SupportSQLiteDatabase> dbProvider;

  public StationExternalIdMapHelper_Factory(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public StationExternalIdMapHelper get() {
    return newInstance(contextProvider.get(), dbProvider.get());
  }

  public static StationExternalIdMapHelper_Factory create(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    return new StationExternalIdMapHelper_Factory(contextProvider, dbProvider);
  }

  public static StationExternalIdMapHelper newInstance(Context context, SupportSQLiteDatabase db) {
    return new StationExternalIdMapHelper(context, db);
  }
}

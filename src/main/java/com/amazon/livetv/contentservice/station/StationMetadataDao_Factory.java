/*
 * Dagger factory that builds a StationMetadataDao from a context provider and a database provider.
 * Each get() asks both providers again and constructs a new DAO, so whether the app shares a
 * single instance depends on how the bindings are scoped. create and newInstance are static
 * helpers for wiring.
 */
package com.amazon.livetv.contentservice.station;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationMetadataDao_Factory implements Factory<StationMetadataDao> {
  private final Provider<Context> contextProvider;

  private final Provider<SupportSQLiteDatabase> dbProvider;

  public StationMetadataDao_Factory(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public StationMetadataDao get() {
    return newInstance(contextProvider.get(), dbProvider.get());
  }

  public static StationMetadataDao_Factory create(Provider<Context> contextProvider,
      Provider<SupportSQLiteDatabase> dbProvider) {
    return new StationMetadataDao_Factory(contextProvider, dbProvider);
  }

  public static StationMetadataDao newInstance(Context context, SupportSQLiteDatabase db) {
    return new StationMetadataDao(context, db);
  }
}

/*
 * A Dagger Factory that builds a new ScheduleBucketDAO on each get(). It takes the database from
 * dbProvider at call time. create only wraps a provider, while newInstance builds straight from a
 * database already in hand.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleBucketDAO_Factory implements Factory<ScheduleBucketDAO> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  public ScheduleBucketDAO_Factory(Provider<SupportSQLiteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ScheduleBucketDAO get() {
    return newInstance(dbProvider.get());
  }

  public static ScheduleBucketDAO_Factory create(Provider<SupportSQLiteDatabase> dbProvider) {
    return new ScheduleBucketDAO_Factory(dbProvider);
  }

  public static ScheduleBucketDAO newInstance(SupportSQLiteDatabase db) {
    return new ScheduleBucketDAO(db);
  }
}

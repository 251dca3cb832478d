/*
 * Dagger factory that builds a ProgramDetailBucketDAO from one database provider; each get() reads
 * the provider and creates a new DAO.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDetailBucketDAO_Factory implements Factory<ProgramDetailBucketDAO> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  public ProgramDetailBucketDAO_Factory(Provider<SupportSQLiteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProgramDetailBucketDAO get() {
    return newInstance(dbProvider.get());
  }

  public static ProgramDetailBucketDAO_Factory create(Provider<SupportSQLiteDatabase> dbProvider) {
    return new ProgramDetailBucketDAO_Factory(dbProvider);
  }

  /**
   * Static entry point that skips the provider, so code that already holds a database can
   * construct the DAO directly.
   */
  public static ProgramDetailBucketDAO newInstance(SupportSQLiteDatabase db) {
    return new ProgramDetailBucketDAO(db);
  }
}

/*
 * Builds ProgramDAO instances for Dagger. Each get() reads a database and a Context from the two
 * providers and passes them to the constructor. Whether DAOs share a database therefore depends on
 * how those providers are scoped.
 */
package com.amazon.livetv.contentservice.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramDAO_Factory implements Factory<ProgramDAO> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<Context> contextProvider;

  public ProgramDAO_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgramDAO get() {
    // The providers are read on every call, not when the factory is built, and newInstance always
    // constructs, so each get() returns a new ProgramDAO.
    return newInstance(dbProvider.get(), contextProvider.get());
  }

  public static ProgramDAO_Factory create(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<Context> contextProvider) {
    return new ProgramDAO_Factory(dbProvider, contextProvider);
  }

  public static ProgramDAO newInstance(SupportSQLiteDatabase db, Context mContext) {
    return new ProgramDAO(db, mContext);
  }
}

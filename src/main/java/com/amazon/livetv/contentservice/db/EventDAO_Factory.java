/*
 * Dagger factory that builds an EventDAO from the SupportSQLiteDatabase supplied by its provider.
 */
package com.amazon.livetv.contentservice.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EventDAO_Factory implements Factory<EventDAO> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  public EventDAO_Factory(Provider<SupportSQLiteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public EventDAO get() {
    // The database is fetched from the provider on each call, and a new DAO wraps it every time.
    return newInstance(dbProvider.get());
  }

  public static EventDAO_Factory create(Provider<SupportSQLiteDatabase> dbProvider) {
    return new EventDAO_Factory(dbProvider);
  }

  public static EventDAO newInstance(SupportSQLiteDatabase db) {
    return new EventDAO(db);
  }
}

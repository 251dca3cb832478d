/*
 * Stores the lazy database handle into a LiveTvDbLogProvider, so the database is obtained only
 * when a query first calls get().
 */
package com.amazon.livetv.contentservice;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.Lazy;

public final class LiveTvDbLogProvider_MembersInjector {
  public static void injectMDbLazy(LiveTvDbLogProvider instance,
      Lazy<SupportSQLiteDatabase> mDbLazy) {
    instance.mDbLazy = mDbLazy;
  }
}

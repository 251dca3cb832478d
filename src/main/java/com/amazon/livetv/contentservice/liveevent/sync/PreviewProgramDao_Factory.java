/*
 * Dagger factory for PreviewProgramDao that holds providers for the database and the WtfWrapper.
 * get resolves both providers on every call and builds a new DAO through newInstance, so this
 * factory caches nothing. The static newInstance takes the two values directly, without going
 * through providers.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.utils.WtfWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewProgramDao_Factory implements Factory<PreviewProgramDao> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  public PreviewProgramDao_Factory(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    this.dbProvider = dbProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public PreviewProgramDao get() {
    // Both providers are resolved on every call, so each call builds a new DAO.
    return newInstance(dbProvider.get(), wtfWrapperProvider.get());
  }

  public static PreviewProgramDao_Factory create(Provider<SupportSQLiteDatabase> dbProvider,
      Provider<WtfWrapper> wtfWrapperProvider) {
    return new PreviewProgramDao_Factory(dbProvider, wtfWrapperProvider);
  }

  public static PreviewProgramDao newInstance(SupportSQLiteDatabase db, WtfWrapper wtfWrapper) {
    return new PreviewProgramDao(db, wtfWrapper);
  }
}

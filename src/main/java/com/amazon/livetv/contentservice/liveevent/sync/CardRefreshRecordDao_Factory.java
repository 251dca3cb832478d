/*
 * Dagger factory that builds a CardRefreshRecordDao around the SupportSQLiteDatabase that its
 * provider supplies.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import androidx.sqlite.db.SupportSQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardRefreshRecordDao_Factory implements Factory<CardRefreshRecordDao> {
  private final Provider<SupportSQLiteDatabase> dbProvider;

  public CardRefreshRecordDao_Factory(Provider<SupportSQLiteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CardRefreshRecordDao get() {
    // Each call builds a new DAO with its own empty listener list, so listeners added to one
    // instance are not seen by another.
    return newInstance(dbProvider.get());
  }

  public static CardRefreshRecordDao_Factory create(Provider<SupportSQLiteDatabase> dbProvider) {
    return new CardRefreshRecordDao_Factory(dbProvider);
  }

  public static CardRefreshRecordDao newInstance(SupportSQLiteDatabase db) {
    return new CardRefreshRecordDao(db);
  }
}

/*
 * Dagger factory that builds a CardRefreshRecordRegistry from the DAO that its provider supplies.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardRefreshRecordRegistry_Factory implements Factory<CardRefreshRecordRegistry> {
  private final Provider<CardRefreshRecordDao> daoProvider;

  public CardRefreshRecordRegistry_Factory(Provider<CardRefreshRecordDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CardRefreshRecordRegistry get() {
    // Each call builds a new registry whose constructor registers a listener on the DAO and
    // queries every record, so each get touches the database.
    return newInstance(daoProvider.get());
  }

  public static CardRefreshRecordRegistry_Factory create(
      Provider<CardRefreshRecordDao> daoProvider) {
    return new CardRefreshRecordRegistry_Factory(daoProvider);
  }

  public static CardRefreshRecordRegistry newInstance(CardRefreshRecordDao dao) {
    return new CardRefreshRecordRegistry(dao);
  }
}

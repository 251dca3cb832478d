/*
 * Supplies UiEventRowUpdater instances through Dagger's Factory interface. The four providers
 * given to create or the constructor are stored, and each get call pulls one value from each of
 * them and passes them to newInstance, which calls the UiEventRowUpdater constructor directly.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import android.content.Context;

import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiEventRowUpdater_Factory implements Factory<UiEventRowUpdater> {
  /**
   * These fields hold providers rather than values, so nothing is resolved until get runs.
   */
  private final Provider<CardProducerClient> producerClientProvider;

  private final Provider<CardFactory> cardFactoryProvider;

  private final Provider<CardRefreshRecordDao> cardRefreshRecordDaoProvider;

  private final Provider<Context> contextProvider;

  public UiEventRowUpdater_Factory(Provider<CardProducerClient> producerClientProvider,
      Provider<CardFactory> cardFactoryProvider,
      Provider<CardRefreshRecordDao> cardRefreshRecordDaoProvider,
      Provider<Context> contextProvider) {
    this.producerClientProvider = producerClientProvider;
    this.cardFactoryProvider = cardFactoryProvider;
    this.cardRefreshRecordDaoProvider = cardRefreshRecordDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UiEventRowUpdater get() {
    // Calls get on every provider each time, so whether two updaters share a producer client, card
    // factory, DAO or context depends on how those providers were bound. The argument order here
    // must match newInstance.
    return newInstance(producerClientProvider.get(), cardFactoryProvider.get(), cardRefreshRecordDaoProvider.get(), contextProvider.get());
  }

  public static UiEventRowUpdater_Factory create(
      Provider<CardProducerClient> producerClientProvider, Provider<CardFactory> cardFactoryProvider,
      Provider<CardRefreshRecordDao> cardRefreshRecordDaoProvider,
      Provider<Context> contextProvider) {
    return new UiEventRowUpdater_Factory(producerClientProvider, cardFactoryProvider, cardRefreshRecordDaoProvider, contextProvider);
  }

  public static UiEventRowUpdater newInstance(CardProducerClient producerClient, CardFactory cardFactory,
      CardRefreshRecordDao cardRefreshRecordDao, Context context) {
    return new UiEventRowUpdater(producerClient, cardFactory, cardRefreshRecordDao, context);
  }
}

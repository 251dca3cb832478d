/*
 * A Dagger factory for CardFactory that holds providers for the producer client and the context.
 * Its get method pulls a value from each provider on every call, so every call builds a new
 * CardFactory.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import android.content.Context;

import com.amazon.firecard.producer.CardProducerClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardFactory_Factory implements Factory<CardFactory> {
  private final Provider<CardProducerClient> cardProducerClientProvider;

  private final Provider<Context> contextProvider;

  public CardFactory_Factory(Provider<CardProducerClient> cardProducerClientProvider,
      Provider<Context> contextProvider) {
    this.cardProducerClientProvider = cardProducerClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardFactory get() {
    return newInstance(cardProducerClientProvider.get(), contextProvider.get());
  }

  public static CardFactory_Factory create(
      Provider<CardProducerClient> cardProducerClientProvider, Provider<Context> contextProvider) {
    return new CardFactory_Factory(cardProducerClientProvider, contextProvider);
  }

  /**
   * Lets callers build a CardFactory directly from values without going through the providers.
   */
  public static CardFactory newInstance(CardProducerClient producerClient, Context context) {
    return new CardFactory(producerClient, context);
  }
}

/*
 * Builds a CardProducerClient from the Context its provider yields, by way of
 * ContentServiceModule.cardProducerClient. The provider is read on each get() rather than at
 * construction. The Context therefore only has to be obtainable when a client is actually
 * requested.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.firecard.producer.CardProducerClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_CardProducerClientFactory implements Factory<CardProducerClient> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_CardProducerClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CardProducerClient get() {
    return cardProducerClient(contextProvider.get());
  }

  public static ContentServiceModule_CardProducerClientFactory create(
      Provider<Context> contextProvider) {
    return new ContentServiceModule_CardProducerClientFactory(contextProvider);
  }

  /**
   * A null client from the module raises NullPointerException here instead of reaching callers.
   */
  public static CardProducerClient cardProducerClient(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.cardProducerClient(context));
  }
}

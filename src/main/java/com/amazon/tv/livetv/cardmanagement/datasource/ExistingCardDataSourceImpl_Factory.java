/*
 * Dagger factory that builds an ExistingCardDataSourceImpl from a Context and a
 * CardProducerClient. create() stores the two providers, and get() asks both for a value on every
 * call and passes them to newInstance, which only calls the constructor. newInstance can also be
 * called directly with ready values and adds no null checks.
 */
package com.amazon.tv.livetv.cardmanagement.datasource;

import android.content.Context;

import com.amazon.firecard.producer.CardProducerClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExistingCardDataSourceImpl_Factory implements Factory<ExistingCardDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CardProducerClient> clientProvider;

  public ExistingCardDataSourceImpl_Factory(Provider<Context> contextProvider, Provider<CardProducerClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ExistingCardDataSourceImpl get() {
    return newInstance(contextProvider.get(), clientProvider.get());
  }

  public static ExistingCardDataSourceImpl_Factory create(Provider<Context> contextProvider, Provider<CardProducerClient> clientProvider) {
    return new ExistingCardDataSourceImpl_Factory(contextProvider, clientProvider);
  }

  public static ExistingCardDataSourceImpl newInstance(Context context, CardProducerClient client) {
    return new ExistingCardDataSourceImpl(context, client);
  }
}

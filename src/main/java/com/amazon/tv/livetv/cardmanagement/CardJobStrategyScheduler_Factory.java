/*
 * Dagger factory that builds a CardJobStrategyScheduler from a Context. get() pulls the Context
 * from the stored Provider and passes it to newInstance, which calls the constructor, so each
 * get() call yields a new scheduler.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardJobStrategyScheduler_Factory implements Factory<CardJobStrategyScheduler> {
  private final Provider<Context> contextProvider;

  public CardJobStrategyScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CardJobStrategyScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static CardJobStrategyScheduler_Factory create(Provider<Context> contextProvider) {
    return new CardJobStrategyScheduler_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the scheduler without going through a
   * Provider.
   */
  public static CardJobStrategyScheduler newInstance(Context context) {
    return new CardJobStrategyScheduler(context);
  }
}

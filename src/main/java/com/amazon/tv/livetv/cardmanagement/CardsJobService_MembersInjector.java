/*
 * Static helpers, each of which assigns one injected Lazy to the matching package-visible field of
 * a CardsJobService instance; they only assign, so a second call replaces the earlier value and
 * nothing is resolved until the service calls get().
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;

import dagger.Lazy;

public final class CardsJobService_MembersInjector {
  public static void injectMCardProducerLazy(CardsJobService instance, Lazy<CardProducer> mCardProducerLazy) {
    instance.mCardProducerLazy = mCardProducerLazy;
  }

  public static void injectMTimedMetricExecutorLazy(CardsJobService instance,
      Lazy<TimedMetricExecutor> mTimedMetricExecutorLazy) {
    instance.mTimedMetricExecutorLazy = mTimedMetricExecutorLazy;
  }

  public static void injectMOnNowItemInvalidatorLazy(CardsJobService instance,
      Lazy<OnNowItemInvalidator> mOnNowItemInvalidatorLazy) {
    instance.mOnNowItemInvalidatorLazy = mOnNowItemInvalidatorLazy;
  }
}

/*
 * Assigns each injected dependency straight into RemoveRecentCardReceiver's package-private
 * fields, one static method per field; onReceive relies on all four being set before it uses them.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.resolver.Hub;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

/**
 * The four methods are independent and can be called in any order.
 */
public final class RemoveRecentCardReceiver_MembersInjector {
  public static void injectMAmazonProfileDataSource(RemoveRecentCardReceiver instance,
      AmazonProfileDataSource mAmazonProfileDataSource) {
    instance.mAmazonProfileDataSource = mAmazonProfileDataSource;
  }

  /**
   * The Lazy is stored as is, so the card producer client is created only when a delete first
   * needs it.
   */
  public static void injectMCardProducerClientLazy(RemoveRecentCardReceiver instance,
      Lazy<CardProducerClient> mCardProducerClientLazy) {
    instance.mCardProducerClientLazy = mCardProducerClientLazy;
  }

  public static void injectMHubLazy(RemoveRecentCardReceiver instance, Lazy<Hub> mHubLazy) {
    instance.mHubLazy = mHubLazy;
  }

  /**
   * This executor runs the receiver's background work.
   */
  public static void injectMExecutor(RemoveRecentCardReceiver instance,
      ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

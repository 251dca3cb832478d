/*
 * Static setters that assign the injected Lazy Hub and the executor to a HideChannelReceiver's
 * package-visible fields.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.contentservice.resolver.Hub;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class HideChannelReceiver_MembersInjector {
  public static void injectMLazyHub(HideChannelReceiver instance, Lazy<Hub> mLazyHub) {
    instance.mLazyHub = mLazyHub;
  }

  public static void injectMExecutor(HideChannelReceiver instance, ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

/*
 * Assigns the two lazy dependencies of a ProvideCardsReceiver by writing its package-private
 * fields directly. Each method sets one field and leaves the other alone, so both must be called
 * for full injection.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.Lazy;

public final class ProvideCardsReceiver_MembersInjector {
  public static void injectMInvalidatorLazy(ProvideCardsReceiver instance,
      Lazy<Invalidator> mInvalidatorLazy) {
    instance.mInvalidatorLazy = mInvalidatorLazy;
  }

  public static void injectMCardSmartRefreshControllerLazy(ProvideCardsReceiver instance,
      Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy) {
    instance.mCardSmartRefreshControllerLazy = mCardSmartRefreshControllerLazy;
  }
}

/*
 * Assigns the lazy refresh controller by writing the receiver's package-private field directly, so
 * it needs same-package access.
 */
package com.amazon.livetv.contentservice.liveevent.card;

import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;

import dagger.Lazy;

public final class CardRefreshReceiver_MembersInjector {
  public static void injectMCardSmartRefreshControllerLazy(CardRefreshReceiver instance,
      Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy) {
    instance.mCardSmartRefreshControllerLazy = mCardSmartRefreshControllerLazy;
  }
}

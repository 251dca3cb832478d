/*
 * Assigns the executor and the lazy card refresh controller that LiveEventCardsRefreshSyncService
 * needs before it starts jobs. The fields are package-private so these static setters can write
 * them directly.
 */
package com.amazon.livetv.contentservice.liveevent;

import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class LiveEventCardsRefreshSyncService_MembersInjector {
  public static void injectMCardSmartRefreshControllerLazy(
      LiveEventCardsRefreshSyncService instance,
      Lazy<CardSmartRefreshController> mCardSmartRefreshControllerLazy) {
    instance.mCardSmartRefreshControllerLazy = mCardSmartRefreshControllerLazy;
  }

  public static void injectMExecutor(LiveEventCardsRefreshSyncService instance,
      ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

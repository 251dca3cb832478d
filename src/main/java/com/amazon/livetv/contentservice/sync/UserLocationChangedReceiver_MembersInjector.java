/*
 * Static setters that assign a SyncScheduler and an AccountManager to a
 * UserLocationChangedReceiver's package-visible fields, each storing exactly the value passed,
 * null included.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.account.AccountManager;

public final class UserLocationChangedReceiver_MembersInjector {
  public static void injectMSyncScheduler(UserLocationChangedReceiver instance,
      SyncScheduler mSyncScheduler) {
    instance.mSyncScheduler = mSyncScheduler;
  }

  public static void injectMAccountManager(UserLocationChangedReceiver instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

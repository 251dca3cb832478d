/*
 * A single static setter writes the account manager into the service's field, without a null
 * check.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.account.AccountManager;

public final class LocationUpdateService_MembersInjector {
  public static void injectMAccountManager(LocationUpdateService instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

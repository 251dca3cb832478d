/*
 * Assigns the AccountManager straight to the receiver's package-visible field, so this helper must
 * stay in that package.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.account.AccountManager;

public final class AccountChangedReceiver_MembersInjector {
  public static void injectMAccountManager(AccountChangedReceiver instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

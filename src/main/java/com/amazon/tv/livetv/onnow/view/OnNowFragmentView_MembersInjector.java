/*
 * Static helper that assigns an AccountManager to an OnNowFragmentView's injected field.
 */
package com.amazon.tv.livetv.onnow.view;

import com.amazon.tv.livetv.account.AccountManager;

public final class OnNowFragmentView_MembersInjector {
  public static void injectMAccountManager(OnNowFragmentView instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }
}

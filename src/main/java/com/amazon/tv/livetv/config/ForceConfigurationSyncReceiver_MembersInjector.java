/*
 * Member-injection helpers for ForceConfigurationSyncReceiver: each method assigns one dependency,
 * the AccountManager or the application Context, directly to the receiver's matching field.
 */
package com.amazon.tv.livetv.config;

import android.content.Context;

import com.amazon.tv.livetv.account.AccountManager;

public final class ForceConfigurationSyncReceiver_MembersInjector {
  public static void injectAccountManager(ForceConfigurationSyncReceiver instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAppContext(ForceConfigurationSyncReceiver instance, Context appContext) {
    instance.appContext = appContext;
  }
}

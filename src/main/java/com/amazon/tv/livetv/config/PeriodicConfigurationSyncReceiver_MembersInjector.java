/*
 * Dagger members-injection helpers that write the account manager, application context and
 * storage-stats check use case straight into a receiver's fields. Each setter is independent, and
 * the receiver sees these values only after the injector has run on it.
 */
package com.amazon.tv.livetv.config;

import android.content.Context;

import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.storage.StorageStatsCheckUseCase;

public final class PeriodicConfigurationSyncReceiver_MembersInjector {
  public static void injectAccountManager(PeriodicConfigurationSyncReceiver instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectAppContext(PeriodicConfigurationSyncReceiver instance, Context appContext
      ) {
    instance.appContext = appContext;
  }

  public static void injectStorageStatsCheckUseCase(PeriodicConfigurationSyncReceiver instance,
      StorageStatsCheckUseCase storageStatsCheckUseCase) {
    instance.storageStatsCheckUseCase = storageStatsCheckUseCase;
  }
}

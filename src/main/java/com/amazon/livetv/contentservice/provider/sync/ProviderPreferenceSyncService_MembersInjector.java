/*
 * Dagger members injector that assigns the executor and the lazy ProviderPreferenceSync into the
 * package-visible fields of ProviderPreferenceSyncService.
 */
package com.amazon.livetv.contentservice.provider.sync;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class ProviderPreferenceSyncService_MembersInjector {
  public static void injectMProviderPreferenceSyncLazy(ProviderPreferenceSyncService instance,
      Lazy<ProviderPreferenceSync> mProviderPreferenceSyncLazy) {
    instance.mProviderPreferenceSyncLazy = mProviderPreferenceSyncLazy;
  }

  public static void injectMExecutor(ProviderPreferenceSyncService instance,
      ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

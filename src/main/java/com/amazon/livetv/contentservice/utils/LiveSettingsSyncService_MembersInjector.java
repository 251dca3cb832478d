/*
 * Assigns the executor and the lazy tab manager straight into a LiveSettingsSyncService's
 * package-visible fields. The service calls this injection in onCreate, before onStartJob uses
 * either field.
 */
package com.amazon.livetv.contentservice.utils;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class LiveSettingsSyncService_MembersInjector {
  public static void injectMExecutor(LiveSettingsSyncService instance, ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }

  public static void injectMLiveSettingsTabManagerLazy(LiveSettingsSyncService instance,
      Lazy<LiveSettingsTabManager> mLiveSettingsTabManagerLazy) {
    instance.mLiveSettingsTabManagerLazy = mLiveSettingsTabManagerLazy;
  }
}

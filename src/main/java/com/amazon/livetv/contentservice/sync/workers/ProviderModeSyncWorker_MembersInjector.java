/*
 * Stores a Lazy ProviderModeSync handle in a ProviderModeSyncWorker field; the sync object is
 * obtained only when get() is called.
 */
package com.amazon.livetv.contentservice.sync.workers;

import com.amazon.livetv.contentservice.sync.ProviderModeSync;

import dagger.Lazy;

public final class ProviderModeSyncWorker_MembersInjector {
  public static void injectProviderModeSync(ProviderModeSyncWorker instance,
      Lazy<ProviderModeSync> providerModeSync) {
    instance.providerModeSync = providerModeSync;
  }
}

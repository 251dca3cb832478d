/*
 * A static setter writes the sync scheduler into the receiver's field, without a null check.
 */
package com.amazon.livetv.contentservice.sync;

public final class NetworkConnectivityChangedReceiver_MembersInjector {
  public static void injectSyncScheduler(NetworkConnectivityChangedReceiver instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}

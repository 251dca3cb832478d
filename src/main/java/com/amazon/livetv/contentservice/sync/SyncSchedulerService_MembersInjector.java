/*
 * Writes the sync scheduler, executor service and sync canceller straight into
 * SyncSchedulerService's package-visible fields. The three setters are independent, so each must
 * run before the service reads its field.
 */
package com.amazon.livetv.contentservice.sync;

import java.util.concurrent.ExecutorService;

public final class SyncSchedulerService_MembersInjector {
  public static void injectSyncScheduler(SyncSchedulerService instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }

  public static void injectExecutor(SyncSchedulerService instance, ExecutorService executor) {
    instance.executor = executor;
  }

  public static void injectSyncCanceller(SyncSchedulerService instance,
      SyncCanceller syncCanceller) {
    instance.syncCanceller = syncCanceller;
  }
}

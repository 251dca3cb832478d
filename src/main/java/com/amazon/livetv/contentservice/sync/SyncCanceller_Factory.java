/*
 * Produces SyncCanceller objects whose single dependency is a SyncScheduler. get() fetches that
 * scheduler from the stored provider on each call and builds a fresh canceller through
 * newInstance, while create() and the constructor only keep the provider.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncCanceller_Factory implements Factory<SyncCanceller> {
  private final Provider<SyncScheduler> syncSchedulerProvider;

  public SyncCanceller_Factory(Provider<SyncScheduler> syncSchedulerProvider) {
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  @Override
  public SyncCanceller get() {
    return newInstance(syncSchedulerProvider.get());
  }

  public static SyncCanceller_Factory create(Provider<SyncScheduler> syncSchedulerProvider) {
    return new SyncCanceller_Factory(syncSchedulerProvider);
  }

  public static SyncCanceller newInstance(SyncScheduler syncScheduler) {
    return new SyncCanceller(syncScheduler);
  }
}

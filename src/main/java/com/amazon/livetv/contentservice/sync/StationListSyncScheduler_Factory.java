/*
 * Supplies StationListSyncScheduler objects by pulling a Context from its single provider on every
 * get. create wraps a provider, and newInstance builds directly from a resolved Context.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationListSyncScheduler_Factory implements Factory<StationListSyncScheduler> {
  private final Provider<Context> contextProvider;

  public StationListSyncScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StationListSyncScheduler get() {
    return newInstance(contextProvider.get());
  }

  public static StationListSyncScheduler_Factory create(Provider<Context> contextProvider) {
    return new StationListSyncScheduler_Factory(contextProvider);
  }

  public static StationListSyncScheduler newInstance(Context context) {
    return new StationListSyncScheduler(context);
  }
}

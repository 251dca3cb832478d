/*
 * Supplies UserProviderPreferenceMonitor instances to Dagger from three Providers: the application
 * Context, the preference DAO and the ProviderPreferenceSync. get() resolves all three on every
 * call and hands them to newInstance, so each call yields a new monitor object. create() only
 * wraps the Providers.
 */
package com.amazon.livetv.contentservice.provider.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.provider.UserProviderPreferenceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProviderPreferenceMonitor_Factory implements Factory<UserProviderPreferenceMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<UserProviderPreferenceDao> daoProvider;

  private final Provider<ProviderPreferenceSync> providerPreferenceSyncProvider;

  public UserProviderPreferenceMonitor_Factory(Provider<Context> contextProvider,
      Provider<UserProviderPreferenceDao> daoProvider,
      Provider<ProviderPreferenceSync> providerPreferenceSyncProvider) {
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
    this.providerPreferenceSyncProvider = providerPreferenceSyncProvider;
  }

  @Override
  public UserProviderPreferenceMonitor get() {
    // A monitor built here does not listen for preference changes until its start() is called, and
    // this factory never calls it.
    return newInstance(contextProvider.get(), daoProvider.get(), providerPreferenceSyncProvider.get());
  }

  public static UserProviderPreferenceMonitor_Factory create(Provider<Context> contextProvider,
      Provider<UserProviderPreferenceDao> daoProvider,
      Provider<ProviderPreferenceSync> providerPreferenceSyncProvider) {
    return new UserProviderPreferenceMonitor_Factory(contextProvider, daoProvider, providerPreferenceSyncProvider);
  }

  /**
   * The Context passed here is stored by the monitor as its app context and later used to schedule
   * sync jobs.
   */
  public static UserProviderPreferenceMonitor newInstance(Context appContext,
      UserProviderPreferenceDao dao, ProviderPreferenceSync providerPreferenceSync) {
    return new UserProviderPreferenceMonitor(appContext, dao, providerPreferenceSync);
  }
}

/*
 * Builds WorkManagerUtil instances for Dagger by pulling the WorkManager from the injected
 * Provider and passing it to the constructor.
 */
package com.amazon.livetv.contentservice.utils;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkManagerUtil_Factory implements Factory<WorkManagerUtil> {
  private final Provider<WorkManager> workManagerProvider;

  public WorkManagerUtil_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public WorkManagerUtil get() {
    // Each call asks the provider again and creates a new WorkManagerUtil; nothing is cached here.
    return newInstance(workManagerProvider.get());
  }

  public static WorkManagerUtil_Factory create(Provider<WorkManager> workManagerProvider) {
    return new WorkManagerUtil_Factory(workManagerProvider);
  }

  public static WorkManagerUtil newInstance(WorkManager workManager) {
    return new WorkManagerUtil(workManager);
  }
}

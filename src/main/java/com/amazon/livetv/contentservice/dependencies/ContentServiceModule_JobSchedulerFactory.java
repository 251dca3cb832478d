/*
 * Provides a JobScheduler by resolving a Context and passing it to
 * ContentServiceModule.jobScheduler. The null check makes a null scheduler fail at once with a
 * NullPointerException instead of later where it is used.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_JobSchedulerFactory implements Factory<JobScheduler> {
  private final Provider<Context> contextProvider;

  public ContentServiceModule_JobSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {
    // Asks the context provider for a Context on every call and keeps none of the results.
    return jobScheduler(contextProvider.get());
  }

  public static ContentServiceModule_JobSchedulerFactory create(Provider<Context> contextProvider) {
    return new ContentServiceModule_JobSchedulerFactory(contextProvider);
  }

  // Use this when a Context is already at hand; it runs the same module method and null check
  // without a provider.
  public static JobScheduler jobScheduler(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.jobScheduler(context));
  }
}

/*
 * Hands ContentServiceModule's ScheduledExecutorService to Dagger through a single shared factory
 * that takes no inputs.
 */
package com.amazon.livetv.contentservice.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_ScheduledExecutorServiceFactory implements Factory<ScheduledExecutorService> {
  @Override
  public ScheduledExecutorService get() {
    // Calls the module method each time without caching, so unless the binding is scoped, each
    // injection may receive a separate executor.
    return scheduledExecutorService();
  }

  public static ContentServiceModule_ScheduledExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScheduledExecutorService scheduledExecutorService() {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.scheduledExecutorService());
  }

  private static final class InstanceHolder {
    private static final ContentServiceModule_ScheduledExecutorServiceFactory INSTANCE = new ContentServiceModule_ScheduledExecutorServiceFactory();
  }
}

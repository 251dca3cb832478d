/*
 * Supplies ContentServiceModule's TimeProvider to Dagger through a single factory shared by all
 * callers of create().
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.provider.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_TimeProviderFactory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return timeProvider();
  }

  public static ContentServiceModule_TimeProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeProvider timeProvider() {
    // Called on each get() without caching, and a null TimeProvider is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.timeProvider());
  }

  // The holder class delays building the shared instance until create() first runs.
  private static final class InstanceHolder {
    private static final ContentServiceModule_TimeProviderFactory INSTANCE = new ContentServiceModule_TimeProviderFactory();
  }
}

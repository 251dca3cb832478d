/*
 * Factory for GuidePrefetchDatesProvider. create() returns one shared factory held in a lazily
 * loaded holder class, while get() and newInstance() build a new provider each time.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

public final class GuidePrefetchDatesProvider_Factory implements Factory<GuidePrefetchDatesProvider> {
  @Override
  public GuidePrefetchDatesProvider get() {
    return newInstance();
  }

  public static GuidePrefetchDatesProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuidePrefetchDatesProvider newInstance() {
    return new GuidePrefetchDatesProvider();
  }

  private static final class InstanceHolder {
    private static final GuidePrefetchDatesProvider_Factory INSTANCE = new GuidePrefetchDatesProvider_Factory();
  }
}

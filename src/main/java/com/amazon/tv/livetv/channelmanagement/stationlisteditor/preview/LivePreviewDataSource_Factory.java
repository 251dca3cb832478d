/*
 * Supplies LivePreviewDataSource objects to Dagger through one shared, lazily built factory whose
 * get calls the no-argument constructor each time, so the factory itself keeps no data source
 * between calls.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview;

import dagger.internal.Factory;

public final class LivePreviewDataSource_Factory implements Factory<LivePreviewDataSource> {
  @Override
  public LivePreviewDataSource get() {
    return newInstance();
  }

  public static LivePreviewDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LivePreviewDataSource newInstance() {
    return new LivePreviewDataSource();
  }

  private static final class InstanceHolder {
    private static final LivePreviewDataSource_Factory INSTANCE = new LivePreviewDataSource_Factory();
  }
}

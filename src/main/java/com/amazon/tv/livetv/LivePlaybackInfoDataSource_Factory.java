/*
 * Dagger factory for LivePlaybackInfoDataSource, which needs no dependencies. get builds a new
 * instance on every call, while create returns one shared factory.
 */
package com.amazon.tv.livetv;

import dagger.internal.Factory;

public final class LivePlaybackInfoDataSource_Factory implements Factory<LivePlaybackInfoDataSource> {
  @Override
  public LivePlaybackInfoDataSource get() {
    return newInstance();
  }

  public static LivePlaybackInfoDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LivePlaybackInfoDataSource newInstance() {
    return new LivePlaybackInfoDataSource();
  }

  /**
   * The holder delays building the shared factory until create first runs, and JVM class
   * initialization makes that a single creation.
   */
  private static final class InstanceHolder {
    private static final LivePlaybackInfoDataSource_Factory INSTANCE = new LivePlaybackInfoDataSource_Factory();
  }
}

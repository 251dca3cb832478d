/*
 * Supplies RemoteNumberInputDataSource objects with no dependencies. create returns the single
 * factory kept in InstanceHolder, which the JVM initializes lazily and thread-safely on first
 * access, and get constructs a new data source on every call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import dagger.internal.Factory;

public final class RemoteNumberInputDataSource_Factory implements Factory<RemoteNumberInputDataSource> {
  @Override
  public RemoteNumberInputDataSource get() {
    return newInstance();
  }

  public static RemoteNumberInputDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteNumberInputDataSource newInstance() {
    return new RemoteNumberInputDataSource();
  }

  private static final class InstanceHolder {
    private static final RemoteNumberInputDataSource_Factory INSTANCE = new RemoteNumberInputDataSource_Factory();
  }
}

/*
 * Supplies SelectedStationGroupDataSourceImpl objects to Dagger through one shared factory object,
 * while every get() still builds a new data source.
 */
package com.amazon.tv.livetv.channelmanagement.entities;

import dagger.internal.Factory;

public final class SelectedStationGroupDataSourceImpl_Factory implements Factory<SelectedStationGroupDataSourceImpl> {
  @Override
  public SelectedStationGroupDataSourceImpl get() {
    return newInstance();
  }

  public static SelectedStationGroupDataSourceImpl_Factory create() {
    // Holder idiom: the JVM creates INSTANCE once, the first time this line runs, and every later
    // call returns that same factory.
    return InstanceHolder.INSTANCE;
  }

  public static SelectedStationGroupDataSourceImpl newInstance() {
    return new SelectedStationGroupDataSourceImpl();
  }

  private static final class InstanceHolder {
    private static final SelectedStationGroupDataSourceImpl_Factory INSTANCE = new SelectedStationGroupDataSourceImpl_Factory();
  }
}

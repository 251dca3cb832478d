/*
 * Supplies new FocusedStationGroupDataSourceImpl objects, which need no dependencies. Because the
 * factory holds no state, create() hands out one shared factory instead of allocating one per
 * caller.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data;

import dagger.internal.Factory;

public final class FocusedStationGroupDataSourceImpl_Factory implements Factory<FocusedStationGroupDataSourceImpl> {
  @Override
  public FocusedStationGroupDataSourceImpl get() {
    return newInstance();
  }

  public static FocusedStationGroupDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusedStationGroupDataSourceImpl newInstance() {
    return new FocusedStationGroupDataSourceImpl();
  }

  /**
   * The holder class defers building the shared factory until create() first touches it, and JVM
   * class initialization makes that single construction thread safe.
   */
  private static final class InstanceHolder {
    private static final FocusedStationGroupDataSourceImpl_Factory INSTANCE = new FocusedStationGroupDataSourceImpl_Factory();
  }
}

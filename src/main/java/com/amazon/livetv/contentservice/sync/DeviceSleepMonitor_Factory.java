/*
 * Factory for DeviceSleepMonitor. create() always returns one shared factory instance, while get()
 * and newInstance() build a new monitor on every call.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

public final class DeviceSleepMonitor_Factory implements Factory<DeviceSleepMonitor> {
  @Override
  public DeviceSleepMonitor get() {
    return newInstance();
  }

  public static DeviceSleepMonitor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceSleepMonitor newInstance() {
    return new DeviceSleepMonitor();
  }

  /**
   * The holder class is loaded, and the shared factory built, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final DeviceSleepMonitor_Factory INSTANCE = new DeviceSleepMonitor_Factory();
  }
}

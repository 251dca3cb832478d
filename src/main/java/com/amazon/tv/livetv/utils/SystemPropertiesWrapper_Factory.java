/*
 * Supplies SystemPropertiesWrapper instances for dependency injection: get() builds a new wrapper
 * on every call, while create() hands out one shared factory created lazily by its holder class.
 */
package com.amazon.tv.livetv.utils;

import dagger.internal.Factory;

public final class SystemPropertiesWrapper_Factory implements Factory<SystemPropertiesWrapper> {
  @Override
  public SystemPropertiesWrapper get() {
    return newInstance();
  }

  public static SystemPropertiesWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemPropertiesWrapper newInstance() {
    return new SystemPropertiesWrapper();
  }

  private static final class InstanceHolder {
    private static final SystemPropertiesWrapper_Factory INSTANCE = new SystemPropertiesWrapper_Factory();
  }
}

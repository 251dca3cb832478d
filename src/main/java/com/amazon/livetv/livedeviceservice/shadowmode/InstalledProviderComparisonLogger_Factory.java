/*
 * Supplies InstalledProviderComparisonLogger objects, which take no dependencies. One shared
 * factory lives in a holder class, and each get() still builds a new logger.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import dagger.internal.Factory;

public final class InstalledProviderComparisonLogger_Factory implements Factory<InstalledProviderComparisonLogger> {
  @Override
  public InstalledProviderComparisonLogger get() {
    return newInstance();
  }

  public static InstalledProviderComparisonLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstalledProviderComparisonLogger newInstance() {
    return new InstalledProviderComparisonLogger();
  }

  /**
   * The JVM initializes this holder on the first read of INSTANCE, so the single factory is
   * created lazily without extra locking.
   */
  private static final class InstanceHolder {
    private static final InstalledProviderComparisonLogger_Factory INSTANCE = new InstalledProviderComparisonLogger_Factory();
  }
}

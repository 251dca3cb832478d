/*
 * Provides ProgramComparisonLogger objects, which need no dependencies. create() always returns
 * the one factory held by InstanceHolder, while get() makes a new logger on each call.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import dagger.internal.Factory;

public final class ProgramComparisonLogger_Factory implements Factory<ProgramComparisonLogger> {
  @Override
  public ProgramComparisonLogger get() {
    return newInstance();
  }

  public static ProgramComparisonLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProgramComparisonLogger newInstance() {
    return new ProgramComparisonLogger();
  }

  private static final class InstanceHolder {
    private static final ProgramComparisonLogger_Factory INSTANCE = new ProgramComparisonLogger_Factory();
  }
}

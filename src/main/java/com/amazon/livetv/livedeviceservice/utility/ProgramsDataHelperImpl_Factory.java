/*
 * Dagger factory for ProgramsDataHelperImpl, which takes no dependencies; one shared factory
 * serves every caller.
 */
package com.amazon.livetv.livedeviceservice.utility;

import dagger.internal.Factory;

public final class ProgramsDataHelperImpl_Factory implements Factory<ProgramsDataHelperImpl> {
  @Override
  public ProgramsDataHelperImpl get() {
    return newInstance();
  }

  public static ProgramsDataHelperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProgramsDataHelperImpl newInstance() {
    return new ProgramsDataHelperImpl();
  }

  /**
   * The nested holder delays creating the shared factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ProgramsDataHelperImpl_Factory INSTANCE = new ProgramsDataHelperImpl_Factory();
  }
}

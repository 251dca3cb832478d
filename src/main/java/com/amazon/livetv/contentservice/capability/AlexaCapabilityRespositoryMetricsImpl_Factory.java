/*
 * Dagger factory for AlexaCapabilityRespositoryMetricsImpl, which takes no dependencies. create()
 * returns one shared factory, and get() constructs a new metrics object each time.
 */
package com.amazon.livetv.contentservice.capability;

import dagger.internal.Factory;

public final class AlexaCapabilityRespositoryMetricsImpl_Factory implements Factory<AlexaCapabilityRespositoryMetricsImpl> {
  @Override
  public AlexaCapabilityRespositoryMetricsImpl get() {
    return newInstance();
  }

  public static AlexaCapabilityRespositoryMetricsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlexaCapabilityRespositoryMetricsImpl newInstance() {
    return new AlexaCapabilityRespositoryMetricsImpl();
  }

  /**
   * The factory is built on first access to this holder, and JVM class initialization guarantees
   * only one is created.
   */
  private static final class InstanceHolder {
    private static final AlexaCapabilityRespositoryMetricsImpl_Factory INSTANCE = new AlexaCapabilityRespositoryMetricsImpl_Factory();
  }
}

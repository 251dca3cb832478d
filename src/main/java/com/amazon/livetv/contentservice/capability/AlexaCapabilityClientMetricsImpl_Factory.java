/*
 * Dagger factory for AlexaCapabilityClientMetricsImpl, which needs no dependencies. One stateless
 * factory instance is shared, while get() still builds a new metrics object on each call.
 */
package com.amazon.livetv.contentservice.capability;

import dagger.internal.Factory;

public final class AlexaCapabilityClientMetricsImpl_Factory implements Factory<AlexaCapabilityClientMetricsImpl> {
  @Override
  public AlexaCapabilityClientMetricsImpl get() {
    return newInstance();
  }

  public static AlexaCapabilityClientMetricsImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlexaCapabilityClientMetricsImpl newInstance() {
    return new AlexaCapabilityClientMetricsImpl();
  }

  /**
   * Holder class: INSTANCE is created when create() first touches this class, and class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final AlexaCapabilityClientMetricsImpl_Factory INSTANCE = new AlexaCapabilityClientMetricsImpl_Factory();
  }
}

/*
 * Factory for AlexaCapabilitySyncWeblab that needs no inputs; every get() returns a fresh object,
 * and create() reuses one factory.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class AlexaCapabilitySyncWeblab_Factory implements Factory<AlexaCapabilitySyncWeblab> {
  @Override
  public AlexaCapabilitySyncWeblab get() {
    return newInstance();
  }

  public static AlexaCapabilitySyncWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlexaCapabilitySyncWeblab newInstance() {
    return new AlexaCapabilitySyncWeblab();
  }

  /**
   * The factory instance is made by JVM class initialization the first time create() touches this
   * holder, not when the outer class loads.
   */
  private static final class InstanceHolder {
    private static final AlexaCapabilitySyncWeblab_Factory INSTANCE = new AlexaCapabilitySyncWeblab_Factory();
  }
}

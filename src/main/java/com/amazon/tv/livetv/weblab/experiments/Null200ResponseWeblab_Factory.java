/*
 * Dagger factory for Null200ResponseWeblab; get() and newInstance() both return a newly built
 * instance, with nothing to inject.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class Null200ResponseWeblab_Factory implements Factory<Null200ResponseWeblab> {
  @Override
  public Null200ResponseWeblab get() {
    return newInstance();
  }

  public static Null200ResponseWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Null200ResponseWeblab newInstance() {
    return new Null200ResponseWeblab();
  }

  /**
   * Initialized on first use, so create() always returns this one factory.
   */
  private static final class InstanceHolder {
    private static final Null200ResponseWeblab_Factory INSTANCE = new Null200ResponseWeblab_Factory();
  }
}

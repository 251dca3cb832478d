/*
 * Dependency-injection factory for BaseModelAdapter, which takes no dependencies. create returns
 * one shared factory, while get and newInstance construct a new adapter on each call.
 */
package com.amazon.tv.livetv.utils;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class BaseModelAdapter_Factory implements Factory<BaseModelAdapter> {
  @Override
  public BaseModelAdapter get() {
    return newInstance();
  }

  public static BaseModelAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseModelAdapter newInstance() {
    return new BaseModelAdapter();
  }

  /**
   * The holder class defers creating the shared factory until create first touches it, relying on
   * the JVM's class-initialisation guarantee.
   */
  private static final class InstanceHolder {
    private static final BaseModelAdapter_Factory INSTANCE = new BaseModelAdapter_Factory();
  }
}

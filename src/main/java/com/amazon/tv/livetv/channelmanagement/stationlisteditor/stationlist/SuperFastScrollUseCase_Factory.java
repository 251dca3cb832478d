/*
 * Supplies SuperFastScrollUseCase through Dagger's Factory interface, building a new use case on
 * every get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.Factory;

public final class SuperFastScrollUseCase_Factory implements Factory<SuperFastScrollUseCase> {
  @Override
  public SuperFastScrollUseCase get() {
    return newInstance();
  }

  public static SuperFastScrollUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuperFastScrollUseCase newInstance() {
    return new SuperFastScrollUseCase();
  }

  /**
   * Holds one shared factory that the JVM creates lazily on first access, so create returns that
   * same instance.
   */
  private static final class InstanceHolder {
    private static final SuperFastScrollUseCase_Factory INSTANCE = new SuperFastScrollUseCase_Factory();
  }
}

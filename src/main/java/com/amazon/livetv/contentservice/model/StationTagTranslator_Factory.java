/*
 * Supplies StationTagTranslator instances for dependency injection through one shared factory,
 * which builds a fresh translator on every get().
 */
package com.amazon.livetv.contentservice.model;

import dagger.internal.Factory;

public final class StationTagTranslator_Factory implements Factory<StationTagTranslator> {
  @Override
  public StationTagTranslator get() {
    return newInstance();
  }

  public static StationTagTranslator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationTagTranslator newInstance() {
    return new StationTagTranslator();
  }

  /**
   * The holder class defers creating the shared factory until create() first touches it, and JVM
   * class initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final StationTagTranslator_Factory INSTANCE = new StationTagTranslator_Factory();
  }
}

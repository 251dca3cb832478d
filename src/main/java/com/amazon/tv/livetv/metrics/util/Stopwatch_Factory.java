/*
 * Supplies Stopwatch objects for Dagger; create() returns one lazily made shared factory, yet
 * get() builds a new Stopwatch on every call.
 */
package com.amazon.tv.livetv.metrics.util;

import dagger.internal.Factory;

public final class Stopwatch_Factory implements Factory<Stopwatch> {
  @Override
  public Stopwatch get() {
    return newInstance();
  }

  public static Stopwatch_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Stopwatch newInstance() {
    return new Stopwatch();
  }

  private static final class InstanceHolder {
    private static final Stopwatch_Factory INSTANCE = new Stopwatch_Factory();
  }
}

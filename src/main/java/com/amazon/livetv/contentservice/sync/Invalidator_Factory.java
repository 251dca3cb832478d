/*
 * One shared factory is created when the holder class first loads; each get() builds a new
 * Invalidator that owns its own single-thread scheduled executor.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.internal.Factory;

public final class Invalidator_Factory implements Factory<Invalidator> {
  @Override
  public Invalidator get() {
    return newInstance();
  }

  public static Invalidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Invalidator newInstance() {
    return new Invalidator();
  }

  private static final class InstanceHolder {
    private static final Invalidator_Factory INSTANCE = new Invalidator_Factory();
  }
}

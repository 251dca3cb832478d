/*
 * Dagger factory for IntentBuilder: create() returns one shared factory from a holder class, but
 * every get() or newInstance() call builds a new IntentBuilder.
 */
package com.amazon.tv.livetv.cardmanagement;

import dagger.internal.Factory;

public final class IntentBuilder_Factory implements Factory<IntentBuilder> {
  @Override
  public IntentBuilder get() {
    return newInstance();
  }

  public static IntentBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntentBuilder newInstance() {
    return new IntentBuilder();
  }

  private static final class InstanceHolder {
    private static final IntentBuilder_Factory INSTANCE = new IntentBuilder_Factory();
  }
}

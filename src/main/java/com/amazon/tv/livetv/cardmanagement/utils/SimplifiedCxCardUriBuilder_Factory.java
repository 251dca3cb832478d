/*
 * Dagger factory for SimplifiedCxCardUriBuilder, which needs no dependencies. create() returns one
 * shared factory from a holder class that the JVM loads on first use, while get() and
 * newInstance() build a new builder each time.
 */
package com.amazon.tv.livetv.cardmanagement.utils;

import dagger.internal.Factory;

public final class SimplifiedCxCardUriBuilder_Factory implements Factory<SimplifiedCxCardUriBuilder> {
  @Override
  public SimplifiedCxCardUriBuilder get() {
    return newInstance();
  }

  public static SimplifiedCxCardUriBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimplifiedCxCardUriBuilder newInstance() {
    return new SimplifiedCxCardUriBuilder();
  }

  private static final class InstanceHolder {
    private static final SimplifiedCxCardUriBuilder_Factory INSTANCE = new SimplifiedCxCardUriBuilder_Factory();
  }
}

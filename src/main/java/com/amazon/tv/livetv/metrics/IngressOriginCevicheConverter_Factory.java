/*
 * Dagger factory for IngressOriginCevicheConverter, which has no dependencies. create hands out
 * one factory kept in a holder class that loads on first use, and get builds a new converter on
 * every call.
 */
package com.amazon.tv.livetv.metrics;

import dagger.internal.Factory;

public final class IngressOriginCevicheConverter_Factory
    implements Factory<IngressOriginCevicheConverter> {
  private static final class InstanceHolder {
    private static final IngressOriginCevicheConverter_Factory INSTANCE = new IngressOriginCevicheConverter_Factory();
  }

  @Override
  public IngressOriginCevicheConverter get() {
    return newInstance();
  }

  public static IngressOriginCevicheConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IngressOriginCevicheConverter newInstance() {
    return new IngressOriginCevicheConverter();
  }
}

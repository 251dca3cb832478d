/*
 * Dagger factory for TeletextEnabledRepositoryImpl. It keeps one factory singleton, created lazily
 * through a holder class, while get and newInstance build a new repository on every call.
 */
package com.amazon.tv.livetv;

import dagger.internal.Factory;

public final class TeletextEnabledRepositoryImpl_Factory implements Factory<TeletextEnabledRepositoryImpl> {
  @Override
  public TeletextEnabledRepositoryImpl get() {
    return newInstance();
  }

  public static TeletextEnabledRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeletextEnabledRepositoryImpl newInstance() {
    return new TeletextEnabledRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final TeletextEnabledRepositoryImpl_Factory INSTANCE = new TeletextEnabledRepositoryImpl_Factory();
  }
}

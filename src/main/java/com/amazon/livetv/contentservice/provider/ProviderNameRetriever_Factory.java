/*
 * Supplies ProviderNameRetriever for Dagger; it has no dependencies, so get() and newInstance()
 * both build a new retriever through its no-argument constructor.
 */
package com.amazon.livetv.contentservice.provider;

import dagger.internal.Factory;

public final class ProviderNameRetriever_Factory implements Factory<ProviderNameRetriever> {
  @Override
  public ProviderNameRetriever get() {
    return newInstance();
  }

  public static ProviderNameRetriever_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProviderNameRetriever newInstance() {
    return new ProviderNameRetriever();
  }

  /**
   * This holder class delays creating the shared factory until create() first touches it, and
   * relies on JVM class initialization to construct it only once.
   */
  private static final class InstanceHolder {
    private static final ProviderNameRetriever_Factory INSTANCE = new ProviderNameRetriever_Factory();
  }
}

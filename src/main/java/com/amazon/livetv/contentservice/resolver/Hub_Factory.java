/*
 * Supplies Hub instances by wrapping the router provider in DoubleCheck.lazy. Each Hub then
 * fetches its ModelUriRouter on the first route call and reuses it afterwards.
 */
package com.amazon.livetv.contentservice.resolver;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Hub_Factory implements Factory<Hub> {
  private final Provider<ModelUriRouter> routerLazyProvider;

  public Hub_Factory(Provider<ModelUriRouter> routerLazyProvider) {
    this.routerLazyProvider = routerLazyProvider;
  }

  @Override
  public Hub get() {
    return newInstance(DoubleCheck.lazy(routerLazyProvider));
  }

  public static Hub_Factory create(Provider<ModelUriRouter> routerLazyProvider) {
    return new Hub_Factory(routerLazyProvider);
  }

  /**
   * Uses the public Hub constructor, so each instance gets its own thread pool.
   */
  public static Hub newInstance(Lazy<ModelUriRouter> routerLazy) {
    return new Hub(routerLazy);
  }
}

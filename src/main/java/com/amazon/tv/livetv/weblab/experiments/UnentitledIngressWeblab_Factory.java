/*
 * Dagger factory for UnentitledIngressWeblab: get pulls an Invalidator from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.amazon.tv.livetv.weblab.experiments;

import com.amazon.livetv.contentservice.sync.Invalidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnentitledIngressWeblab_Factory implements Factory<UnentitledIngressWeblab> {
  private final Provider<Invalidator> invalidatorProvider;

  public UnentitledIngressWeblab_Factory(Provider<Invalidator> invalidatorProvider) {
    this.invalidatorProvider = invalidatorProvider;
  }

  @Override
  public UnentitledIngressWeblab get() {
    // The provider is asked on every call, so whether instances share an Invalidator depends on
    // that provider's scoping.
    return newInstance(invalidatorProvider.get());
  }

  /**
   * Unlike the holder-backed weblab factories, this returns a new factory on each call.
   */
  public static UnentitledIngressWeblab_Factory create(
      Provider<Invalidator> invalidatorProvider) {
    return new UnentitledIngressWeblab_Factory(invalidatorProvider);
  }

  public static UnentitledIngressWeblab newInstance(Invalidator invalidator) {
    return new UnentitledIngressWeblab(invalidator);
  }
}

/*
 * Adapts SeparatorViewBinder_Factory to SeparatorViewBinderFactory. create takes no arguments
 * because the binder's only dependency comes from the delegate's provider.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SeparatorViewBinderFactory_Impl implements SeparatorViewBinderFactory {
  private final SeparatorViewBinder_Factory delegateFactory;

  SeparatorViewBinderFactory_Impl(SeparatorViewBinder_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SeparatorViewBinder create() {
    return delegateFactory.get();
  }

  public static Provider<SeparatorViewBinderFactory> create(
      SeparatorViewBinder_Factory delegateFactory) {
    // Wrapped in InstanceFactory, so the provider returns this same adapter on every get.
    return InstanceFactory.create(new SeparatorViewBinderFactory_Impl(delegateFactory));
  }
}

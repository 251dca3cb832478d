/*
 * Adapts SeparatorViewModel_Factory to SeparatorViewModelFactory, passing the caller's coroutine
 * scope straight through.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SeparatorViewModelFactory_Impl implements SeparatorViewModelFactory {
  private final SeparatorViewModel_Factory delegateFactory;

  SeparatorViewModelFactory_Impl(SeparatorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SeparatorViewModel create(CoroutineScope scope) {
    return delegateFactory.get(scope);
  }

  public static Provider<SeparatorViewModelFactory> create(
      SeparatorViewModel_Factory delegateFactory) {
    // InstanceFactory returns a provider fixed to this one adapter. The delegate keeps no state,
    // so sharing the adapter across callers changes nothing.
    return InstanceFactory.create(new SeparatorViewModelFactory_Impl(delegateFactory));
  }
}

/*
 * Adapts a StationListEditorViewModel_Factory to the StationListEditorViewModelFactory interface.
 * Callers pass only a coroutine scope and a StationListAdapter, while the delegate supplies the
 * ten other constructor arguments. The static create wraps one adapter in a Provider that always
 * hands back that adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationListEditorViewModelFactory_Impl implements StationListEditorViewModelFactory {
  private final StationListEditorViewModel_Factory delegateFactory;

  StationListEditorViewModelFactory_Impl(StationListEditorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationListEditorViewModel create(CoroutineScope scope,
      StationListAdapter stationListAdapter) {
    return delegateFactory.get(scope, stationListAdapter);
  }

  public static Provider<StationListEditorViewModelFactory> create(
      StationListEditorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StationListEditorViewModelFactory_Impl(delegateFactory));
  }
}

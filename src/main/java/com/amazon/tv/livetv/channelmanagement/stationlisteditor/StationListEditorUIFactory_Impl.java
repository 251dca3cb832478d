/*
 * Adapts a StationListEditorUI_Factory to the StationListEditorUIFactory interface:
 * create(binding) forwards the binding to the delegate, which fills in the other constructor
 * arguments from its providers. The static create wraps one adapter in a Dagger Provider that
 * returns that same adapter every time.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StationListEditorUIFactory_Impl implements StationListEditorUIFactory {
  private final StationListEditorUI_Factory delegateFactory;

  StationListEditorUIFactory_Impl(StationListEditorUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationListEditorUI create(
      ChannelManagementStationListEditorRootLayoutBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<StationListEditorUIFactory> create(
      StationListEditorUI_Factory delegateFactory) {
    return InstanceFactory.create(new StationListEditorUIFactory_Impl(delegateFactory));
  }
}

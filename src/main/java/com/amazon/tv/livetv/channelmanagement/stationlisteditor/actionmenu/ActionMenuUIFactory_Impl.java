/*
 * Turns a root layout binding into an ActionMenuUI by forwarding it to ActionMenuUI_Factory, which
 * adds every other dependency from its providers. The static create wraps a single adapter in a
 * Dagger Provider, so anything injecting ActionMenuUIFactory receives that one instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ActionMenuUIFactory_Impl implements ActionMenuUIFactory {
  private final ActionMenuUI_Factory delegateFactory;

  ActionMenuUIFactory_Impl(ActionMenuUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ActionMenuUI create(
      ChannelManagementStationListEditorRootLayoutBinding mainMenuLayoutBinding) {
    return delegateFactory.get(mainMenuLayoutBinding);
  }

  public static Provider<ActionMenuUIFactory> create(ActionMenuUI_Factory delegateFactory) {
    return InstanceFactory.create(new ActionMenuUIFactory_Impl(delegateFactory));
  }
}

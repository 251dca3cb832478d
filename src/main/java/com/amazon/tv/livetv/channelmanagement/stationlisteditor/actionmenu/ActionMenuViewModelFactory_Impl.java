/*
 * Adapts ActionMenuViewModel_Factory to the ActionMenuViewModelFactory interface. create passes
 * the caller-supplied key event handler and lock use case through to the delegate, which supplies
 * everything else from its providers. The static create wraps one adapter in a Provider that
 * returns that same instance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ActionMenuViewModelFactory_Impl implements ActionMenuViewModelFactory {
  private final ActionMenuViewModel_Factory delegateFactory;

  ActionMenuViewModelFactory_Impl(ActionMenuViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ActionMenuViewModel create(DefaultKeyEventHandler defaultKeyEventHandler,
      LockSelectedStationsUseCase lockSelectedStationsUseCase) {
    return delegateFactory.get(defaultKeyEventHandler, lockSelectedStationsUseCase);
  }

  public static Provider<ActionMenuViewModelFactory> create(
      ActionMenuViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ActionMenuViewModelFactory_Impl(delegateFactory));
  }
}

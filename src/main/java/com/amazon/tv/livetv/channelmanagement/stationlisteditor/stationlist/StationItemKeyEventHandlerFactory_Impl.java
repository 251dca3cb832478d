/*
 * Turns the StationItemKeyEventHandlerFactory interface into calls on
 * StationItemKeyEventHandler_Factory. A station id and a CoroutineScope come from the caller, and
 * the delegate's providers supply the rest. The static create wraps one adapter in an
 * InstanceFactory, so the returned Provider always gives back that same adapter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationItemKeyEventHandlerFactory_Impl implements StationItemKeyEventHandlerFactory {
  private final StationItemKeyEventHandler_Factory delegateFactory;

  StationItemKeyEventHandlerFactory_Impl(StationItemKeyEventHandler_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StationItemKeyEventHandler create(String stationId, CoroutineScope scope) {
    // The station id and scope are passed through unchanged and in that order. A separate handler
    // is created for each call.
    return delegateFactory.get(stationId, scope);
  }

  public static Provider<StationItemKeyEventHandlerFactory> create(
      StationItemKeyEventHandler_Factory delegateFactory) {
    return InstanceFactory.create(new StationItemKeyEventHandlerFactory_Impl(delegateFactory));
  }
}

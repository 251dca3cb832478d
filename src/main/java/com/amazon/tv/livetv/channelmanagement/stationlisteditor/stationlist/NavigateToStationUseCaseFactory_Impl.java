/*
 * Turns the NavigateToStationUseCaseFactory interface into calls on
 * NavigateToStationUseCase_Factory. The caller supplies only the RemoteNumberInputDataSource, and
 * the delegate's providers fill in every other dependency. The static create wraps one adapter in
 * an InstanceFactory, which returns that same adapter on each get.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class NavigateToStationUseCaseFactory_Impl implements NavigateToStationUseCaseFactory {
  private final NavigateToStationUseCase_Factory delegateFactory;

  NavigateToStationUseCaseFactory_Impl(NavigateToStationUseCase_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NavigateToStationUseCase create(RemoteNumberInputDataSource remoteNumberInputDataSource) {
    // Each call yields a new use case that is tied to the given input source.
    return delegateFactory.get(remoteNumberInputDataSource);
  }

  public static Provider<NavigateToStationUseCaseFactory> create(
      NavigateToStationUseCase_Factory delegateFactory) {
    return InstanceFactory.create(new NavigateToStationUseCaseFactory_Impl(delegateFactory));
  }
}

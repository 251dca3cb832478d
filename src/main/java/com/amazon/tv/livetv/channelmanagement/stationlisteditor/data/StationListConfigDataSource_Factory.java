/*
 * Builds StationListConfigDataSource objects for Dagger from one CoroutineScope provider, named
 * for the main scope; get resolves it and newInstance calls the constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationListConfigDataSource_Factory implements Factory<StationListConfigDataSource> {
  private final Provider<CoroutineScope> mainScopeProvider;

  public StationListConfigDataSource_Factory(Provider<CoroutineScope> mainScopeProvider) {
    this.mainScopeProvider = mainScopeProvider;
  }

  @Override
  public StationListConfigDataSource get() {
    return newInstance(mainScopeProvider.get());
  }

  /**
   * This factory carries a provider, so unlike the factories with no dependencies it cannot be a
   * shared holder instance, and create builds a new factory on each call.
   */
  public static StationListConfigDataSource_Factory create(
      Provider<CoroutineScope> mainScopeProvider) {
    return new StationListConfigDataSource_Factory(mainScopeProvider);
  }

  public static StationListConfigDataSource newInstance(CoroutineScope mainScope) {
    return new StationListConfigDataSource(mainScope);
  }
}

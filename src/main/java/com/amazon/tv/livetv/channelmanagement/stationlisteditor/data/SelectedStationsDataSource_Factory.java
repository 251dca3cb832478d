/*
 * Builds SelectedStationsDataSource objects for Dagger from a single
 * LiveStationsWriteBackRepository provider, which get resolves and passes to newInstance.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedStationsDataSource_Factory implements Factory<SelectedStationsDataSource> {
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  public SelectedStationsDataSource_Factory(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider) {
    this.stationListRepositoryProvider = stationListRepositoryProvider;
  }

  @Override
  public SelectedStationsDataSource get() {
    // The provider is read on every call, so each new data source receives whatever repository the
    // provider returns at that moment; a null provider fails here with a NullPointerException.
    return newInstance(stationListRepositoryProvider.get());
  }

  public static SelectedStationsDataSource_Factory create(
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider) {
    return new SelectedStationsDataSource_Factory(stationListRepositoryProvider);
  }

  public static SelectedStationsDataSource newInstance(
      LiveStationsWriteBackRepository stationListRepository) {
    return new SelectedStationsDataSource(stationListRepository);
  }
}

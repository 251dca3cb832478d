/*
 * Supplies ToggleStationSelectionUseCaseImpl through Dagger's Factory interface from a single
 * SelectedStationsDataSource provider. The provider is stored by the constructor or by the static
 * create, and each get resolves it and passes the value to newInstance, which calls the use-case
 * constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleStationSelectionUseCaseImpl_Factory implements Factory<ToggleStationSelectionUseCaseImpl> {
  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  public ToggleStationSelectionUseCaseImpl_Factory(
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider) {
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
  }

  @Override
  public ToggleStationSelectionUseCaseImpl get() {
    // The data source is fetched again on each call. Whether different use cases share one data
    // source depends on the provider's binding.
    return newInstance(selectedStationsDataSourceProvider.get());
  }

  public static ToggleStationSelectionUseCaseImpl_Factory create(
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider) {
    return new ToggleStationSelectionUseCaseImpl_Factory(selectedStationsDataSourceProvider);
  }

  public static ToggleStationSelectionUseCaseImpl newInstance(
      SelectedStationsDataSource selectedStationsDataSource) {
    return new ToggleStationSelectionUseCaseImpl(selectedStationsDataSource);
  }
}

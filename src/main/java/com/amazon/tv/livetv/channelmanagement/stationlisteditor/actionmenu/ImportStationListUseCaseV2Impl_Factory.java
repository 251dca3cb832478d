/*
 * Builds ImportStationListUseCaseV2Impl objects from five providers: the selected station group
 * source, external storage access, the write-back repository, a ParseFileLineUseCase and the
 * capabilities repository. The providers are only read inside get(), which resolves each once and
 * forwards the values to newInstance(), the sole constructor call. ParseFileLineUseCase arrives as
 * an injected dependency, so the import use case receives a parser object rather than creating
 * one.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportStationListUseCaseV2Impl_Factory implements Factory<ImportStationListUseCaseV2Impl> {
  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<ExternalStorageHelperV2> externalStorageHelperProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  /**
   * Yields the ParseFileLineUseCase passed to the import use case. Whether the same parser object
   * is reused across imports depends on how this provider is bound.
   */
  private final Provider<ParseFileLineUseCase> parseFileLineUseCaseProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  /**
   * Just assigns the providers, so no storage helper, repository or parser is created until get()
   * is called.
   */
  public ImportStationListUseCaseV2Impl_Factory(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<ExternalStorageHelperV2> externalStorageHelperProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ParseFileLineUseCase> parseFileLineUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.externalStorageHelperProvider = externalStorageHelperProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.parseFileLineUseCaseProvider = parseFileLineUseCaseProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
  }

  @Override
  public ImportStationListUseCaseV2Impl get() {
    // Each call asks every provider again and returns a distinct ImportStationListUseCaseV2Impl.
    // The arguments are evaluated left to right in this order.
    return newInstance(selectedStationGroupDataSourceProvider.get(), externalStorageHelperProvider.get(), stationListRepositoryProvider.get(), parseFileLineUseCaseProvider.get(), stationGroupCapabilitiesRepositoryProvider.get());
  }

  /**
   * Static form of the constructor. It returns a new factory each time and is not cached.
   */
  public static ImportStationListUseCaseV2Impl_Factory create(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<ExternalStorageHelperV2> externalStorageHelperProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ParseFileLineUseCase> parseFileLineUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider) {
    return new ImportStationListUseCaseV2Impl_Factory(selectedStationGroupDataSourceProvider, externalStorageHelperProvider, stationListRepositoryProvider, parseFileLineUseCaseProvider, stationGroupCapabilitiesRepositoryProvider);
  }

  /**
   * Builds the use case from concrete objects without any provider. Arguments are passed by
   * position, so this order has to stay aligned with the ImportStationListUseCaseV2Impl
   * constructor.
   */
  public static ImportStationListUseCaseV2Impl newInstance(
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      ExternalStorageHelperV2 externalStorageHelper,
      LiveStationsWriteBackRepository stationListRepository,
      ParseFileLineUseCase parseFileLineUseCase,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository) {
    return new ImportStationListUseCaseV2Impl(selectedStationGroupDataSource, externalStorageHelper, stationListRepository, parseFileLineUseCase, stationGroupCapabilitiesRepository);
  }
}

/*
 * Builds ExportStationListUseCaseV2Impl objects from eight dependency providers, one for each
 * constructor argument. The constructor and create() only store the providers, so no dependency is
 * resolved until get() runs. get() then asks every provider once and forwards the results to
 * newInstance(), which is the only place here that calls the use case's constructor. Both the
 * provider path and direct callers of newInstance() therefore build the use case the same way. The
 * factory keeps no state beyond the final provider references.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing dagger's Factory lets a component use this class as a Provider of the use case.
 * Each get() yields a new ExportStationListUseCaseV2Impl, because newInstance() always calls the
 * constructor.
 */
public final class ExportStationListUseCaseV2Impl_Factory implements Factory<ExportStationListUseCaseV2Impl> {
  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<FileProvider> fileHelperProvider;

  /**
   * This field holds a Provider of TimeProvider, not a TimeProvider itself. The TimeProvider
   * object is only obtained when get() calls timeProvider.get().
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ExternalStorageHelperV2> externalStorageHelperProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

  /**
   * Only assigns the fields and calls none of the providers, so creating the factory never
   * triggers creation of any dependency. A null provider would only surface later, as a
   * NullPointerException inside get().
   */
  public ExportStationListUseCaseV2Impl_Factory(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FileProvider> fileHelperProvider, Provider<TimeProvider> timeProvider,
      Provider<ExternalStorageHelperV2> externalStorageHelperProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationGroupDisplayNameResolverProvider = stationGroupDisplayNameResolverProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.timeProvider = timeProvider;
    this.externalStorageHelperProvider = externalStorageHelperProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.systemPropertiesWrapperProvider = systemPropertiesWrapperProvider;
  }

  @Override
  public ExportStationListUseCaseV2Impl get() {
    // Java evaluates these arguments left to right, so the providers are consulted in this fixed
    // order on every call. Whether a provider returns a fresh or a shared object depends on how it
    // is bound, not on this factory.
    return newInstance(selectedStationGroupDataSourceProvider.get(), stationGroupDisplayNameResolverProvider.get(), stationListRepositoryProvider.get(), fileHelperProvider.get(), timeProvider.get(), externalStorageHelperProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), systemPropertiesWrapperProvider.get());
  }

  /**
   * Static equivalent of the constructor. It returns a new factory on every call rather than a
   * shared one.
   */
  public static ExportStationListUseCaseV2Impl_Factory create(
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FileProvider> fileHelperProvider, Provider<TimeProvider> timeProvider,
      Provider<ExternalStorageHelperV2> externalStorageHelperProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider) {
    return new ExportStationListUseCaseV2Impl_Factory(selectedStationGroupDataSourceProvider, stationGroupDisplayNameResolverProvider, stationListRepositoryProvider, fileHelperProvider, timeProvider, externalStorageHelperProvider, stationGroupCapabilitiesRepositoryProvider, systemPropertiesWrapperProvider);
  }

  /**
   * Builds the use case straight from ready objects without touching any provider. Values are
   * passed to the ExportStationListUseCaseV2Impl constructor purely by position, so this parameter
   * order must stay aligned with that constructor.
   */
  public static ExportStationListUseCaseV2Impl newInstance(
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      StationGroupDisplayNameResolver stationGroupDisplayNameResolver,
      LiveStationsWriteBackRepository stationListRepository, FileProvider fileHelper,
      TimeProvider timeProvider, ExternalStorageHelperV2 externalStorageHelper,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      SystemPropertiesWrapper systemPropertiesWrapper) {
    return new ExportStationListUseCaseV2Impl(selectedStationGroupDataSource, stationGroupDisplayNameResolver, stationListRepository, fileHelper, timeProvider, externalStorageHelper, stationGroupCapabilitiesRepository, systemPropertiesWrapper);
  }
}

/*
 * Assembles a LiveTvSourcesViewModel for Dagger from seven dependencies: a coroutine scope,
 * Resources, a write-back repository, a ranking use case, a focused station group data source, a
 * capabilities repository and a category name resolver. The constructor only stores one provider
 * per dependency, and nothing is resolved until get() runs. Then get() pulls one value from each
 * provider and passes them to newInstance, which calls the view model constructor. create() is a
 * static alias for the constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.entities.StationGroupCategoryNameResolver;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.RankStationGroupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LiveTvSourcesViewModel_Factory implements Factory<LiveTvSourcesViewModel> {
  /**
   * Supplies the coroutine scope the view model receives; it is fetched on each get(), not when
   * the factory is built.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider;

  private final Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider;

  private final Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider;

  /**
   * Parameters are in the same order as the fields and as newInstance's arguments. Adding a
   * dependency means changing the field, this constructor, create() and newInstance together.
   */
  public LiveTvSourcesViewModel_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider,
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider) {
    this.scopeProvider = scopeProvider;
    this.resourcesProvider = resourcesProvider;
    this.liveTvSourcesWriteBackRepositoryProvider = liveTvSourcesWriteBackRepositoryProvider;
    this.rankStationGroupUseCaseProvider = rankStationGroupUseCaseProvider;
    this.focusedStationGroupDataSourceProvider = focusedStationGroupDataSourceProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.stationGroupCategoryNameResolverProvider = stationGroupCategoryNameResolverProvider;
  }

  @Override
  public LiveTvSourcesViewModel get() {
    // Java evaluates arguments left to right, so the providers run in field order, scope first and
    // name resolver last; if one throws, no view model is built and values already fetched are
    // dropped. Each call asks every provider again, so the view model is new each time, while its
    // dependencies are shared only if their providers share them.
    return newInstance(scopeProvider.get(), resourcesProvider.get(), liveTvSourcesWriteBackRepositoryProvider.get(), rankStationGroupUseCaseProvider.get(), focusedStationGroupDataSourceProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), stationGroupCategoryNameResolverProvider.get());
  }

  public static LiveTvSourcesViewModel_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Resources> resourcesProvider,
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider,
      Provider<RankStationGroupUseCase> rankStationGroupUseCaseProvider,
      Provider<FocusedStationGroupDataSource> focusedStationGroupDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<StationGroupCategoryNameResolver> stationGroupCategoryNameResolverProvider) {
    // Same as calling the constructor directly; no instance is cached.
    return new LiveTvSourcesViewModel_Factory(scopeProvider, resourcesProvider, liveTvSourcesWriteBackRepositoryProvider, rankStationGroupUseCaseProvider, focusedStationGroupDataSourceProvider, stationGroupCapabilitiesRepositoryProvider, stationGroupCategoryNameResolverProvider);
  }

  public static LiveTvSourcesViewModel newInstance(CoroutineScope scope, Resources resources,
      LiveTvSourcesWriteBackRepository liveTvSourcesWriteBackRepository,
      RankStationGroupUseCase rankStationGroupUseCase,
      FocusedStationGroupDataSource focusedStationGroupDataSource,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      StationGroupCategoryNameResolver stationGroupCategoryNameResolver) {
    // Passes the seven values by position, in the same order as the fields and get().
    return new LiveTvSourcesViewModel(scope, resources, liveTvSourcesWriteBackRepository, rankStationGroupUseCase, focusedStationGroupDataSource, stationGroupCapabilitiesRepository, stationGroupCategoryNameResolver);
  }
}

/*
 * Builds a StationListEditorViewModel from two per-call arguments, a coroutine scope and a
 * StationListAdapter, plus ten dependencies held as providers. The constructor and the static
 * create only store the providers; nothing is fetched until get. get calls each provider once, in
 * field order, and passes the results with the two arguments to newInstance. newInstance is the
 * only place the view model constructor is called. Adding a dependency therefore means a field, a
 * constructor and create parameter, a get call and a newInstance parameter, all kept in the same
 * order.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import android.content.res.Resources;

import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.SuperFastScrollUseCase;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationListEditorViewModel_Factory {
  private final Provider<Resources> resourcesProvider;

  /**
   * Supplies the same ViewFocusRequester type that the activity receives through its own injector
   * setter.
   */
  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<SuperFastScrollUseCase> superFastScrollUseCaseProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

  private final Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * The ten providers are stored without null checks; a null provider shows up only as a
   * NullPointerException at the first get.
   */
  public StationListEditorViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<SuperFastScrollUseCase> superFastScrollUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.resourcesProvider = resourcesProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.superFastScrollUseCaseProvider = superFastScrollUseCaseProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.rankSelectedStationsUseCaseProvider = rankSelectedStationsUseCaseProvider;
    this.stationGroupDisplayNameResolverProvider = stationGroupDisplayNameResolverProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  /**
   * Each call fetches values from all ten providers anew; unless a binding caches its object, two
   * view models get separate dependency objects. A provider that throws aborts construction before
   * the view model exists.
   */
  public StationListEditorViewModel get(CoroutineScope scope, StationListAdapter stationListAdapter) {
    // Example: get(scopeA, adapterA) followed by get(scopeB, adapterB) yields two view models,
    // each bound to its own scope and adapter, while the provider-supplied arguments follow their
    // bindings.
    return newInstance(scope, stationListAdapter, resourcesProvider.get(), viewFocusRequesterProvider.get(), selectedStationGroupDataSourceProvider.get(), stationListRepositoryProvider.get(), focusPositionDataSourceProvider.get(), superFastScrollUseCaseProvider.get(), livePreviewDataSourceProvider.get(), rankSelectedStationsUseCaseProvider.get(), stationGroupDisplayNameResolverProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Static entry point used instead of the constructor; it only forwards to the constructor, so
   * both must list the providers in the same order.
   */
  public static StationListEditorViewModel_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<SuperFastScrollUseCase> superFastScrollUseCaseProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new StationListEditorViewModel_Factory(resourcesProvider, viewFocusRequesterProvider, selectedStationGroupDataSourceProvider, stationListRepositoryProvider, focusPositionDataSourceProvider, superFastScrollUseCaseProvider, livePreviewDataSourceProvider, rankSelectedStationsUseCaseProvider, stationGroupDisplayNameResolverProvider, stationListConfigDataSourceProvider);
  }

  /**
   * The two caller-supplied arguments come first, then the ten dependencies in field order. Each
   * parameter has its own declared type, which helps a misordered call fail at compile time.
   */
  public static StationListEditorViewModel newInstance(CoroutineScope scope,
      StationListAdapter stationListAdapter, Resources resources,
      ViewFocusRequester viewFocusRequester,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveStationsWriteBackRepository stationListRepository,
      FocusPositionDataSource focusPositionDataSource,
      SuperFastScrollUseCase superFastScrollUseCase,
      LivePreviewDataSource livePreviewDataSource,
      RankSelectedStationsUseCase rankSelectedStationsUseCase,
      StationGroupDisplayNameResolver stationGroupDisplayNameResolver,
      StationListConfigDataSource stationListConfigDataSource) {
    return new StationListEditorViewModel(scope, stationListAdapter, resources, viewFocusRequester, selectedStationGroupDataSource, stationListRepository, focusPositionDataSource, superFastScrollUseCase, livePreviewDataSource, rankSelectedStationsUseCase, stationGroupDisplayNameResolver, stationListConfigDataSource);
  }
}

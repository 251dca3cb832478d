/*
 * Builds NavigateToStationUseCase objects by combining one caller-supplied
 * RemoteNumberInputDataSource with six dependencies taken from providers: a CoroutineScope, the
 * write-back repository, the focus-position source, the view focus requester, the ranking use case
 * and the list config source. get resolves every provider on each call and passes the results to
 * newInstance, which calls the constructor. Wiring code builds the factory once through create and
 * then calls get for each input source. The argument order in get, newInstance and the constructor
 * must stay in step, or values of compatible types could land in the wrong parameter.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NavigateToStationUseCase_Factory {
  /**
   * Each field is a provider, not a resolved value, so the dependency is fetched when get runs and
   * not when the factory is built.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The field holds the LiveStationsWriteBackRepository provider, and get passes its value to the
   * stationListRepository parameter.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  private final Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  public NavigateToStationUseCase_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    this.scopeProvider = scopeProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
    this.rankSelectedStationsUseCaseProvider = rankSelectedStationsUseCaseProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in field order: scope
   * first and config source last. The caller's input source goes first in the argument list. Two
   * calls to get with the same input source still produce two separate use case objects.
   */
  public NavigateToStationUseCase get(RemoteNumberInputDataSource remoteNumberInputDataSource) {
    return newInstance(remoteNumberInputDataSource, scopeProvider.get(), stationListRepositoryProvider.get(), focusPositionDataSourceProvider.get(), viewFocusRequesterProvider.get(), rankSelectedStationsUseCaseProvider.get(), stationListConfigDataSourceProvider.get());
  }

  /**
   * Has the same parameter order as the constructor and only forwards to it.
   */
  public static NavigateToStationUseCase_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider) {
    return new NavigateToStationUseCase_Factory(scopeProvider, stationListRepositoryProvider, focusPositionDataSourceProvider, viewFocusRequesterProvider, rankSelectedStationsUseCaseProvider, stationListConfigDataSourceProvider);
  }

  /**
   * Takes already-resolved values, so no provider is involved. The parameters are in the order the
   * use case constructor expects.
   */
  public static NavigateToStationUseCase newInstance(
      RemoteNumberInputDataSource remoteNumberInputDataSource, CoroutineScope scope,
      LiveStationsWriteBackRepository stationListRepository,
      FocusPositionDataSource focusPositionDataSource, ViewFocusRequester viewFocusRequester,
      RankSelectedStationsUseCase rankSelectedStationsUseCase,
      StationListConfigDataSource stationListConfigDataSource) {
    return new NavigateToStationUseCase(remoteNumberInputDataSource, scope, stationListRepository, focusPositionDataSource, viewFocusRequester, rankSelectedStationsUseCase, stationListConfigDataSource);
  }
}

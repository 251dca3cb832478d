/*
 * Builds RankingModeUseCase objects from ten injected providers. The providers are stored when the
 * factory is made, and each get() resolves all ten and forwards them through newInstance to the
 * use case constructor. One of those providers yields a RankSelectedStationsUseCase, so ranking
 * mode is built on top of the rank-selected use case, and RankSelectedStationsUseCase_Factory can
 * fill that slot. The selected-stations data source, write-back repository and view focus
 * requester are taken both here and by that inner use case. The two objects see the same instances
 * only if those providers hand back the same object.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllFilteredStationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RankingModeUseCase_Factory implements Factory<RankingModeUseCase> {
  /**
   * The coroutine scope arrives through a provider like every other dependency, so its lifetime is
   * set by whatever supplies it rather than by this factory.
   */
  private final Provider<CoroutineScope> stationListEditorScopeProvider;

  private final Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider;

  private final Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider;

  /**
   * If this provider is a RankSelectedStationsUseCase_Factory, every get() here also builds a
   * fresh RankSelectedStationsUseCase, because that factory caches nothing.
   */
  private final Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  /**
   * All ten parameter types are distinct, from the CoroutineScope and the two mixins to the
   * repositories and data sources, so a misplaced argument is caught at compile time.
   */
  public RankingModeUseCase_Factory(Provider<CoroutineScope> stationListEditorScopeProvider,
      Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider,
      Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    this.stationListEditorScopeProvider = stationListEditorScopeProvider;
    this.keyboardInputSupportMixinProvider = keyboardInputSupportMixinProvider;
    this.errorMessageSupportMixinProvider = errorMessageSupportMixinProvider;
    this.rankSelectedStationsUseCaseProvider = rankSelectedStationsUseCaseProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.selectAllFilteredStationsUseCaseProvider = selectAllFilteredStationsUseCaseProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
  }

  @Override
  public RankingModeUseCase get() {
    // Arguments are evaluated left to right, so the scope is resolved first and the view focus
    // requester last. An exception from any provider stops the remaining lookups, and no
    // RankingModeUseCase is produced. No result is cached, so two calls give two separate use case
    // objects.
    return newInstance(stationListEditorScopeProvider.get(), keyboardInputSupportMixinProvider.get(), errorMessageSupportMixinProvider.get(), rankSelectedStationsUseCaseProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), selectedStationsDataSourceProvider.get(), selectAllFilteredStationsUseCaseProvider.get(), selectedStationGroupDataSourceProvider.get(), stationListRepositoryProvider.get(), viewFocusRequesterProvider.get());
  }

  /**
   * This static entry point only wraps the ten providers in a new factory and resolves nothing. A
   * provider that would fail is therefore not noticed until get() runs.
   */
  public static RankingModeUseCase_Factory create(
      Provider<CoroutineScope> stationListEditorScopeProvider,
      Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider,
      Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider,
      Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider) {
    return new RankingModeUseCase_Factory(stationListEditorScopeProvider, keyboardInputSupportMixinProvider, errorMessageSupportMixinProvider, rankSelectedStationsUseCaseProvider, stationGroupCapabilitiesRepositoryProvider, selectedStationsDataSourceProvider, selectAllFilteredStationsUseCaseProvider, selectedStationGroupDataSourceProvider, stationListRepositoryProvider, viewFocusRequesterProvider);
  }

  /**
   * Builds the use case straight from resolved values, in the same order as get(), for callers
   * that already hold the dependencies.
   */
  public static RankingModeUseCase newInstance(CoroutineScope stationListEditorScope,
      KeyboardInputSupportMixin keyboardInputSupportMixin,
      ErrorMessageSupportMixin errorMessageSupportMixin,
      RankSelectedStationsUseCase rankSelectedStationsUseCase,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      SelectedStationsDataSource selectedStationsDataSource,
      SelectAllFilteredStationsUseCase selectAllFilteredStationsUseCase,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      LiveStationsWriteBackRepository stationListRepository,
      ViewFocusRequester viewFocusRequester) {
    return new RankingModeUseCase(stationListEditorScope, keyboardInputSupportMixin, errorMessageSupportMixin, rankSelectedStationsUseCase, stationGroupCapabilitiesRepository, selectedStationsDataSource, selectAllFilteredStationsUseCase, selectedStationGroupDataSource, stationListRepository, viewFocusRequester);
  }
}

/*
 * Builds ActionMenuViewModel objects from two values given at call time, a key event handler and a
 * lock use case, plus twenty-two dependencies held as providers. The providers are stored once, by
 * the constructor or the static create. get resolves all of them on every call and hands the full
 * list to newInstance, which passes it to the view model constructor in a fixed order.
 * ActionMenuViewModelFactory_Impl reaches this class through get. ActionMenuUI_Factory gives
 * ActionMenuUI both that interface and a key handler and lock use case, the same two types that
 * get asks for.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixin;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Apart from its final provider references, the factory keeps no state, so one instance can serve
 * any number of get calls.
 */
public final class ActionMenuViewModel_Factory {
  /**
   * The coroutine scope handed to the view model comes entirely from this provider's binding; this
   * class neither creates nor cancels it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Despite the station list name, this is a provider of LiveStationsWriteBackRepository. That
   * type is also a dependency of DeleteRestoreStationUseCase, so the view model receives one
   * directly and another, possibly the same, inside that use case.
   */
  private final Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider;

  private final Provider<ShowHideStationUseCase> showHideStationUseCaseProvider;

  private final Provider<FavoriteSelectedStationsUseCase> favoriteSelectedStationsUseCaseProvider;

  private final Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

  private final Provider<RankingModeUseCase> rankingModeUseCaseProvider;

  private final Provider<SortStationListUseCase> sortStationListUseCaseProvider;

  /**
   * AdvancedOptionsUseCase is built from StationGroupCapabilitiesRepository and
   * SelectedStationGroupDataSource, which the view model also receives directly below. Whether
   * those are the same objects depends on how their providers are bound.
   */
  private final Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

  private final Provider<ActivityStarterWrapper> activityStarterWrapperProvider;

  private final Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

  private final Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

  private final Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

  private final Provider<ViewFocusRequester> viewFocusRequesterProvider;

  /**
   * DeleteRestoreStationUseCase is built from the write-back repository, selected stations, list
   * configuration and view focus requester. Each of those also reaches the view model through its
   * own provider here.
   */
  private final Provider<DeleteRestoreStationUseCase> deleteRestoreStationUseCaseProvider;

  private final Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

  private final Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider;

  private final Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

  /**
   * The two mixin providers come last in every parameter list. ActionMenuUI_Factory pairs its
   * error toast and keyboard input UI factories with ActionMenuViewModel as their type argument.
   */
  private final Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider;

  private final Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider;

  /**
   * Stores the providers without calling them, so building this factory never triggers
   * construction of any dependency. A null provider fails only later, when get dereferences it.
   */
  public ActionMenuViewModel_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<Resources> resourcesProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ShowHideStationUseCase> showHideStationUseCaseProvider,
      Provider<FavoriteSelectedStationsUseCase> favoriteSelectedStationsUseCaseProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<ActivityStarterWrapper> activityStarterWrapperProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<DeleteRestoreStationUseCase> deleteRestoreStationUseCaseProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider,
      Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.livePreviewDataSourceProvider = livePreviewDataSourceProvider;
    this.resourcesProvider = resourcesProvider;
    this.stationListRepositoryProvider = stationListRepositoryProvider;
    this.showHideStationUseCaseProvider = showHideStationUseCaseProvider;
    this.favoriteSelectedStationsUseCaseProvider = favoriteSelectedStationsUseCaseProvider;
    this.selectedStationsDataSourceProvider = selectedStationsDataSourceProvider;
    this.rankingModeUseCaseProvider = rankingModeUseCaseProvider;
    this.sortStationListUseCaseProvider = sortStationListUseCaseProvider;
    this.advancedOptionsUseCaseProvider = advancedOptionsUseCaseProvider;
    this.activityStarterWrapperProvider = activityStarterWrapperProvider;
    this.focusPositionDataSourceProvider = focusPositionDataSourceProvider;
    this.selectedStationGroupDataSourceProvider = selectedStationGroupDataSourceProvider;
    this.stationGroupCapabilitiesRepositoryProvider = stationGroupCapabilitiesRepositoryProvider;
    this.viewFocusRequesterProvider = viewFocusRequesterProvider;
    this.deleteRestoreStationUseCaseProvider = deleteRestoreStationUseCaseProvider;
    this.parentalControlsRepositoryProvider = parentalControlsRepositoryProvider;
    this.sharedPreferenceDataSourceProvider = sharedPreferenceDataSourceProvider;
    this.stationListConfigDataSourceProvider = stationListConfigDataSourceProvider;
    this.errorMessageSupportMixinProvider = errorMessageSupportMixinProvider;
    this.keyboardInputSupportMixinProvider = keyboardInputSupportMixinProvider;
  }

  /**
   * Resolves all twenty-two providers, in field order, each time it runs, and places the two
   * caller values first. For example, the third argument to newInstance is the scope and the
   * twenty-fourth is the keyboard mixin. Repeated calls may return view models that do or do not
   * share dependencies, depending entirely on the provider bindings.
   */
  public ActionMenuViewModel get(DefaultKeyEventHandler defaultKeyEventHandler,
      LockSelectedStationsUseCase lockSelectedStationsUseCase) {
    return newInstance(defaultKeyEventHandler, lockSelectedStationsUseCase, scopeProvider.get(), contextProvider.get(), livePreviewDataSourceProvider.get(), resourcesProvider.get(), stationListRepositoryProvider.get(), showHideStationUseCaseProvider.get(), favoriteSelectedStationsUseCaseProvider.get(), selectedStationsDataSourceProvider.get(), rankingModeUseCaseProvider.get(), sortStationListUseCaseProvider.get(), advancedOptionsUseCaseProvider.get(), activityStarterWrapperProvider.get(), focusPositionDataSourceProvider.get(), selectedStationGroupDataSourceProvider.get(), stationGroupCapabilitiesRepositoryProvider.get(), viewFocusRequesterProvider.get(), deleteRestoreStationUseCaseProvider.get(), parentalControlsRepositoryProvider.get(), sharedPreferenceDataSourceProvider.get(), stationListConfigDataSourceProvider.get(), errorMessageSupportMixinProvider.get(), keyboardInputSupportMixinProvider.get());
  }

  /**
   * Equivalent to the constructor with the same providers in the same order. No provider is called
   * here either.
   */
  public static ActionMenuViewModel_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider,
      Provider<LivePreviewDataSource> livePreviewDataSourceProvider,
      Provider<Resources> resourcesProvider,
      Provider<LiveStationsWriteBackRepository> stationListRepositoryProvider,
      Provider<ShowHideStationUseCase> showHideStationUseCaseProvider,
      Provider<FavoriteSelectedStationsUseCase> favoriteSelectedStationsUseCaseProvider,
      Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider,
      Provider<RankingModeUseCase> rankingModeUseCaseProvider,
      Provider<SortStationListUseCase> sortStationListUseCaseProvider,
      Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider,
      Provider<ActivityStarterWrapper> activityStarterWrapperProvider,
      Provider<FocusPositionDataSource> focusPositionDataSourceProvider,
      Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider,
      Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider,
      Provider<ViewFocusRequester> viewFocusRequesterProvider,
      Provider<DeleteRestoreStationUseCase> deleteRestoreStationUseCaseProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider,
      Provider<StationListConfigDataSource> stationListConfigDataSourceProvider,
      Provider<ErrorMessageSupportMixin> errorMessageSupportMixinProvider,
      Provider<KeyboardInputSupportMixin> keyboardInputSupportMixinProvider) {
    return new ActionMenuViewModel_Factory(scopeProvider, contextProvider, livePreviewDataSourceProvider, resourcesProvider, stationListRepositoryProvider, showHideStationUseCaseProvider, favoriteSelectedStationsUseCaseProvider, selectedStationsDataSourceProvider, rankingModeUseCaseProvider, sortStationListUseCaseProvider, advancedOptionsUseCaseProvider, activityStarterWrapperProvider, focusPositionDataSourceProvider, selectedStationGroupDataSourceProvider, stationGroupCapabilitiesRepositoryProvider, viewFocusRequesterProvider, deleteRestoreStationUseCaseProvider, parentalControlsRepositoryProvider, sharedPreferenceDataSourceProvider, stationListConfigDataSourceProvider, errorMessageSupportMixinProvider, keyboardInputSupportMixinProvider);
  }

  /**
   * Passes all twenty-four values unchanged to the ActionMenuViewModel constructor in the same
   * order. No two parameters share a type, so a misordered argument list here or in get fails to
   * compile rather than wiring the wrong object.
   */
  public static ActionMenuViewModel newInstance(DefaultKeyEventHandler defaultKeyEventHandler,
      LockSelectedStationsUseCase lockSelectedStationsUseCase, CoroutineScope scope, Context context,
      LivePreviewDataSource livePreviewDataSource, Resources resources,
      LiveStationsWriteBackRepository stationListRepository,
      ShowHideStationUseCase showHideStationUseCase, FavoriteSelectedStationsUseCase favoriteSelectedStationsUseCase,
      SelectedStationsDataSource selectedStationsDataSource, RankingModeUseCase rankingModeUseCase,
      SortStationListUseCase sortStationListUseCase, AdvancedOptionsUseCase advancedOptionsUseCase,
      ActivityStarterWrapper activityStarterWrapper, FocusPositionDataSource focusPositionDataSource,
      SelectedStationGroupDataSource selectedStationGroupDataSource,
      StationGroupCapabilitiesRepository stationGroupCapabilitiesRepository,
      ViewFocusRequester viewFocusRequester, DeleteRestoreStationUseCase deleteRestoreStationUseCase,
      ParentalControlsRepository parentalControlsRepository, SharedPreferenceDataSource sharedPreferenceDataSource,
      StationListConfigDataSource stationListConfigDataSource,
      ErrorMessageSupportMixin errorMessageSupportMixin, KeyboardInputSupportMixin keyboardInputSupportMixin) {
    return new ActionMenuViewModel(defaultKeyEventHandler, lockSelectedStationsUseCase, scope, context, livePreviewDataSource, resources, stationListRepository, showHideStationUseCase, favoriteSelectedStationsUseCase, selectedStationsDataSource, rankingModeUseCase, sortStationListUseCase, advancedOptionsUseCase, activityStarterWrapper, focusPositionDataSource, selectedStationGroupDataSource, stationGroupCapabilitiesRepository, viewFocusRequester, deleteRestoreStationUseCase, parentalControlsRepository, sharedPreferenceDataSource, stationListConfigDataSource, errorMessageSupportMixin, keyboardInputSupportMixin);
  }
}

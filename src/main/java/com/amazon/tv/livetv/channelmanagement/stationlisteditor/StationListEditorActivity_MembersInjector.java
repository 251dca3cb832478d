/*
 * Static setters that fill the dependency fields of a StationListEditorActivity, one setter per
 * field, each a plain assignment with no checks and no return value. The dependencies are UI
 * factories, data sources and repositories, use cases, two coroutine scopes, and metrics and
 * enablement objects. Each setter writes its own field and reads nothing, so they can run in any
 * order. All of them must run before the activity reads those fields, otherwise it sees null. The
 * fields are assigned from another class, so they cannot be private and must stay visible to this
 * package.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FallbackToAllFilterUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.ClearSelectionOnFilterChangeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCaseFactory;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import kotlinx.coroutines.CoroutineScope;

public final class StationListEditorActivity_MembersInjector {
  public static void injectSelectedStationGroupDataSource(StationListEditorActivity instance,
      SelectedStationGroupDataSource selectedStationGroupDataSource) {
    instance.selectedStationGroupDataSource = selectedStationGroupDataSource;
  }

  /**
   * The StationListEditorUIFactory stored here is the interface that
   * StationListEditorUIFactory_Impl implements; its create turns a layout binding into a
   * StationListEditorUI.
   */
  public static void injectStationListEditorUIFactory(StationListEditorActivity instance,
      StationListEditorUIFactory stationListEditorUIFactory) {
    instance.stationListEditorUIFactory = stationListEditorUIFactory;
  }

  public static void injectFilterListUIFactory(StationListEditorActivity instance,
      FilterListUIFactory filterListUIFactory) {
    instance.filterListUIFactory = filterListUIFactory;
  }

  public static void injectActionMenuUIFactory(StationListEditorActivity instance,
      ActionMenuUIFactory actionMenuUIFactory) {
    instance.actionMenuUIFactory = actionMenuUIFactory;
  }

  public static void injectLivePreviewUIFactory(StationListEditorActivity instance,
      LivePreviewUIFactory livePreviewUIFactory) {
    instance.livePreviewUIFactory = livePreviewUIFactory;
  }

  public static void injectSelectAllUIFactory(StationListEditorActivity instance,
      SelectAllUIFactory selectAllUIFactory) {
    instance.selectAllUIFactory = selectAllUIFactory;
  }

  /**
   * ViewFocusRequester is also handed to each StationListEditorViewModel;
   * ViewFocusRequester_Factory.get builds a new object per call, so the activity and a view model
   * share one object only if the binding caches it.
   */
  public static void injectViewFocusRequester(StationListEditorActivity instance,
      ViewFocusRequester viewFocusRequester) {
    instance.viewFocusRequester = viewFocusRequester;
  }

  public static void injectClearSelectionOnFilterChangeUseCase(StationListEditorActivity instance,
      ClearSelectionOnFilterChangeUseCase clearSelectionOnFilterChangeUseCase) {
    instance.clearSelectionOnFilterChangeUseCase = clearSelectionOnFilterChangeUseCase;
  }

  public static void injectLiveTvSourcesDataSource(StationListEditorActivity instance,
      LiveTvSourcesDataAdapter liveTvSourcesDataSource) {
    instance.liveTvSourcesDataSource = liveTvSourcesDataSource;
  }

  public static void injectRemoteNumberInputDataSource(StationListEditorActivity instance,
      RemoteNumberInputDataSource remoteNumberInputDataSource) {
    instance.remoteNumberInputDataSource = remoteNumberInputDataSource;
  }

  public static void injectNavigateToStationUseCaseFactory(StationListEditorActivity instance,
      NavigateToStationUseCaseFactory navigateToStationUseCaseFactory) {
    instance.navigateToStationUseCaseFactory = navigateToStationUseCaseFactory;
  }

  /**
   * This is the same LiveStationsWriteBackRepository type that the export activity and the view
   * model factory receive.
   */
  public static void injectStationListRepository(StationListEditorActivity instance,
      LiveStationsWriteBackRepository stationListRepository) {
    instance.stationListRepository = stationListRepository;
  }

  /**
   * ioScope and uiScope are both CoroutineScope, so only the method name tells them apart;
   * swapping the two calls would put the scopes in the wrong fields without any compile error.
   */
  public static void injectIoScope(StationListEditorActivity instance, CoroutineScope ioScope) {
    instance.ioScope = ioScope;
  }

  public static void injectUiScope(StationListEditorActivity instance, CoroutineScope uiScope) {
    instance.uiScope = uiScope;
  }

  public static void injectCevicheMetrics(StationListEditorActivity instance,
      CevicheMetrics cevicheMetrics) {
    instance.cevicheMetrics = cevicheMetrics;
  }

  public static void injectMetricRepository(StationListEditorActivity instance,
      MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }

  public static void injectFallbackToAllFilterUseCase(StationListEditorActivity instance,
      FallbackToAllFilterUseCase fallbackToAllFilterUseCase) {
    instance.fallbackToAllFilterUseCase = fallbackToAllFilterUseCase;
  }

  public static void injectEnablementRepository(StationListEditorActivity instance,
      EnablementRepository enablementRepository) {
    instance.enablementRepository = enablementRepository;
  }
}

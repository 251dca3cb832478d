/*
 * Builds and wires the object graph for the station list editor screen and the channel list import
 * and export screens. A builder takes two parent components, checks that both were supplied, and
 * creates an implementation whose constructor builds every provider once, in two steps that must
 * run in order. The providers come in three kinds: small adapters that ask a parent component for
 * an object on every call, providers wrapped in Dagger's DoubleCheck that create one instance per
 * component and then return it again, and unwrapped factories passed on as they are. The three
 * inject methods then set these objects on the three activities, so activities injected by one
 * component share its repositories, coroutine scopes and data sources.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.dependencies.ChannelManagementComponent;
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixinImpl;
import com.amazon.tv.livetv.channelmanagement.mixins.ErrorMessageSupportMixinImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixinImpl;
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixinImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListExportActivityV2;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListExportActivityV2_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListImportActivityV2;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListImportActivityV2_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ViewFocusRequester_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuViewModel;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ActionMenuViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.AdvancedOptionsUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.DeleteRestoreStationUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.DeleteRestoreStationUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ErrorMessageToastUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ErrorMessageToastUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ErrorMessageToastUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ExportStationListUseCaseV2Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ExportStationListUseCaseV2Impl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FallbackToAllFilterUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FallbackToAllFilterUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FavoriteSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.FavoriteSelectedStationsUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ImportStationListUseCaseV2Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ImportStationListUseCaseV2Impl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.KeyboardInputUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.KeyboardInputUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.KeyboardInputUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.LockSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.LockSelectedStationsUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ParseFileLineUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankSelectedStationsUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.RankingModeUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ShowHideStationUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ShowHideStationUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.SortStationListUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.ClearSelectionOnFilterChangeUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.ClearSelectionOnFilterChangeUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.DefaultKeyEventHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FilterListRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FilterListRepository_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.FocusPositionDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.RemoteNumberInputDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.SelectedStationsDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.StationListConfigDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.ApplyFilterUseCaseImpl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.ApplyFilterUseCaseImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusChangeHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusChangeHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterFocusPositionDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterKeyEventHandlerFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterKeyEventHandlerFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterKeyEventHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListAdapter;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterListViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterPillViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterPillViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterPillViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterTabViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterTabViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterTabViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.FilterViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.filterlist.SeparatorViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview.LivePreviewViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllFilteredStationsUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllFilteredStationsUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemFocusChangeHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemFocusChangeHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemKeyEventHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemKeyEventHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemViewModel;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllItemViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.selectAllRow.SelectAllUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.LoadingStationsListViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCaseFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCaseFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.NavigateToStationUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemDiffCallback;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemDiffCallback_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemFocusChangeHandler;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemFocusChangeHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemKeyEventHandlerFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemKeyEventHandlerFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemKeyEventHandler_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationItemViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.StationListAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.SuperFastScrollUseCase;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.SuperFastScrollUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ToggleStationSelectionUseCaseImpl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ToggleStationSelectionUseCaseImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.stationlist.ZeroStationsListViewModel_Factory;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.storage.StorageServiceWrapper;
import com.amazon.tv.livetv.utils.EnvironmentWrapper;
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.sysappsinternal.StorageVolumeSettings;
import com.bumptech.glide.RequestManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only the static builder entry point and the private builder and implementation classes;
 * callers see the result through the StationListEditorComponent type.
 */
public final class DaggerStationListEditorComponent {
  /**
   * Each call returns a fresh, empty builder, so two callers never see each other's half-filled
   * settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two parent components the graph depends on; neither has a default, so both
   * setters must be called before build or build fails.
   */
  public static final class Builder {
    /**
     * Stays null until its setter runs; build checks for that null instead of letting it reach the
     * implementation.
     */
    private ChannelManagementComponent channelManagementComponent;

    private ContentServiceComponent contentServiceComponent;

    private Builder() {}

    /**
     * Checks the argument with checkNotNull, so a null argument throws NullPointerException here
     * rather than at build time. A second call replaces the earlier value, and the method returns
     * this so calls can be chained in any order.
     */
    public Builder channelManagementComponent(
        ChannelManagementComponent channelManagementComponent) {
      this.channelManagementComponent = Preconditions.checkNotNull(channelManagementComponent);
      return this;
    }

    /**
     * Same contract as the other setter: rejects null at once, last call wins, returns the builder
     * for chaining.
     */
    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    /**
     * Each requirement check throws IllegalStateException naming the missing class when its setter
     * was never called. Every successful call creates a new implementation with its own memoized
     * objects, so components from two build calls share nothing created here; they share only what
     * the parent components themselves return.
     */
    public StationListEditorComponent build() {
      Preconditions.checkBuilderRequirement(
          channelManagementComponent, ChannelManagementComponent.class);
      Preconditions.checkBuilderRequirement(
          contentServiceComponent, ContentServiceComponent.class);
      return new StationListEditorComponentImpl(
          channelManagementComponent, contentServiceComponent);
    }
  }

  /**
   * Holds one provider field per binding and fills all of them in the constructor; after that the
   * fields are only read, by the inject methods and by the providers captured inside other
   * factories.
   */
  private static final class StationListEditorComponentImpl extends StationListEditorComponent {
    /**
     * Read only by the StationListEditorActivity injection, which hands its value to the activity.
     */
    private Provider<ActionMenuUIFactory> actionMenuUIFactoryProvider;

    /**
     * Kept only to be passed to ActionMenuUIFactory_Impl.create in initialize; nothing else in
     * this class reads it. The other unwrapped fields that end in _Factory follow the same pattern
     * with their matching _Impl factory.
     */
    private ActionMenuUI_Factory actionMenuUIProvider;

    /**
     * Given to ActionMenuUI_Factory, so the action menu UI reaches its view model through this
     * factory and not through a provider of its own.
     */
    private Provider<ActionMenuViewModelFactory> actionMenuViewModelFactoryProvider;

    private ActionMenuViewModel_Factory actionMenuViewModelProvider;

    /**
     * An adapter to the channel management parent and not wrapped in DoubleCheck, so each get asks
     * the parent again.
     */
    private Provider<ActivityStarterWrapper> activityStarterWrapperProvider;

    private Provider<AdvancedOptionsUseCase> advancedOptionsUseCaseProvider;

    private Provider<ApplyFilterUseCaseImpl> applyFilterUseCaseImplProvider;

    /**
     * Memoized; its only reader in this class is the editor activity injection, which receives the
     * single instance.
     */
    private Provider<ClearSelectionOnFilterChangeUseCase>
        clearSelectionOnFilterChangeUseCaseProvider;

    /**
     * Assigned in initialize but read by initialize2 for the storage bindings, which is one reason
     * the two initialize calls cannot be swapped.
     */
    private Provider<Context> contextProvider;

    private Provider<DefaultKeyEventHandler> defaultKeyEventHandlerProvider;

    private Provider<DeleteRestoreStationUseCase> deleteRestoreStationUseCaseProvider;

    private Provider<EnvironmentWrapper> environmentWrapperProvider;

    private Provider<ErrorMessageSupportMixinImpl> errorMessageSupportMixinImplProvider;

    /**
     * Typed for ActionMenuViewModel, matching the view model the action menu UI is built with.
     */
    private Provider<ErrorMessageToastUIFactory<ActionMenuViewModel>>
        errorMessageToastUIFactoryProvider;

    private ErrorMessageToastUI_Factory<ActionMenuViewModel> errorMessageToastUIProvider;

    private Provider<ExportStationListUseCaseV2Impl> exportStationListUseCaseV2ImplProvider;

    private Provider<ExternalStorageHelperV2> externalStorageHelperV2Provider;

    private Provider<FallbackToAllFilterUseCase> fallbackToAllFilterUseCaseProvider;

    private Provider<FavoriteSelectedStationsUseCase> favoriteSelectedStationsUseCaseProvider;

    /**
     * Its type is FileProvider even though the field is named for a file helper. Because it is
     * memoized, the external storage helper and the export use case receive the same instance.
     */
    private Provider<FileProvider> fileHelperProvider;

    private Provider<FilterFocusChangeHandler> filterFocusChangeHandlerProvider;

    private Provider<FilterFocusPositionDataSource> filterFocusPositionDataSourceProvider;

    private Provider<FilterKeyEventHandlerFactory> filterKeyEventHandlerFactoryProvider;

    private FilterKeyEventHandler_Factory filterKeyEventHandlerProvider;

    private Provider<FilterListAdapter> filterListAdapterProvider;

    private Provider<FilterListRepository> filterListRepositoryProvider;

    private Provider<FilterListUIFactory> filterListUIFactoryProvider;

    private FilterListUI_Factory filterListUIProvider;

    private Provider<FilterListViewModelFactory> filterListViewModelFactoryProvider;

    private FilterListViewModel_Factory filterListViewModelProvider;

    private Provider<FilterPillViewBinderFactory> filterPillViewBinderFactoryProvider;

    private FilterPillViewBinder_Factory filterPillViewBinderProvider;

    private Provider<FilterTabViewBinderFactory> filterTabViewBinderFactoryProvider;

    private FilterTabViewBinder_Factory filterTabViewBinderProvider;

    private Provider<FilterViewModelFactory> filterViewModelFactoryProvider;

    private FilterViewModel_Factory filterViewModelProvider;

    private Provider<FocusPositionDataSource> focusPositionDataSourceProvider;

    /**
     * An adapter to the channel management parent; the Glide request manager comes from the parent
     * on each get and is passed only to the live preview UI factory.
     */
    private Provider<RequestManager> glideManagerProvider;

    private Provider<ImportStationListUseCaseV2Impl> importStationListUseCaseV2ImplProvider;

    private Provider<KeyboardInputSupportMixinImpl> keyboardInputSupportMixinImplProvider;

    private Provider<KeyboardInputUIFactory<ActionMenuViewModel>> keyboardInputUIFactoryProvider;

    private KeyboardInputUI_Factory<ActionMenuViewModel> keyboardInputUIProvider;

    private Provider<LivePreviewDataSource> livePreviewDataSourceProvider;

    private Provider<LivePreviewUIFactory> livePreviewUIFactoryProvider;

    private LivePreviewUI_Factory livePreviewUIProvider;

    private Provider<LivePreviewViewModelFactory> livePreviewViewModelFactoryProvider;

    private LivePreviewViewModel_Factory livePreviewViewModelProvider;

    /**
     * The most widely shared binding: nearly every use case, view model and repository in this
     * graph takes it, and the editor and export activities receive it as well. Being memoized, all
     * of them see one repository per component.
     */
    private Provider<LiveStationsWriteBackRepository> liveStationsWriteBackRepositoryProvider;

    private Provider<LiveTuner> liveTunerProvider;

    private Provider<LiveTvStationsDataAdapter> liveTvStationsDataAdapterProvider;

    private Provider<LoadingStationsListViewBinderFactory>
        loadingStationsListViewBinderFactoryProvider;

    private LoadingStationsListViewBinder_Factory loadingStationsListViewBinderProvider;

    private Provider<LoadingStationsListViewModelFactory>
        loadingStationsListViewModelFactoryProvider;

    private LoadingStationsListViewModel_Factory loadingStationsListViewModelProvider;

    private Provider<LockSelectedStationsUseCase> lockSelectedStationsUseCaseProvider;

    private Provider<MetricRepository> metricRepositoryProvider;

    private Provider<NavigateToStationUseCaseFactory> navigateToStationUseCaseFactoryProvider;

    private NavigateToStationUseCase_Factory navigateToStationUseCaseProvider;

    private Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

    /**
     * Memoized, so the UI scope handed to the editor activity is the same scope object given to
     * the config data source, the write-back repository and the use cases built on it.
     */
    private Provider<CoroutineScope> provideStationListEditorActivityScopeProvider;

    /**
     * Memoized like the activity scope; the write-back repository and the editor activity receive
     * the same IO scope instance.
     */
    private Provider<CoroutineScope> provideStationListEditorIOScopeProvider;

    private Provider<ProviderDisplayNameResolver> providerDisplayNameResolverProvider;

    private Provider<RankSelectedStationsUseCase> rankSelectedStationsUseCaseProvider;

    private Provider<RankingModeUseCase> rankingModeUseCaseProvider;

    private Provider<RemoteNumberInputDataSource> remoteNumberInputDataSourceProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<SelectAllFilteredStationsUseCase> selectAllFilteredStationsUseCaseProvider;

    private Provider<SelectAllItemFocusChangeHandler> selectAllItemFocusChangeHandlerProvider;

    private Provider<SelectAllItemKeyEventHandler> selectAllItemKeyEventHandlerProvider;

    private Provider<SelectAllItemViewModel> selectAllItemViewModelProvider;

    private Provider<SelectAllUIFactory> selectAllUIFactoryProvider;

    private SelectAllUI_Factory selectAllUIProvider;

    private Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

    private Provider<SelectedStationsDataSource> selectedStationsDataSourceProvider;

    private Provider<SeparatorViewBinderFactory> separatorViewBinderFactoryProvider;

    private SeparatorViewBinder_Factory separatorViewBinderProvider;

    private Provider<SeparatorViewModelFactory> separatorViewModelFactoryProvider;

    private SeparatorViewModel_Factory separatorViewModelProvider;

    private Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider;

    private Provider<ShowHideStationUseCase> showHideStationUseCaseProvider;

    private Provider<SortStationListUseCase> sortStationListUseCaseProvider;

    private Provider<StationGroupCapabilitiesRepository>
        stationGroupCapabilitiesRepositoryProvider;

    private Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider;

    private Provider<StationItemDiffCallback> stationItemDiffCallbackProvider;

    private Provider<StationItemFocusChangeHandler> stationItemFocusChangeHandlerProvider;

    private Provider<StationItemKeyEventHandlerFactory> stationItemKeyEventHandlerFactoryProvider;

    private StationItemKeyEventHandler_Factory stationItemKeyEventHandlerProvider;

    private Provider<StationItemViewBinderFactory> stationItemViewBinderFactoryProvider;

    private StationItemViewBinder_Factory stationItemViewBinderProvider;

    private Provider<StationItemViewModelFactory> stationItemViewModelFactoryProvider;

    private StationItemViewModel_Factory stationItemViewModelProvider;

    private Provider<StationListAdapter> stationListAdapterProvider;

    private Provider<StationListConfigDataSource> stationListConfigDataSourceProvider;

    private Provider<StationListEditorUIFactory> stationListEditorUIFactoryProvider;

    private StationListEditorUI_Factory stationListEditorUIProvider;

    private Provider<StationListEditorViewModelFactory>
        stationListEditorViewModelFactoryProvider;

    private StationListEditorViewModel_Factory stationListEditorViewModelProvider;

    private Provider<StorageServiceWrapper> storageServiceWrapperProvider;

    private Provider<StorageVolumeSettings> storageVolumeSettingsProvider;

    private Provider<SuperFastScrollUseCase> superFastScrollUseCaseProvider;

    private Provider<SystemPropertiesWrapper> systemPropertiesWrapperProvider;

    /**
     * Named without the usual Provider suffix but holds the TimeProvider adapter to the channel
     * management parent, read only by the export use case.
     */
    private Provider<TimeProvider> timeProvider;

    private Provider<ToggleStationSelectionUseCaseImpl> toggleStationSelectionUseCaseImplProvider;

    private Provider<ViewFocusRequester> viewFocusRequesterProvider;

    private Provider<ZeroStationsListViewBinderFactory>
        zeroStationsListViewBinderFactoryProvider;

    private ZeroStationsListViewBinder_Factory zeroStationsListViewBinderProvider;

    private Provider<ZeroStationsListViewModelFactory>
        zeroStationsListViewModelFactoryProvider;

    private ZeroStationsListViewModel_Factory zeroStationsListViewModelProvider;

    private final StationListEditorComponentImpl stationListEditorComponentImpl = this;

    /**
     * Kept so the injection method can call parent accessors directly for objects that have no
     * provider field here.
     */
    private final ChannelManagementComponent channelManagementComponent;

    private final ContentServiceComponent contentServiceComponent;

    /**
     * Stores the parents before initialize runs, because the injection methods later read these
     * fields. initialize must finish before initialize2, since initialize2 reads contextProvider,
     * fileHelperProvider, stationGroupDisplayNameResolverProvider and other fields that initialize
     * assigns.
     */
    private StationListEditorComponentImpl(
        ChannelManagementComponent channelManagementComponent,
        ContentServiceComponent contentServiceComponent) {

      this.channelManagementComponent = channelManagementComponent;
      this.contentServiceComponent = contentServiceComponent;
      initialize(channelManagementComponent, contentServiceComponent);
      initialize2(channelManagementComponent, contentServiceComponent);
    }

    /**
     * The unchecked and rawtypes warnings come from the raw Provider casts below, which pass a
     * provider typed for one class to a factory parameter whose generic type differs.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(
        final ChannelManagementComponent channelManagementComponent,
        final ContentServiceComponent contentServiceComponent) {
      // The adapter is not memoized: each get calls resources() on the parent, so any caching of
      // Resources is up to the parent.
      this.resourcesProvider =
          new ResourcesProvider(channelManagementComponent);
      // DoubleCheck builds the requester on the first get and returns that same object afterwards,
      // so the focus requester used by the view models and use cases is the one injected into the
      // editor activity.
      this.viewFocusRequesterProvider =
          DoubleCheck.provider(ViewFocusRequester_Factory.create());
      // Unwrapped adapter; every consumer reaches the parent's selected station group data source
      // through it on each get.
      this.selectedStationGroupDataSourceProvider =
          new SelectedStationGroupDataSourceProvider(channelManagementComponent);
      // The module method runs lazily on first get; afterwards the one scope it made is reused for
      // the life of this component.
      this.provideStationListEditorIOScopeProvider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_ProvideStationListEditorIOScopeFactory.create());
      this.provideStationListEditorActivityScopeProvider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_ProvideStationListEditorActivityScopeFactory
                  .create());
      // The next three adapters read from the content service parent on each get and add no
      // caching of their own.
      this.liveTvStationsDataAdapterProvider =
          new LiveTvStationsDataAdapterProvider(contentServiceComponent);
      this.parentalControlsRepositoryProvider =
          new ParentalControlsRepositoryProvider(contentServiceComponent);
      this.metricRepositoryProvider =
          new MetricRepositoryProvider(contentServiceComponent);
      this.stationGroupCapabilitiesRepositoryProvider =
          new StationGroupCapabilitiesRepositoryProvider(channelManagementComponent);
      // Must be assigned after the activity scope field, because create receives the current field
      // value; if this line ran first it would receive null.
      this.stationListConfigDataSourceProvider =
          DoubleCheck.provider(
              StationListConfigDataSource_Factory.create(provideStationListEditorActivityScopeProvider));
      // Takes eight providers, all of which must already be assigned when create runs, since the
      // values are captured at this moment. For example, moving this statement above the config
      // data source line would capture a null stationListConfigDataSourceProvider. DoubleCheck
      // then ensures the repository itself is created once, on the first get.
      this.liveStationsWriteBackRepositoryProvider =
          DoubleCheck.provider(
              LiveStationsWriteBackRepository_Factory.create(
                  provideStationListEditorIOScopeProvider,
                  provideStationListEditorActivityScopeProvider,
                  selectedStationGroupDataSourceProvider,
                  liveTvStationsDataAdapterProvider,
                  parentalControlsRepositoryProvider,
                  metricRepositoryProvider,
                  stationGroupCapabilitiesRepositoryProvider,
                  stationListConfigDataSourceProvider));
      // Memoized with no dependencies; the same focus position object is shared by the view model,
      // the focus and key handlers, and the use cases below.
      this.focusPositionDataSourceProvider =
          DoubleCheck.provider(FocusPositionDataSource_Factory.create());
      this.superFastScrollUseCaseProvider =
          DoubleCheck.provider(SuperFastScrollUseCase_Factory.create());
      // Memoized, so every handler and view model that records or reads preview state works with
      // the same data source.
      this.livePreviewDataSourceProvider =
          DoubleCheck.provider(LivePreviewDataSource_Factory.create());
      // Depends on the write-back repository, so it must follow that assignment; the selected
      // stations it holds are shared by all use cases that take it.
      this.selectedStationsDataSourceProvider =
          DoubleCheck.provider(
              SelectedStationsDataSource_Factory.create(liveStationsWriteBackRepositoryProvider));
      this.filterFocusPositionDataSourceProvider =
          DoubleCheck.provider(FilterFocusPositionDataSource_Factory.create());
      // Built from six providers assigned above, including the filter focus data source from the
      // line just before; the same ranking use case is later passed to the view models, the
      // keyboard input UI and the navigation use case.
      this.rankSelectedStationsUseCaseProvider =
          DoubleCheck.provider(
              RankSelectedStationsUseCase_Factory.create(
                  liveStationsWriteBackRepositoryProvider,
                  selectedStationsDataSourceProvider,
                  focusPositionDataSourceProvider,
                  viewFocusRequesterProvider,
                  stationListConfigDataSourceProvider,
                  filterFocusPositionDataSourceProvider));
      // Adapter to the channel management parent; also read by the export use case in initialize2.
      this.stationGroupDisplayNameResolverProvider =
          new StationGroupDisplayNameResolverProvider(channelManagementComponent);
      // Not wrapped in DoubleCheck, so this component keeps no instance; each get goes straight to
      // the factory with the ten providers captured here.
      this.stationListEditorViewModelProvider =
          StationListEditorViewModel_Factory.create(
              resourcesProvider,
              viewFocusRequesterProvider,
              selectedStationGroupDataSourceProvider,
              liveStationsWriteBackRepositoryProvider,
              focusPositionDataSourceProvider,
              superFastScrollUseCaseProvider,
              livePreviewDataSourceProvider,
              rankSelectedStationsUseCaseProvider,
              stationGroupDisplayNameResolverProvider,
              stationListConfigDataSourceProvider);
      // Wraps the view model factory so the editor UI can obtain view models through the
      // StationListEditorViewModelFactory type.
      this.stationListEditorViewModelFactoryProvider =
          StationListEditorViewModelFactory_Impl.create(stationListEditorViewModelProvider);
      // Memoized and built from the shared focus position and preview data sources, so focus
      // changes on any station item update one shared state.
      this.stationItemFocusChangeHandlerProvider =
          DoubleCheck.provider(
              StationItemFocusChangeHandler_Factory.create(
                  focusPositionDataSourceProvider, livePreviewDataSourceProvider));
      // Left unwrapped, so this component holds no station item view model; each get builds
      // through the factory.
      this.stationItemViewModelProvider =
          StationItemViewModel_Factory.create(
              selectedStationsDataSourceProvider,
              stationItemFocusChangeHandlerProvider,
              rankSelectedStationsUseCaseProvider,
              selectedStationGroupDataSourceProvider,
              liveStationsWriteBackRepositoryProvider,
              stationGroupCapabilitiesRepositoryProvider,
              stationListConfigDataSourceProvider);
      // Passed with the key event handler factory into the station item view binder.
      this.stationItemViewModelFactoryProvider =
          StationItemViewModelFactory_Impl.create(stationItemViewModelProvider);
      // Memoized; the sort use case reaches key handlers and the action menu view model as one
      // shared instance.
      this.sortStationListUseCaseProvider =
          DoubleCheck.provider(
              SortStationListUseCase_Factory.create(
                  stationListConfigDataSourceProvider,
                  stationGroupCapabilitiesRepositoryProvider,
                  selectedStationGroupDataSourceProvider,
                  focusPositionDataSourceProvider));
      // The two mixins are memoized on the same Resources adapter and are later passed with raw
      // casts to the ranking mode use case and the action menu view model.
      this.keyboardInputSupportMixinImplProvider =
          DoubleCheck.provider(KeyboardInputSupportMixinImpl_Factory.create(resourcesProvider));
      this.errorMessageSupportMixinImplProvider =
          DoubleCheck.provider(ErrorMessageSupportMixinImpl_Factory.create(resourcesProvider));
      // Needs the activity scope, the selected stations, the config source and the write-back
      // repository, all assigned above; it must come before the ranking mode use case, which takes
      // it.
      this.selectAllFilteredStationsUseCaseProvider =
          DoubleCheck.provider(
              SelectAllFilteredStationsUseCase_Factory.create(
                  provideStationListEditorActivityScopeProvider,
                  selectedStationsDataSourceProvider,
                  stationListConfigDataSourceProvider,
                  liveStationsWriteBackRepositoryProvider));
      // The two raw casts hand the Impl-typed mixin providers to this factory. Every dependency
      // except the mixins must already exist, including selectAllFilteredStationsUseCaseProvider
      // from the previous statement.
      this.rankingModeUseCaseProvider =
          DoubleCheck.provider(
              RankingModeUseCase_Factory.create(
                  provideStationListEditorActivityScopeProvider,
                  (Provider) keyboardInputSupportMixinImplProvider,
                  (Provider) errorMessageSupportMixinImplProvider,
                  rankSelectedStationsUseCaseProvider,
                  stationGroupCapabilitiesRepositoryProvider,
                  selectedStationsDataSourceProvider,
                  selectAllFilteredStationsUseCaseProvider,
                  selectedStationGroupDataSourceProvider,
                  liveStationsWriteBackRepositoryProvider,
                  viewFocusRequesterProvider));
      // Memoized and built only from the capabilities repository and the selected station group,
      // both adapters to the channel management parent.
      this.advancedOptionsUseCaseProvider =
          DoubleCheck.provider(
              AdvancedOptionsUseCase_Factory.create(
                  stationGroupCapabilitiesRepositoryProvider, selectedStationGroupDataSourceProvider));
      // Memoized on the shared selected stations, so toggles from any item change one selection
      // set.
      this.toggleStationSelectionUseCaseImplProvider =
          DoubleCheck.provider(
              ToggleStationSelectionUseCaseImpl_Factory.create(selectedStationsDataSourceProvider));
      // Unwrapped; the raw cast passes the toggle use case provider where the factory's parameter
      // is typed differently. Its seven providers are captured now, so each handler built later
      // receives the same memoized use cases.
      this.stationItemKeyEventHandlerProvider =
          StationItemKeyEventHandler_Factory.create(
              viewFocusRequesterProvider,
              livePreviewDataSourceProvider,
              sortStationListUseCaseProvider,
              rankingModeUseCaseProvider,
              advancedOptionsUseCaseProvider,
              (Provider) toggleStationSelectionUseCaseImplProvider,
              stationGroupCapabilitiesRepositoryProvider);
      this.stationItemKeyEventHandlerFactoryProvider =
          StationItemKeyEventHandlerFactory_Impl.create(stationItemKeyEventHandlerProvider);
      // The item view binder gets both item factories, tying each bound item to a view model
      // factory and a key handler factory.
      this.stationItemViewBinderProvider =
          StationItemViewBinder_Factory.create(
              stationItemViewModelFactoryProvider, stationItemKeyEventHandlerFactoryProvider);
      this.stationItemViewBinderFactoryProvider =
          StationItemViewBinderFactory_Impl.create(stationItemViewBinderProvider);
      // The zero-stations and loading chains below have no dependencies beyond their own
      // factories, each view model factory feeding a view binder that is then wrapped in its own
      // factory.
      this.zeroStationsListViewModelProvider = ZeroStationsListViewModel_Factory.create();
      this.zeroStationsListViewModelFactoryProvider =
          ZeroStationsListViewModelFactory_Impl.create(zeroStationsListViewModelProvider);
      this.zeroStationsListViewBinderProvider =
          ZeroStationsListViewBinder_Factory.create(zeroStationsListViewModelFactoryProvider);
      this.zeroStationsListViewBinderFactoryProvider =
          ZeroStationsListViewBinderFactory_Impl.create(zeroStationsListViewBinderProvider);
      this.loadingStationsListViewModelProvider = LoadingStationsListViewModel_Factory.create();
      this.loadingStationsListViewModelFactoryProvider =
          LoadingStationsListViewModelFactory_Impl.create(loadingStationsListViewModelProvider);
      this.loadingStationsListViewBinderProvider =
          LoadingStationsListViewBinder_Factory.create(
              loadingStationsListViewModelFactoryProvider);
      this.loadingStationsListViewBinderFactoryProvider =
          LoadingStationsListViewBinderFactory_Impl.create(loadingStationsListViewBinderProvider);
      // Memoized, so the station list adapter always uses one diff callback object.
      this.stationItemDiffCallbackProvider =
          DoubleCheck.provider(StationItemDiffCallback_Factory.create());
      // Memoized: every consumer that calls get on this provider receives the same adapter, built
      // with the three view binder factories, the selected group, resources and the diff callback.
      this.stationListAdapterProvider =
          DoubleCheck.provider(
              StationListAdapter_Factory.create(
                  stationItemViewBinderFactoryProvider,
                  zeroStationsListViewBinderFactoryProvider,
                  loadingStationsListViewBinderFactoryProvider,
                  selectedStationGroupDataSourceProvider,
                  resourcesProvider,
                  stationItemDiffCallbackProvider));
      // Unwrapped UI factory that combines the view model factory, the shared adapter provider and
      // resources.
      this.stationListEditorUIProvider =
          StationListEditorUI_Factory.create(
              stationListEditorViewModelFactoryProvider,
              stationListAdapterProvider,
              resourcesProvider);
      this.stationListEditorUIFactoryProvider =
          StationListEditorUIFactory_Impl.create(stationListEditorUIProvider);
      // Memoized and built from the selected group, the stations data adapter, the write-back
      // repository and parental controls.
      this.filterListRepositoryProvider =
          DoubleCheck.provider(
              FilterListRepository_Factory.create(
                  selectedStationGroupDataSourceProvider,
                  liveTvStationsDataAdapterProvider,
                  liveStationsWriteBackRepositoryProvider,
                  parentalControlsRepositoryProvider));
      // Unwrapped; it shares filterFocusPositionDataSourceProvider with the ranking use case and
      // the filter key handler.
      this.filterListViewModelProvider =
          FilterListViewModel_Factory.create(
              filterListRepositoryProvider,
              liveStationsWriteBackRepositoryProvider,
              selectedStationGroupDataSourceProvider,
              filterFocusPositionDataSourceProvider);
      this.filterListViewModelFactoryProvider =
          FilterListViewModelFactory_Impl.create(filterListViewModelProvider);
      // Memoized; it is the only apply-filter object this graph builds and reaches the filter
      // views through the focus change handler below.
      this.applyFilterUseCaseImplProvider =
          DoubleCheck.provider(
              ApplyFilterUseCaseImpl_Factory.create(
                  selectedStationGroupDataSourceProvider,
                  liveStationsWriteBackRepositoryProvider,
                  focusPositionDataSourceProvider,
                  stationListConfigDataSourceProvider));
      // The raw cast passes the Impl-typed apply-filter provider; combined with the preview data
      // source, moving focus onto a filter goes through this one handler.
      this.filterFocusChangeHandlerProvider =
          DoubleCheck.provider(
              FilterFocusChangeHandler_Factory.create(
                  (Provider) applyFilterUseCaseImplProvider, livePreviewDataSourceProvider));
      // Adapter to the channel management parent, used only by the filter view model.
      this.providerDisplayNameResolverProvider =
          new ProviderDisplayNameResolverProvider(channelManagementComponent);
      this.filterViewModelProvider =
          FilterViewModel_Factory.create(
              resourcesProvider,
              filterFocusChangeHandlerProvider,
              stationListConfigDataSourceProvider,
              selectedStationGroupDataSourceProvider,
              providerDisplayNameResolverProvider);
      this.filterViewModelFactoryProvider =
          FilterViewModelFactory_Impl.create(filterViewModelProvider);
      // Unwrapped; its captured providers are the same memoized sort, ranking and advanced-option
      // use cases the station item handler uses.
      this.filterKeyEventHandlerProvider =
          FilterKeyEventHandler_Factory.create(
              livePreviewDataSourceProvider,
              sortStationListUseCaseProvider,
              rankingModeUseCaseProvider,
              advancedOptionsUseCaseProvider,
              filterFocusPositionDataSourceProvider,
              liveStationsWriteBackRepositoryProvider,
              stationGroupCapabilitiesRepositoryProvider);
      this.filterKeyEventHandlerFactoryProvider =
          FilterKeyEventHandlerFactory_Impl.create(filterKeyEventHandlerProvider);
      // Pill and tab binders below are built from the same filter view model factory and the same
      // key handler factory, so both filter styles follow the same focus and key logic.
      this.filterPillViewBinderProvider =
          FilterPillViewBinder_Factory.create(
              filterViewModelFactoryProvider, filterKeyEventHandlerFactoryProvider);
      this.filterPillViewBinderFactoryProvider =
          FilterPillViewBinderFactory_Impl.create(filterPillViewBinderProvider);
      this.filterTabViewBinderProvider =
          FilterTabViewBinder_Factory.create(
              filterViewModelFactoryProvider, filterKeyEventHandlerFactoryProvider);
      this.filterTabViewBinderFactoryProvider =
          FilterTabViewBinderFactory_Impl.create(filterTabViewBinderProvider);
      // Separator chain has no external dependencies, like the zero-stations and loading chains.
      this.separatorViewModelProvider = SeparatorViewModel_Factory.create();
      this.separatorViewModelFactoryProvider =
          SeparatorViewModelFactory_Impl.create(separatorViewModelProvider);
      this.separatorViewBinderProvider =
          SeparatorViewBinder_Factory.create(separatorViewModelFactoryProvider);
      this.separatorViewBinderFactoryProvider =
          SeparatorViewBinderFactory_Impl.create(separatorViewBinderProvider);
      // Memoized; the one filter list adapter holds the pill, tab and separator binder factories.
      this.filterListAdapterProvider =
          DoubleCheck.provider(
              FilterListAdapter_Factory.create(
                  filterPillViewBinderFactoryProvider,
                  filterTabViewBinderFactoryProvider,
                  separatorViewBinderFactoryProvider));
      // Combines the filter list view model factory, the shared filter adapter and resources.
      this.filterListUIProvider =
          FilterListUI_Factory.create(
              filterListViewModelFactoryProvider, filterListAdapterProvider, resourcesProvider);
      this.filterListUIFactoryProvider =
          FilterListUIFactory_Impl.create(filterListUIProvider);
      // Context comes from the content service parent, not the channel management parent, and the
      // adapter asks for it on each get.
      this.contextProvider = new ContextProvider(contentServiceComponent);
      // Show-hide and favorite use cases take the same five providers and are both memoized, so
      // each is created once per component.
      this.showHideStationUseCaseProvider =
          DoubleCheck.provider(
              ShowHideStationUseCase_Factory.create(
                  liveStationsWriteBackRepositoryProvider,
                  stationListConfigDataSourceProvider,
                  selectedStationsDataSourceProvider,
                  focusPositionDataSourceProvider,
                  viewFocusRequesterProvider));
      this.favoriteSelectedStationsUseCaseProvider =
          DoubleCheck.provider(
              FavoriteSelectedStationsUseCase_Factory.create(
                  liveStationsWriteBackRepositoryProvider,
                  stationListConfigDataSourceProvider,
                  selectedStationsDataSourceProvider,
                  focusPositionDataSourceProvider,
                  viewFocusRequesterProvider));
      // Adapter to the channel management parent, consumed only by the action menu view model.
      this.activityStarterWrapperProvider =
          new ActivityStarterWrapperProvider(channelManagementComponent);
      // Memoized; the delete-restore use case shares the write-back repository, selection, config
      // and focus requester with the other action menu use cases.
      this.deleteRestoreStationUseCaseProvider =
          DoubleCheck.provider(
              DeleteRestoreStationUseCase_Factory.create(
                  liveStationsWriteBackRepositoryProvider,
                  selectedStationsDataSourceProvider,
                  stationListConfigDataSourceProvider,
                  viewFocusRequesterProvider));
      // Adapter to the content service parent; the action menu view model is its only consumer
      // here.
      this.sharedPreferenceDataSourceProvider =
          new SharedPreferenceDataSourceProvider(contentServiceComponent);
      // Unwrapped and takes twenty-two providers, the widest dependency list in this class; the
      // last two are the mixin providers, raw-cast like in the ranking mode use case.
      this.actionMenuViewModelProvider =
          ActionMenuViewModel_Factory.create(
              provideStationListEditorActivityScopeProvider,
              contextProvider,
              livePreviewDataSourceProvider,
              resourcesProvider,
              liveStationsWriteBackRepositoryProvider,
              showHideStationUseCaseProvider,
              favoriteSelectedStationsUseCaseProvider,
              selectedStationsDataSourceProvider,
              rankingModeUseCaseProvider,
              sortStationListUseCaseProvider,
              advancedOptionsUseCaseProvider,
              activityStarterWrapperProvider,
              focusPositionDataSourceProvider,
              selectedStationGroupDataSourceProvider,
              stationGroupCapabilitiesRepositoryProvider,
              viewFocusRequesterProvider,
              deleteRestoreStationUseCaseProvider,
              parentalControlsRepositoryProvider,
              sharedPreferenceDataSourceProvider,
              stationListConfigDataSourceProvider,
              (Provider) errorMessageSupportMixinImplProvider,
              (Provider) keyboardInputSupportMixinImplProvider);
      this.actionMenuViewModelFactoryProvider =
          ActionMenuViewModelFactory_Impl.create(actionMenuViewModelProvider);
      // Unwrapped; shares the same memoized preview, sort, ranking and advanced-option objects as
      // the item, filter and select-all key handlers.
      this.defaultKeyEventHandlerProvider =
          DefaultKeyEventHandler_Factory.create(
              livePreviewDataSourceProvider,
              sortStationListUseCaseProvider,
              rankingModeUseCaseProvider,
              advancedOptionsUseCaseProvider,
              stationGroupCapabilitiesRepositoryProvider);
      // Unlike the show-hide and favorite use cases with the same inputs, this one is not wrapped
      // in DoubleCheck, so this component keeps no lock use case instance and each get reaches the
      // factory.
      this.lockSelectedStationsUseCaseProvider =
          LockSelectedStationsUseCase_Factory.create(
              liveStationsWriteBackRepositoryProvider,
              stationListConfigDataSourceProvider,
              selectedStationsDataSourceProvider,
              focusPositionDataSourceProvider,
              viewFocusRequesterProvider);
      // The toast UI factory has no dependencies and is handed, through its Impl wrapper, to the
      // action menu UI.
      this.errorMessageToastUIProvider =
          ErrorMessageToastUI_Factory.create();
      this.errorMessageToastUIFactoryProvider =
          ErrorMessageToastUIFactory_Impl.create(errorMessageToastUIProvider);
      // Built from the activity scope and the shared ranking use case.
      this.keyboardInputUIProvider =
          KeyboardInputUI_Factory.create(
              provideStationListEditorActivityScopeProvider, rankSelectedStationsUseCaseProvider);
      this.keyboardInputUIFactoryProvider =
          KeyboardInputUIFactory_Impl.create(keyboardInputUIProvider);
      // Brings together the action menu view model factory, default key handler, lock use case,
      // toast factory and keyboard input factory into one UI factory.
      this.actionMenuUIProvider =
          ActionMenuUI_Factory.create(
              actionMenuViewModelFactoryProvider,
              defaultKeyEventHandlerProvider,
              lockSelectedStationsUseCaseProvider,
              errorMessageToastUIFactoryProvider,
              keyboardInputUIFactoryProvider);
      this.actionMenuUIFactoryProvider =
          ActionMenuUIFactory_Impl.create(actionMenuUIProvider);
      // Unwrapped; built from the shared preview data source, capabilities repository, selected
      // group and config source.
      this.livePreviewViewModelProvider =
          LivePreviewViewModel_Factory.create(
              livePreviewDataSourceProvider,
              stationGroupCapabilitiesRepositoryProvider,
              selectedStationGroupDataSourceProvider,
              stationListConfigDataSourceProvider);
      this.livePreviewViewModelFactoryProvider =
          LivePreviewViewModelFactory_Impl.create(livePreviewViewModelProvider);
      // Both adapters ask the channel management parent on each get and are consumed only by the
      // live preview UI.
      this.glideManagerProvider = new GlideManagerProvider(channelManagementComponent);
      this.liveTunerProvider = new LiveTunerProvider(channelManagementComponent);
      this.livePreviewUIProvider =
          LivePreviewUI_Factory.create(
              livePreviewViewModelFactoryProvider,
              glideManagerProvider,
              liveTunerProvider);
      this.livePreviewUIFactoryProvider = LivePreviewUIFactory_Impl.create(livePreviewUIProvider);
      // Memoized and built from the same two data sources as the station item focus handler, so
      // moving focus onto the select-all row updates the same focus and preview state.
      this.selectAllItemFocusChangeHandlerProvider =
          DoubleCheck.provider(
              SelectAllItemFocusChangeHandler_Factory.create(
                  focusPositionDataSourceProvider, livePreviewDataSourceProvider));
      // Unwrapped; takes eight providers, including the memoized select-all use case also used by
      // ranking mode.
      this.selectAllItemViewModelProvider =
          SelectAllItemViewModel_Factory.create(
              provideStationListEditorActivityScopeProvider,
              resourcesProvider,
              selectAllFilteredStationsUseCaseProvider,
              selectedStationGroupDataSourceProvider,
              selectAllItemFocusChangeHandlerProvider,
              focusPositionDataSourceProvider,
              liveStationsWriteBackRepositoryProvider,
              stationListConfigDataSourceProvider);
      this.selectAllItemKeyEventHandlerProvider =
          SelectAllItemKeyEventHandler_Factory.create(
              selectAllFilteredStationsUseCaseProvider,
              livePreviewDataSourceProvider,
              sortStationListUseCaseProvider,
              rankingModeUseCaseProvider,
              advancedOptionsUseCaseProvider,
              stationGroupCapabilitiesRepositoryProvider);
      // The select-all UI receives the view model and key handler providers directly, not through
      // Impl-wrapped factories.
      this.selectAllUIProvider =
          SelectAllUI_Factory.create(
              selectAllItemViewModelProvider,
              selectAllItemKeyEventHandlerProvider,
              resourcesProvider);
      this.selectAllUIFactoryProvider =
          SelectAllUIFactory_Impl.create(selectAllUIProvider);
      // Must follow the ranking mode use case it takes; memoized and read only by the editor
      // activity injection.
      this.clearSelectionOnFilterChangeUseCaseProvider =
          DoubleCheck.provider(
              ClearSelectionOnFilterChangeUseCase_Factory.create(
                  provideStationListEditorActivityScopeProvider,
                  selectedStationsDataSourceProvider,
                  stationListConfigDataSourceProvider,
                  rankingModeUseCaseProvider));
      // Memoized with no dependencies; the editor activity is its only consumer.
      this.remoteNumberInputDataSourceProvider =
          DoubleCheck.provider(RemoteNumberInputDataSource_Factory.create());
      // Unwrapped and then wrapped in its Impl factory for the editor activity, sharing the scope,
      // repository, focus and ranking objects built above.
      this.navigateToStationUseCaseProvider =
          NavigateToStationUseCase_Factory.create(
              provideStationListEditorActivityScopeProvider,
              liveStationsWriteBackRepositoryProvider,
              focusPositionDataSourceProvider,
              viewFocusRequesterProvider,
              rankSelectedStationsUseCaseProvider,
              stationListConfigDataSourceProvider);
      this.navigateToStationUseCaseFactoryProvider =
          NavigateToStationUseCaseFactory_Impl.create(navigateToStationUseCaseProvider);
      // Memoized; it combines both focus data sources with the repository and config, and is
      // injected into the editor activity.
      this.fallbackToAllFilterUseCaseProvider =
          DoubleCheck.provider(
              FallbackToAllFilterUseCase_Factory.create(
                  provideStationListEditorActivityScopeProvider,
                  liveStationsWriteBackRepositoryProvider,
                  filterFocusPositionDataSourceProvider,
                  focusPositionDataSourceProvider,
                  stationListConfigDataSourceProvider));
      // Memoized module binding assigned last in initialize; the external storage helper and
      // export use case in initialize2 depend on it, so it must exist before initialize2 runs.
      this.fileHelperProvider =
          DoubleCheck.provider(StationListEditorModule_Companion_FileHelperFactory.create());
    }

    /**
     * Continues the wiring and depends on fields from initialize, so it must only be called after
     * initialize.
     */
    private void initialize2(
        final ChannelManagementComponent channelManagementComponent,
        final ContentServiceComponent contentServiceComponent) {
      // Memoized module binding with no inputs, consumed only by the external storage helper.
      this.environmentWrapperProvider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_EnvironmentWrapperFactory.create());
      // Both storage bindings are built from the context adapter and memoized, so the external
      // storage helper gets one of each.
      this.storageServiceWrapperProvider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_StorageServiceWrapperFactory.create(contextProvider));
      this.storageVolumeSettingsProvider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_StorageVolumeSettingsFactory.create(contextProvider));
      // Takes five providers, all memoized here except the context adapter; both the import and
      // export use cases receive the same helper.
      this.externalStorageHelperV2Provider =
          DoubleCheck.provider(
              StationListEditorModule_Companion_ExternalStorageHelperV2Factory.create(
                  contextProvider,
                  fileHelperProvider,
                  environmentWrapperProvider,
                  storageServiceWrapperProvider,
                  storageVolumeSettingsProvider));
      // ParseFileLineUseCase_Factory.create() is passed inline and not stored, so this import use
      // case is its only user within this class.
      this.importStationListUseCaseV2ImplProvider =
          DoubleCheck.provider(
              ImportStationListUseCaseV2Impl_Factory.create(
                  selectedStationGroupDataSourceProvider,
                  externalStorageHelperV2Provider,
                  liveStationsWriteBackRepositoryProvider,
                  ParseFileLineUseCase_Factory.create(),
                  stationGroupCapabilitiesRepositoryProvider));
      // Adapter to the channel management parent; each get asks the parent for its time provider.
      this.timeProvider = new TimeProviderProvider(channelManagementComponent);
      // Reads the content service parent on each get; the export use case is its only consumer.
      this.systemPropertiesWrapperProvider =
          new SystemPropertiesWrapperProvider(contentServiceComponent);
      // Memoized export use case; it shares the file provider and external storage helper with the
      // import side and the write-back repository with the editor.
      this.exportStationListUseCaseV2ImplProvider =
          DoubleCheck.provider(
              ExportStationListUseCaseV2Impl_Factory.create(
                  selectedStationGroupDataSourceProvider,
                  stationGroupDisplayNameResolverProvider,
                  liveStationsWriteBackRepositoryProvider,
                  fileHelperProvider,
                  timeProvider,
                  externalStorageHelperV2Provider,
                  stationGroupCapabilitiesRepositoryProvider,
                  systemPropertiesWrapperProvider));
    }

    /**
     * Each inject overload delegates to a private method that sets the activity's fields and
     * returns the same instance.
     */
    @Override
    public void inject(StationListEditorActivity activity) {
      injectStationListEditorActivity(activity);
    }

    @Override
    public void inject(ChannelListImportActivityV2 activity) {
      injectChannelListImportActivityV2(activity);
    }

    @Override
    public void inject(ChannelListExportActivityV2 activity) {
      injectChannelListExportActivityV2(activity);
    }

    /**
     * Sets the activity's fields in a fixed order. Some come from provider fields; others are
     * taken straight from a parent accessor, wrapped in checkNotNullFromComponent, which throws
     * NullPointerException if the parent returns null. A throw there leaves the fields set before
     * it in place and the later ones unset.
     */
    private StationListEditorActivity injectStationListEditorActivity(
        StationListEditorActivity instance) {
      // Read from the parent directly instead of through selectedStationGroupDataSourceProvider;
      // both routes call the same parent accessor.
      StationListEditorActivity_MembersInjector.injectSelectedStationGroupDataSource(
          instance,
          Preconditions.checkNotNullFromComponent(channelManagementComponent.selectedStationGroupDataSource()));
      StationListEditorActivity_MembersInjector.injectStationListEditorUIFactory(
          instance, stationListEditorUIFactoryProvider.get());
      StationListEditorActivity_MembersInjector.injectFilterListUIFactory(
          instance, filterListUIFactoryProvider.get());
      StationListEditorActivity_MembersInjector.injectActionMenuUIFactory(
          instance, actionMenuUIFactoryProvider.get());
      StationListEditorActivity_MembersInjector.injectLivePreviewUIFactory(
          instance, livePreviewUIFactoryProvider.get());
      StationListEditorActivity_MembersInjector.injectSelectAllUIFactory(
          instance, selectAllUIFactoryProvider.get());
      // Because this provider is memoized, the activity receives the same focus requester the view
      // models and use cases were built with.
      StationListEditorActivity_MembersInjector.injectViewFocusRequester(
          instance, viewFocusRequesterProvider.get());
      StationListEditorActivity_MembersInjector.injectClearSelectionOnFilterChangeUseCase(
          instance, clearSelectionOnFilterChangeUseCaseProvider.get());
      // No provider field exists for this binding; the value is fetched from the content service
      // parent at injection time only.
      StationListEditorActivity_MembersInjector.injectLiveTvSourcesDataSource(
          instance,
          Preconditions.checkNotNullFromComponent(contentServiceComponent.liveTvSourcesDataAdapter()));
      StationListEditorActivity_MembersInjector.injectRemoteNumberInputDataSource(
          instance, remoteNumberInputDataSourceProvider.get());
      StationListEditorActivity_MembersInjector.injectNavigateToStationUseCaseFactory(
          instance, navigateToStationUseCaseFactoryProvider.get());
      // The same memoized repository is shared with every use case and view model in this
      // component, so the activity sees the state they write.
      StationListEditorActivity_MembersInjector.injectStationListRepository(
          instance, liveStationsWriteBackRepositoryProvider.get());
      // The activity gets the same IO and UI scope instances the repository and use cases run on.
      StationListEditorActivity_MembersInjector.injectIoScope(
          instance, provideStationListEditorIOScopeProvider.get());
      StationListEditorActivity_MembersInjector.injectUiScope(
          instance, provideStationListEditorActivityScopeProvider.get());
      // Taken straight from the content service parent at injection time; this component holds no
      // provider for it.
      StationListEditorActivity_MembersInjector.injectCevicheMetrics(
          instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      // Called on the parent directly even though a metric repository adapter field exists; both
      // routes reach the same parent accessor.
      StationListEditorActivity_MembersInjector.injectMetricRepository(
          instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      StationListEditorActivity_MembersInjector.injectFallbackToAllFilterUseCase(
          instance, fallbackToAllFilterUseCaseProvider.get());
      // The enablement repository also has no provider field and is fetched from the content
      // service parent only here.
      StationListEditorActivity_MembersInjector.injectEnablementRepository(
          instance,
          Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      return instance;
    }

    /**
     * Injects only the import use case; the first injection through this component creates its
     * memoized instance and later ones reuse it.
     */
    private ChannelListImportActivityV2 injectChannelListImportActivityV2(
        ChannelListImportActivityV2 instance) {
      ChannelListImportActivityV2_MembersInjector.injectImportStationListUseCase(
          instance, importStationListUseCaseV2ImplProvider.get());
      return instance;
    }

    /**
     * Both values are memoized, so an export activity injected by the same component as the editor
     * shares its write-back repository.
     */
    private ChannelListExportActivityV2 injectChannelListExportActivityV2(
        ChannelListExportActivityV2 instance) {
      ChannelListExportActivityV2_MembersInjector.injectExportStationListUseCase(
          instance, exportStationListUseCaseV2ImplProvider.get());
      ChannelListExportActivityV2_MembersInjector.injectStationListRepository(
          instance, liveStationsWriteBackRepositoryProvider.get());
      return instance;
    }

    /**
     * This adapter and the ones after it store a parent component and call its accessor on every
     * get, adding no caching; checkNotNullFromComponent throws NullPointerException when the
     * parent returns null.
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final ChannelManagementComponent channelManagementComponent;

      ResourcesProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.resources());
      }
    }

    /**
     * Each get calls the parent again, so any object built from this adapter sees whatever data
     * source the channel management parent returns at that moment.
     */
    private static final class SelectedStationGroupDataSourceProvider implements Provider<SelectedStationGroupDataSource> {
      private final ChannelManagementComponent channelManagementComponent;

      SelectedStationGroupDataSourceProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public SelectedStationGroupDataSource get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.selectedStationGroupDataSource());
      }
    }

    /**
     * Reads the stations data adapter from the content service parent on every call.
     */
    private static final class LiveTvStationsDataAdapterProvider implements Provider<LiveTvStationsDataAdapter> {
      private final ContentServiceComponent contentServiceComponent;

      LiveTvStationsDataAdapterProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveTvStationsDataAdapter get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.liveTvStationsDataAdapter());
      }
    }

    /**
     * Reads parental controls from the content service parent each time, with the same null check.
     */
    private static final class ParentalControlsRepositoryProvider implements Provider<ParentalControlsRepository> {
      private final ContentServiceComponent contentServiceComponent;

      ParentalControlsRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public ParentalControlsRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.parentalControlsRepository());
      }
    }

    /**
     * Forwards to the content service parent's metric repository on each get.
     */
    private static final class MetricRepositoryProvider implements Provider<MetricRepository> {
      private final ContentServiceComponent contentServiceComponent;

      MetricRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public MetricRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository());
      }
    }

    /**
     * Capability lookups reach the channel management parent through this adapter every time,
     * since nothing wraps it in DoubleCheck.
     */
    private static final class StationGroupCapabilitiesRepositoryProvider implements Provider<StationGroupCapabilitiesRepository> {
      private final ChannelManagementComponent channelManagementComponent;

      StationGroupCapabilitiesRepositoryProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public StationGroupCapabilitiesRepository get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.stationGroupCapabilitiesRepository());
      }
    }

    /**
     * Forwards to the channel management parent's name resolver, used by the editor view model and
     * the export use case.
     */
    private static final class StationGroupDisplayNameResolverProvider implements Provider<StationGroupDisplayNameResolver> {
      private final ChannelManagementComponent channelManagementComponent;

      StationGroupDisplayNameResolverProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public StationGroupDisplayNameResolver get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.stationGroupDisplayNameResolver());
      }
    }

    /**
     * Forwards to the channel management parent on each get; only the filter view model uses it.
     */
    private static final class ProviderDisplayNameResolverProvider implements Provider<ProviderDisplayNameResolver> {
      private final ChannelManagementComponent channelManagementComponent;

      ProviderDisplayNameResolverProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public ProviderDisplayNameResolver get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.providerDisplayNameResolver());
      }
    }

    /**
     * Returns the content service parent's Context, which the storage bindings in initialize2 are
     * built from.
     */
    private static final class ContextProvider implements Provider<Context> {
      private final ContentServiceComponent contentServiceComponent;

      ContextProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public Context get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.context());
      }
    }

    /**
     * Forwards to the channel management parent's activity starter wrapper on every call.
     */
    private static final class ActivityStarterWrapperProvider implements Provider<ActivityStarterWrapper> {
      private final ChannelManagementComponent channelManagementComponent;

      ActivityStarterWrapperProvider(
          ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public ActivityStarterWrapper get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.activityStarterWrapper());
      }
    }

    /**
     * Forwards to the content service parent's shared preference data source on each get.
     */
    private static final class SharedPreferenceDataSourceProvider implements Provider<SharedPreferenceDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      SharedPreferenceDataSourceProvider(
          ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SharedPreferenceDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.sharedPreferenceDataSource());
      }
    }

    /**
     * Returns the channel management parent's Glide request manager, checked for null on every
     * call.
     */
    private static final class GlideManagerProvider implements Provider<RequestManager> {
      private final ChannelManagementComponent channelManagementComponent;

      GlideManagerProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public RequestManager get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.glideManager());
      }
    }

    /**
     * Forwards to the channel management parent's live tuner on each get.
     */
    private static final class LiveTunerProvider implements Provider<LiveTuner> {
      private final ChannelManagementComponent channelManagementComponent;

      LiveTunerProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public LiveTuner get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.liveTuner());
      }
    }

    /**
     * Returns the channel management parent's time provider, checked for null on every call.
     */
    private static final class TimeProviderProvider implements Provider<TimeProvider> {
      private final ChannelManagementComponent channelManagementComponent;

      TimeProviderProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public TimeProvider get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.timeProvider());
      }
    }

    /**
     * Forwards to the content service parent's system properties wrapper on each get.
     */
    private static final class SystemPropertiesWrapperProvider implements Provider<SystemPropertiesWrapper> {
      private final ContentServiceComponent contentServiceComponent;

      SystemPropertiesWrapperProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SystemPropertiesWrapper get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.systemPropertiesWrapper());
      }
    }
  }
}

/*
 * Assembles the objects behind the station group manager screen and injects them into a
 * StationGroupManagerActivity. The Builder collects two parent components, and build checks that
 * both were given. The component then wires every provider once in initialize, so that inject can
 * read them. Most leaf objects come from the parent components through small adapter providers
 * that ask the parent again on every get. Providers wrapped in DoubleCheck build their object once
 * per component and hand that same instance to every consumer. This is how the write-back
 * repository, rank use case, focused data source and activity scope are shared.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies;

import android.content.res.Resources;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator;
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository;
import com.amazon.tv.livetv.channelmanagement.dependencies.ChannelManagementComponent;
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.LiveTvSourcesUIFactory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.LiveTvSourcesUIFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.LiveTvSourcesUI_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.LiveTvSourcesViewModel;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.LiveTvSourcesViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.android.context.adapter.StationGroupDeepLinkUseCaseImpl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.android.context.adapter.StationGroupDeepLinkUseCaseImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSourceImpl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.FocusedStationGroupDataSourceImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupAccessibilityDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupCategoryNameResolverImpl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.StationGroupCategoryNameResolverImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.RankStationGroupUseCaseImpl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.RankStationGroupUseCaseImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupCategoryViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewBinderFactory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewBinderFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewBinder_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewModelFactory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewModelFactory_Impl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupDataViewModel_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupKeyEventHandlerImpl;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupKeyEventHandlerImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupListAdapter;
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list.StationGroupListAdapter_Factory;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.bumptech.glide.RequestManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Unchecked and raw-type warnings are silenced because initialize passes several providers through
 * raw (Provider) casts.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class DaggerStationGroupManagerComponent {
  // Entry point; both setters must be called on the returned Builder before build, in any order.
  public static Builder builder() {
    return new Builder();
  }

  // Holds the two parent components until build; calling a setter twice simply keeps the last
  // value passed.
  public static final class Builder {
    private ChannelManagementComponent channelManagementComponent;

    private ContentServiceComponent contentServiceComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException right here on null, so the failure points at the
     * caller instead of surfacing later inside build.
     */
    public Builder channelManagementComponent(ChannelManagementComponent channelManagementComponent) {
      this.channelManagementComponent = Preconditions.checkNotNull(channelManagementComponent);
      return this;
    }

    /**
     * Same null rule as the channel management setter.
     */
    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class if a setter
     * was never called. Each call makes a fresh component with its own DoubleCheck instances, so
     * two builds yield two separate write-back repositories and two activity scopes.
     */
    public StationGroupManagerComponent build() {
      Preconditions.checkBuilderRequirement(channelManagementComponent, ChannelManagementComponent.class);
      Preconditions.checkBuilderRequirement(contentServiceComponent, ContentServiceComponent.class);
      return new StationGroupManagerComponentImpl(channelManagementComponent, contentServiceComponent);
    }
  }

  // The channel management parent is not kept as a field; only the adapter providers capture it.
  // The content service parent is kept because inject reads several values from it directly.
  private static final class StationGroupManagerComponentImpl extends StationGroupManagerComponent {
    private final ContentServiceComponent contentServiceComponent;

    private final StationGroupManagerComponentImpl stationGroupManagerComponentImpl = this;

    /**
     * Shared by the category name resolver, the data view binder and the sources view model;
     * nothing is cached, so each get asks the parent for Resources again.
     */
    private Provider<Resources> resourcesProvider;

    private Provider<StationGroupCategoryNameResolverImpl> stationGroupCategoryNameResolverImplProvider;

    /**
     * Kept as the concrete _Factory type because StationGroupCategoryViewModelFactory_Impl.create
     * is given this value rather than a plain Provider.
     */
    private StationGroupCategoryViewModel_Factory stationGroupCategoryViewModelProvider;

    private Provider<StationGroupCategoryViewModelFactory> stationGroupCategoryViewModelFactoryProvider;

    private StationGroupCategoryViewBinder_Factory stationGroupCategoryViewBinderProvider;

    private Provider<StationGroupCategoryViewBinderFactory> stationGroupCategoryViewBinderFactoryProvider;

    /**
     * Memoized through DoubleCheck, so the write-back repository, the sources view model and the
     * activity's injected field all receive one and the same CoroutineScope.
     */
    private Provider<CoroutineScope> provideStationGroupManagerActivityScopeProvider;

    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<LiveTvSourcesDataAdapter> liveTvSourcesDataAdapterProvider;

    private Provider<LiveTvSourcesInvalidator> liveTvSourcesInvalidatorProvider;

    /**
     * One instance per component, shared by the rank use case, the key event handler and the
     * sources view model.
     */
    private Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider;

    private Provider<RankStationGroupUseCaseImpl> rankStationGroupUseCaseImplProvider;

    private Provider<StationGroupDeepLinkUseCaseImpl> stationGroupDeepLinkUseCaseImplProvider;

    private Provider<ActivityStarterWrapper> activityStarterWrapperProvider;

    private Provider<SelectedStationGroupDataSource> selectedStationGroupDataSourceProvider;

    private Provider<MetricRepository> metricRepositoryProvider;

    private Provider<StationGroupCapabilitiesRepository> stationGroupCapabilitiesRepositoryProvider;

    private Provider<StationGroupKeyEventHandlerImpl> stationGroupKeyEventHandlerImplProvider;

    /**
     * One instance per component, shared by every data view model and by the sources view model.
     */
    private Provider<FocusedStationGroupDataSourceImpl> focusedStationGroupDataSourceImplProvider;

    private Provider<StationGroupDisplayNameResolver> stationGroupDisplayNameResolverProvider;

    private Provider<StationGroupAccessibilityDataSource> stationGroupAccessibilityDataSourceProvider;

    private StationGroupDataViewModel_Factory stationGroupDataViewModelProvider;

    private Provider<StationGroupDataViewModelFactory> stationGroupDataViewModelFactoryProvider;

    private Provider<RequestManager> glideManagerProvider;

    private StationGroupDataViewBinder_Factory stationGroupDataViewBinderProvider;

    private Provider<StationGroupDataViewBinderFactory> stationGroupDataViewBinderFactoryProvider;

    private Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    /**
     * Memoized, so repeated gets return the same adapter.
     */
    private Provider<StationGroupListAdapter> stationGroupListAdapterProvider;

    private Provider<LiveTvSourcesViewModel> liveTvSourcesViewModelProvider;

    /**
     * Not memoized itself; it reaches the activity only through the wrapping
     * liveTvSourcesUIFactoryProvider.
     */
    private LiveTvSourcesUI_Factory liveTvSourcesUIProvider;

    private Provider<LiveTvSourcesUIFactory> liveTvSourcesUIFactoryProvider;

    /**
     * The content service parent is stored before initialize runs, although only inject reads the
     * stored field.
     */
    private StationGroupManagerComponentImpl(ChannelManagementComponent channelManagementComponentParam,
        ContentServiceComponent contentServiceComponentParam) {
      this.contentServiceComponent = contentServiceComponentParam;
      initialize(channelManagementComponentParam, contentServiceComponentParam);

    }

    /**
     * Assignment order is a dependency order: each create call reads fields assigned on earlier
     * lines, so moving a line above the one that sets its input would hand a null provider to that
     * factory.
     */
    private void initialize(ChannelManagementComponent channelManagementComponentParam,
        final ContentServiceComponent contentServiceComponentParam) {
      this.resourcesProvider = new ResourcesProvider(channelManagementComponentParam);
      // DoubleCheck makes one resolver, reused by category view models, data view models and the
      // sources view model.
      this.stationGroupCategoryNameResolverImplProvider = DoubleCheck.provider(StationGroupCategoryNameResolverImpl_Factory.create(resourcesProvider));
      // The raw (Provider) cast lets the provider of the concrete resolver go where the factory
      // declares a different provider type.
      this.stationGroupCategoryViewModelProvider = StationGroupCategoryViewModel_Factory.create((Provider) stationGroupCategoryNameResolverImplProvider);
      this.stationGroupCategoryViewModelFactoryProvider = StationGroupCategoryViewModelFactory_Impl.create(stationGroupCategoryViewModelProvider);
      this.stationGroupCategoryViewBinderProvider = StationGroupCategoryViewBinder_Factory.create(stationGroupCategoryViewModelFactoryProvider);
      this.stationGroupCategoryViewBinderFactoryProvider = StationGroupCategoryViewBinderFactory_Impl.create(stationGroupCategoryViewBinderProvider);
      // The module's scope factory is wrapped here, so the scope is created on first get and then
      // reused for the life of this component.
      this.provideStationGroupManagerActivityScopeProvider = DoubleCheck.provider(StationGroupManagerModule_Companion_ProvideStationGroupManagerActivityScopeFactory.create());
      // The next three adapters read the content service parent; they feed only the write-back
      // repository built below.
      this.ioDispatcherProvider = new IoDispatcherProvider(contentServiceComponentParam);
      this.liveTvSourcesDataAdapterProvider = new LiveTvSourcesDataAdapterProvider(contentServiceComponentParam);
      this.liveTvSourcesInvalidatorProvider = new LiveTvSourcesInvalidatorProvider(contentServiceComponentParam);
      // The repository receives the activity scope, the IO dispatcher, the data adapter and the
      // invalidator; being memoized, it is built at most once.
      this.liveTvSourcesWriteBackRepositoryProvider = DoubleCheck.provider(LiveTvSourcesWriteBackRepository_Factory.create(provideStationGroupManagerActivityScopeProvider, ioDispatcherProvider, liveTvSourcesDataAdapterProvider, liveTvSourcesInvalidatorProvider));
      // The rank use case wraps the shared write-back repository, so ranking and the key event
      // handler work against the same repository instance.
      this.rankStationGroupUseCaseImplProvider = DoubleCheck.provider(RankStationGroupUseCaseImpl_Factory.create(liveTvSourcesWriteBackRepositoryProvider));
      this.activityStarterWrapperProvider = new ActivityStarterWrapperProvider(channelManagementComponentParam);
      // Memoized deep-link use case built around the activity starter that the channel management
      // parent supplies.
      this.stationGroupDeepLinkUseCaseImplProvider = DoubleCheck.provider(StationGroupDeepLinkUseCaseImpl_Factory.create(activityStarterWrapperProvider));
      this.selectedStationGroupDataSourceProvider = new SelectedStationGroupDataSourceProvider(channelManagementComponentParam);
      this.metricRepositoryProvider = new MetricRepositoryProvider(contentServiceComponentParam);
      this.stationGroupCapabilitiesRepositoryProvider = new StationGroupCapabilitiesRepositoryProvider(channelManagementComponentParam);
      // Needs six inputs, two of them through raw casts. Both the rank use case and the write-back
      // repository reach it as the shared instances created above.
      this.stationGroupKeyEventHandlerImplProvider = DoubleCheck.provider(StationGroupKeyEventHandlerImpl_Factory.create((Provider) rankStationGroupUseCaseImplProvider, (Provider) stationGroupDeepLinkUseCaseImplProvider, selectedStationGroupDataSourceProvider, metricRepositoryProvider, liveTvSourcesWriteBackRepositoryProvider, stationGroupCapabilitiesRepositoryProvider));
      // Takes no inputs; memoized so the data view models and the sources view model share one
      // focused data source.
      this.focusedStationGroupDataSourceImplProvider = DoubleCheck.provider(FocusedStationGroupDataSourceImpl_Factory.create());
      this.stationGroupDisplayNameResolverProvider = new StationGroupDisplayNameResolverProvider(channelManagementComponentParam);
      // Memoized and passed both to the data view models and to the list adapter, so they work on
      // one accessibility data source.
      this.stationGroupAccessibilityDataSourceProvider = DoubleCheck.provider(StationGroupAccessibilityDataSource_Factory.create());
      // Not wrapped in DoubleCheck, so this factory is not memoized here, while the seven
      // dependencies it receives are mostly the shared instances above.
      this.stationGroupDataViewModelProvider = StationGroupDataViewModel_Factory.create((Provider) rankStationGroupUseCaseImplProvider, (Provider) stationGroupKeyEventHandlerImplProvider, (Provider) focusedStationGroupDataSourceImplProvider, stationGroupDisplayNameResolverProvider, (Provider) stationGroupCategoryNameResolverImplProvider, stationGroupAccessibilityDataSourceProvider, stationGroupCapabilitiesRepositoryProvider);
      this.stationGroupDataViewModelFactoryProvider = StationGroupDataViewModelFactory_Impl.create(stationGroupDataViewModelProvider);
      this.glideManagerProvider = new GlideManagerProvider(channelManagementComponentParam);
      // Each data view binder gets the view model factory, the image RequestManager from the
      // channel management parent, and Resources.
      this.stationGroupDataViewBinderProvider = StationGroupDataViewBinder_Factory.create(stationGroupDataViewModelFactoryProvider, glideManagerProvider, resourcesProvider);
      this.stationGroupDataViewBinderFactoryProvider = StationGroupDataViewBinderFactory_Impl.create(stationGroupDataViewBinderProvider);
      this.smartTvDeviceInfoRepositoryProvider = new SmartTvDeviceInfoRepositoryProvider(contentServiceComponentParam);
      // The adapter combines both binder factories with the shared accessibility data source and
      // device info, and is memoized.
      this.stationGroupListAdapterProvider = DoubleCheck.provider(StationGroupListAdapter_Factory.create(stationGroupCategoryViewBinderFactoryProvider, stationGroupDataViewBinderFactoryProvider, stationGroupAccessibilityDataSourceProvider, smartTvDeviceInfoRepositoryProvider));
      // Memoized; it shares the activity scope, write-back repository, rank use case, focused data
      // source and resolver with the list side of the graph.
      this.liveTvSourcesViewModelProvider = DoubleCheck.provider(LiveTvSourcesViewModel_Factory.create(provideStationGroupManagerActivityScopeProvider, resourcesProvider, liveTvSourcesWriteBackRepositoryProvider, (Provider) rankStationGroupUseCaseImplProvider, (Provider) focusedStationGroupDataSourceImplProvider, stationGroupCapabilitiesRepositoryProvider, (Provider) stationGroupCategoryNameResolverImplProvider));
      this.liveTvSourcesUIProvider = LiveTvSourcesUI_Factory.create(stationGroupListAdapterProvider, liveTvSourcesViewModelProvider);
      // This wrapped factory is what inject passes to the activity.
      this.liveTvSourcesUIFactoryProvider = LiveTvSourcesUIFactory_Impl.create(liveTvSourcesUIProvider);
    }

    /**
     * Writes all six fields on every call; two activities injected from one component receive the
     * same memoized scope and UI factory objects.
     */
    @Override
    public void inject(StationGroupManagerActivity activity) {
      injectStationGroupManagerActivity(activity);
    }

    private StationGroupManagerActivity injectStationGroupManagerActivity(
        StationGroupManagerActivity instance) {
      // The invalidator is read straight from the content service parent here, not through
      // liveTvSourcesInvalidatorProvider. checkNotNullFromComponent throws NullPointerException if
      // the parent returns null.
      StationGroupManagerActivity_MembersInjector.injectLiveTvSourcesInvalidator(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveTvSourcesInvalidator()));
      StationGroupManagerActivity_MembersInjector.injectLiveTvSourcesUIFactory(instance, liveTvSourcesUIFactoryProvider.get());
      // This is the same scope instance the write-back repository and the sources view model hold.
      StationGroupManagerActivity_MembersInjector.injectActivityCoroutineScope(instance, provideStationGroupManagerActivityScopeProvider.get());
      // The next three values are also read directly from the content service parent on each
      // inject, under the same null check.
      StationGroupManagerActivity_MembersInjector.injectCevicheMetrics(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()));
      StationGroupManagerActivity_MembersInjector.injectMetricRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.metricRepository()));
      StationGroupManagerActivity_MembersInjector.injectEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      return instance;
    }

    /**
     * Each adapter provider below follows one pattern: it holds a parent component and on every
     * get calls one accessor, with a null check, without caching. Being static, it keeps no
     * reference to the component implementation.
     */
    private static final class ResourcesProvider implements Provider<Resources> {
      private final ChannelManagementComponent channelManagementComponent;

      ResourcesProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public Resources get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.resources());
      }
    }

    /**
     * Supplies the IO dispatcher to the write-back repository.
     */
    private static final class IoDispatcherProvider implements Provider<CoroutineDispatcher> {
      private final ContentServiceComponent contentServiceComponent;

      IoDispatcherProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public CoroutineDispatcher get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.ioDispatcher());
      }
    }

    /**
     * Supplies the data adapter to the write-back repository.
     */
    private static final class LiveTvSourcesDataAdapterProvider implements Provider<LiveTvSourcesDataAdapter> {
      private final ContentServiceComponent contentServiceComponent;

      LiveTvSourcesDataAdapterProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveTvSourcesDataAdapter get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.liveTvSourcesDataAdapter());
      }
    }

    /**
     * Supplies the invalidator to the write-back repository; inject fetches its own copy from the
     * parent separately.
     */
    private static final class LiveTvSourcesInvalidatorProvider implements Provider<LiveTvSourcesInvalidator> {
      private final ContentServiceComponent contentServiceComponent;

      LiveTvSourcesInvalidatorProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveTvSourcesInvalidator get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.liveTvSourcesInvalidator());
      }
    }

    /**
     * Feeds the deep-link use case.
     */
    private static final class ActivityStarterWrapperProvider implements Provider<ActivityStarterWrapper> {
      private final ChannelManagementComponent channelManagementComponent;

      ActivityStarterWrapperProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public ActivityStarterWrapper get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.activityStarterWrapper());
      }
    }

    /**
     * Feeds the key event handler with the selected-group data source owned by the channel
     * management parent.
     */
    private static final class SelectedStationGroupDataSourceProvider implements Provider<SelectedStationGroupDataSource> {
      private final ChannelManagementComponent channelManagementComponent;

      SelectedStationGroupDataSourceProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public SelectedStationGroupDataSource get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.selectedStationGroupDataSource());
      }
    }

    /**
     * Feeds the key event handler; inject reads the metric repository from the parent directly
     * instead.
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
     * Passed to the key event handler, the data view models and the sources view model.
     */
    private static final class StationGroupCapabilitiesRepositoryProvider implements Provider<StationGroupCapabilitiesRepository> {
      private final ChannelManagementComponent channelManagementComponent;

      StationGroupCapabilitiesRepositoryProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public StationGroupCapabilitiesRepository get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.stationGroupCapabilitiesRepository());
      }
    }

    /**
     * Used only by the data view models.
     */
    private static final class StationGroupDisplayNameResolverProvider implements Provider<StationGroupDisplayNameResolver> {
      private final ChannelManagementComponent channelManagementComponent;

      StationGroupDisplayNameResolverProvider(ChannelManagementComponent channelManagementComponent) {
        this.channelManagementComponent = channelManagementComponent;
      }

      @Override
      public StationGroupDisplayNameResolver get() {
        return Preconditions.checkNotNullFromComponent(channelManagementComponent.stationGroupDisplayNameResolver());
      }
    }

    /**
     * Supplies the Glide RequestManager used by the data view binders.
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
     * Used only by the list adapter.
     */
    private static final class SmartTvDeviceInfoRepositoryProvider implements Provider<SmartTvDeviceInfoRepository> {
      private final ContentServiceComponent contentServiceComponent;

      SmartTvDeviceInfoRepositoryProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SmartTvDeviceInfoRepository get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository());
      }
    }
  }
}

/*
 * Builds and wires the Live TV settings object graph on top of a parent ContentServiceComponent,
 * which supplies the context, repositories, content client, metric sources and secure settings. A
 * caller gets a Builder, hands it the parent component and calls build. The resulting component
 * then fills the fields of settings activities and layouts through its inject methods, or hands
 * out the channel cache and a lazy ProviderManager. Objects wrapped with DoubleCheck are made once
 * per component and shared by every injection target, above all SettingsChannelCache, while the
 * private factory methods construct a fresh object on each call. Every value taken from the parent
 * is requested again on each use and must not be null.
 */
package com.amazon.tv.livetv.settings.dependencies;

import android.content.Context;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_export_channels.ChannelListExportActivity;
import com.amazon.tv.livetv.feature_export_channels.ChannelListExportActivity_MembersInjector;
import com.amazon.tv.livetv.feature_export_channels.ExportStationListUseCase;
import com.amazon.tv.livetv.feature_import_channels.ChannelListImportActivity;
import com.amazon.tv.livetv.feature_import_channels.ChannelListImportActivity_MembersInjector;
import com.amazon.tv.livetv.feature_import_channels.ImportStationListUseCase;
import com.amazon.tv.livetv.feature_manage_channels.ChannelManagementActivity;
import com.amazon.tv.livetv.feature_manage_channels.ChannelManagementActivity_MembersInjector;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache_Factory;
import com.amazon.tv.livetv.feature_manage_channels.ui.BaseChannelListLayout;
import com.amazon.tv.livetv.feature_manage_channels.ui.BaseChannelListLayout_MembersInjector;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelManagerTabUseCase;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelManagerTabManager;
import com.amazon.tv.livetv.feature_manage_favorites.FavoriteManagementActivity;
import com.amazon.tv.livetv.feature_manage_favorites.FavoriteManagementActivity_MembersInjector;
import com.amazon.tv.livetv.guide.stationlist.v1.data.ProviderManagerWrapper;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.settings.LiveTvSettings;
import com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity;
import com.amazon.tv.livetv.settings.LiveTvSettingsWithPConActivity_MembersInjector;
import com.amazon.tv.livetv.settings.LiveTvSettings_MembersInjector;
import com.amazon.tv.livetv.settings.SyncSourcesTvInputsDataSource;
import com.amazon.tv.livetv.settings.SyncSourcesTvInputsDataSource_Factory;
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelscan.ChannelScanWrapper;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferenceAdapterFactory;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesEnablementRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguageRegionRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.LanguageRegionRepository_Factory;
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageDataSource;
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageRepository;
import com.amazon.tv.livetv.settings.liveplayer.language.RegionalLanguagesDataSourceFactory;
import com.amazon.tv.livetv.settings.liveplayer.language.RegionalLanguagesDataSourceFactory_Factory;
import com.amazon.tv.livetv.settings.liveplayer.ui.LivePlayerTwoSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.DoNotTrackSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.HbbTvSettingsLayout;
import com.amazon.tv.livetv.settings.opappsettings.OpAppSettingsLayout;
import com.amazon.tv.livetv.settings.providermanagement.ProviderManagementActivity;
import com.amazon.tv.livetv.settings.providermanagement.ProviderManagementActivity_MembersInjector;
import com.amazon.tv.livetv.storage.FileProvider;
import com.amazon.tv.livetv.storage.StorageServiceWrapper;
import com.amazon.tv.livetv.utils.EnvironmentWrapper;
import com.amazon.tv.livetv.utils.ExternalStorageHelper;
import com.amazon.tv.sysappsinternal.StorageVolumeSettings;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Entry point for creating the settings component; instances are obtained only through builder(),
 * since the component class itself is private.
 */
public final class DaggerFTVLiveTvSettingsComponent {
  /**
   * Each call returns an independent Builder, so two built components do not share any
   * DoubleCheck-cached objects such as the channel cache.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required dependency, the parent ContentServiceComponent, before build()
   * creates the component.
   */
  public static final class Builder {
    private ContentServiceComponent contentServiceComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, so a caller cannot clear a previously
     * set parent by passing null; a later call with a non-null value replaces the earlier one.
     */
    public Builder contentServiceComponent(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = Preconditions.checkNotNull(contentServiceComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when contentServiceComponent() was never called, so an
     * unconfigured builder fails here rather than on the first injection.
     */
    public FTVLiveTvSettingsComponent build() {
      Preconditions.checkBuilderRequirement(contentServiceComponent, ContentServiceComponent.class);
      return new FTVLiveTvSettingsComponentImpl(contentServiceComponent);
    }
  }

  /**
   * Holds the parent component plus one Provider per binding; the providers are wired once in
   * initialize and then read by the accessor, inject and factory methods.
   */
  private static final class FTVLiveTvSettingsComponentImpl extends FTVLiveTvSettingsComponent {
    /**
     * Read directly by the private factory and inject methods for bindings that are not held in a
     * Provider field, so every such lookup asks the parent again.
     */
    private final ContentServiceComponent contentServiceComponent;

    private final FTVLiveTvSettingsComponentImpl fTVLiveTvSettingsComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<RegionalLanguagesDataSourceFactory> regionalLanguagesDataSourceFactoryProvider;

    private Provider<LiveTvLanguageDataSource> provideLiveTvLanguageDataSourceProvider;

    private Provider<LiveTvContentServiceClient> contentServiceClientProvider;

    private Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

    private Provider<Invalidator> invalidatorProvider;

    /**
     * Wrapped with DoubleCheck, so every activity and layout injected by this component, and both
     * station-list use cases, receive the same SettingsChannelCache instance and see the same
     * cached state.
     */
    private Provider<SettingsChannelCache> settingsChannelCacheProvider;

    private Provider<ProviderManager> providerManagerProvider;

    private Provider<ChannelScanDataSource> channelScanDataSourceProvider;

    private Provider<StationGroupDisplayNameResolver> provideStationGroupDisplayNameResolverProvider;

    private Provider<OperatorNameDataSource> provideOperatorNameDataSourceProvider;

    private Provider<LiveInputMetricSource> liveInputMetricSourceProvider;

    private Provider<SyncSourcesTvInputsDataSource> syncSourcesTvInputsDataSourceProvider;

    private Provider<LanguageRegionRepository> languageRegionRepositoryProvider;

    private Provider<LanguagePreferencesEnablementRepository> provideLanguagePreferencesEnablementRepositoryProvider;

    private Provider<OpAppLauncher> provideOpAppLauncherProvider;

    private Provider<LiveTvLanguageRepository> provideLiveTvLanguageRepositoryProvider;

    private Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

    private Provider<LanguagePreferenceAdapterFactory> provideLanguagePreferenceAdapterFactoryProvider;

    private Provider<LanguagePreferencesLayout> provideLanguagePreferencesLayoutProvider;

    /**
     * One shared instance feeds both the external storage helper and the export use case, so both
     * use the same file handling object.
     */
    private Provider<FileProvider> fileHelperProvider;

    private Provider<TimeProvider> timeProvider;

    private Provider<EnvironmentWrapper> environmentWrapperProvider;

    private Provider<StorageServiceWrapper> storageServiceWrapperProvider;

    private Provider<StorageVolumeSettings> storageVolumeSettingsProvider;

    /**
     * Shared by the export and import use cases; both therefore work through the same storage
     * helper instance within one component.
     */
    private Provider<ExternalStorageHelper> externalStorageExportProvider;

    private Provider<ExportStationListUseCase> exportStationListUseCaseProvider;

    private Provider<ImportStationListUseCase> importStationListUseCaseProvider;

    /**
     * The parent is stored before initialize runs; initialize itself only reads its parameter, and
     * the factory methods read the field later.
     */
    private FTVLiveTvSettingsComponentImpl(ContentServiceComponent contentServiceComponent) {
      this.contentServiceComponent = contentServiceComponent;
      initialize(contentServiceComponent);
    }

    /**
     * Builds a new manager on every call, but the settings channel cache it receives is the shared
     * one, so tab state built from the cache reflects the same data across managers.
     */
    private ChannelManagerTabManager channelManagerTabManager() {
      return new ChannelManagerTabManager(Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()), settingsChannelCacheProvider.get());
    }

    /**
     * A new use case and a new underlying manager are made each time, so every
     * ChannelManagementActivity injection gets its own pair.
     */
    private ChannelManagerTabUseCase channelManagerTabUseCase() {
      return new ChannelManagerTabUseCase(channelManagerTabManager());
    }

    /**
     * Called both when injecting LiveTvSettings and from activityStarterWrapper, and each call
     * yields a separate layout object.
     */
    private BroadcastReceptionSettingLayout broadcastReceptionSettingLayout() {
      return new BroadcastReceptionSettingLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
    }

    private HbbTvSettingsLayout hbbTvSettingsLayout() {
      return new HbbTvSettingsLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
    }

    private DoNotTrackSettingsLayout doNotTrackSettingsLayout() {
      return new DoNotTrackSettingsLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
    }

    /**
     * Creates a fresh adapter per call; injectLiveTvSettings calls it once directly and once
     * through opAppSettingsLayout, so the activity and the layout hold two different adapter
     * objects.
     */
    private OpAppManagerAdapter opAppManagerAdapter() {
      return new OpAppManagerAdapter(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()));
    }

    /**
     * The launcher comes from a DoubleCheck provider and is shared, while the adapter is new for
     * each layout.
     */
    private OpAppSettingsLayout opAppSettingsLayout() {
      return new OpAppSettingsLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), opAppManagerAdapter(), provideOpAppLauncherProvider.get());
    }

    private LivePlayerTwoSettingsLayout livePlayerTwoSettingsLayout() {
      return new LivePlayerTwoSettingsLayout(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
    }

    /**
     * Builds directly from the parent's context; this instance is separate from the one produced
     * through channelScanDataSourceProvider for the station group name resolver.
     */
    private ChannelScanDataSource channelScanDataSource() {
      return new ChannelScanDataSource(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()));
    }

    /**
     * Receives its own new ChannelScanDataSource, not one shared with BaseChannelListLayout.
     */
    private ChannelScanWrapper channelScanWrapper() {
      return new ChannelScanWrapper(Preconditions.checkNotNullFromComponent(contentServiceComponent.context()), channelScanDataSource());
    }

    /**
     * Combines a newly built broadcast reception layout with the parent's metrics object and
     * channel manager enablement repository.
     */
    private ActivityStarterWrapper activityStarterWrapper() {
      return new ActivityStarterWrapper(broadcastReceptionSettingLayout(), Preconditions.checkNotNullFromComponent(contentServiceComponent.cevicheMetrics()), Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
    }

    /**
     * Assignments must stay in dependency order: each factory captures the Provider fields passed
     * to it at this moment, so moving a line above the provider it reads would hand the factory a
     * null provider and fail on first use. For example, the cache on the next lines needs the
     * client, device info and invalidator adapters assigned first.
     */
    private void initialize(final ContentServiceComponent contentServiceComponent) {
      this.contentServiceClientProvider = new ContentServiceClientProvider(contentServiceComponent);
      this.smartTvDeviceInfoRepositoryProvider = new SmartTvDeviceInfoRepositoryProvider(contentServiceComponent);
      this.invalidatorProvider = new InvalidatorProvider(contentServiceComponent);
      // DoubleCheck makes the cache a lazily created single instance: the first get() builds it
      // from the three parent-backed providers, and later calls return that same object.
      this.settingsChannelCacheProvider = DoubleCheck.provider(SettingsChannelCache_Factory.create(contentServiceClientProvider , smartTvDeviceInfoRepositoryProvider , invalidatorProvider ));
      this.providerManagerProvider = new ProviderManagerProvider(contentServiceComponent);
      // Assigned before the first factory that reads it, the channel scan data source factory just
      // below; the cache above does not need it.
      this.contextProvider = new ContextProvider(contentServiceComponent);
      // Not wrapped in DoubleCheck, so this provider gives no caching of its own here.
      this.channelScanDataSourceProvider = ChannelScanDataSource_Factory.create(contextProvider );
      // The resolver is cached and depends on context, channel scan data and device info; the
      // operator name source on the next line wraps this single cached resolver.
      this.provideStationGroupDisplayNameResolverProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideStationGroupDisplayNameResolverFactory.create(contextProvider , channelScanDataSourceProvider , smartTvDeviceInfoRepositoryProvider ));
      this.provideOperatorNameDataSourceProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideOperatorNameDataSourceFactory.create(provideStationGroupDisplayNameResolverProvider ));
      this.liveInputMetricSourceProvider = new LiveInputMetricSourceProvider(contentServiceComponent);
      this.syncSourcesTvInputsDataSourceProvider = DoubleCheck.provider(SyncSourcesTvInputsDataSource_Factory.create(contextProvider ));
      // Left uncached, but its consumers, the enablement repository and the regional languages
      // factory, each capture it when they are built.
      this.languageRegionRepositoryProvider = LanguageRegionRepository_Factory.create(smartTvDeviceInfoRepositoryProvider );
      this.provideLanguagePreferencesEnablementRepositoryProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideLanguagePreferencesEnablementRepositoryFactory.create(languageRegionRepositoryProvider ));
      // The launcher, language data source, file helper, time and environment providers take no
      // inputs and each become a single cached instance.
      this.provideOpAppLauncherProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideOpAppLauncherFactory.create());
      this.provideLiveTvLanguageDataSourceProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideLiveTvLanguageDataSourceFactory.create());
      this.regionalLanguagesDataSourceFactoryProvider = RegionalLanguagesDataSourceFactory_Factory.create(languageRegionRepositoryProvider );
      // Needs both the language data source and the regional languages factory assigned above; the
      // resulting repository is then fed to the language preferences layout.
      this.provideLiveTvLanguageRepositoryProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideLiveTvLanguageRepositoryFactory.create(provideLiveTvLanguageDataSourceProvider , regionalLanguagesDataSourceFactoryProvider ));
      this.secureSettingsDataSourceProvider = new SecureSettingsDataSourceProvider(contentServiceComponent);
      this.provideLanguagePreferenceAdapterFactoryProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideLanguagePreferenceAdapterFactoryFactory.create(contextProvider ));
      // The layout is a cached single instance, so every LiveTvSettings injected by this component
      // receives the same LanguagePreferencesLayout object.
      this.provideLanguagePreferencesLayoutProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ProvideLanguagePreferencesLayoutFactory.create(provideLiveTvLanguageRepositoryProvider , secureSettingsDataSourceProvider , provideLanguagePreferenceAdapterFactoryProvider ));
      this.fileHelperProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_FileHelperFactory.create());
      this.timeProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_TimeProviderFactory.create());
      this.environmentWrapperProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_EnvironmentWrapperFactory.create());
      this.storageServiceWrapperProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_StorageServiceWrapperFactory.create(contextProvider ));
      this.storageVolumeSettingsProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_StorageVolumeSettingsFactory.create(contextProvider ));
      // Depends on four earlier cached providers plus context; all must already be assigned, which
      // is why the file helper, environment, storage service and storage volume lines precede it.
      this.externalStorageExportProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ExternalStorageExportProviderFactory.create(contextProvider , fileHelperProvider , environmentWrapperProvider , storageServiceWrapperProvider , storageVolumeSettingsProvider ));
      // The export use case combines the shared cache, file helper, time source and storage
      // helper; the import use case below reuses the same storage helper and cache.
      this.exportStationListUseCaseProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ExportStationListUseCaseFactory.create(settingsChannelCacheProvider , fileHelperProvider , timeProvider , externalStorageExportProvider ));
      this.importStationListUseCaseProvider = DoubleCheck.provider(FTVLiveTvSettingsModule_ImportStationListUseCaseFactory.create(externalStorageExportProvider , settingsChannelCacheProvider ));
    }

    /**
     * Returns the same cached instance that the inject methods place into activities, so callers
     * and injected screens share one cache.
     */
    @Override
    public SettingsChannelCache getSettingsChannelCache() {
      return settingsChannelCacheProvider.get();
    }

    /**
     * Each call wraps the provider in a new Lazy; that Lazy asks the parent for the
     * ProviderManager on its first get() and keeps the result, so separate calls to this method
     * produce separately cached handles.
     */
    @Override
    public Lazy<ProviderManager> getProviderManagerLazy() {
      return DoubleCheck.lazy(providerManagerProvider);
    }

    /**
     * The public inject overloads only forward to private helpers that set fields on an object the
     * caller already constructed; the helpers' return values are discarded here.
     */
    @Override
    public void inject(ChannelManagementActivity activity) {
      injectChannelManagementActivity(activity);
    }

    @Override
    public void inject(LiveTvSettings activity) {
      injectLiveTvSettings(activity);
    }

    @Override
    public void inject(LiveTvSettingsWithPConActivity activity) {
      injectLiveTvSettingsWithPConActivity(activity);
    }

    @Override
    public void inject(ProviderManagementActivity activity) {
      injectProviderManagementActivity(activity);
    }

    @Override
    public void inject(FavoriteManagementActivity activity) {
      injectFavoriteManagementActivity(activity);
    }

    @Override
    public void inject(BaseChannelListLayout channelListLayout) {
      injectBaseChannelListLayout(channelListLayout);
    }

    @Override
    public void inject(ChannelListExportActivity activity) {
      injectChannelListExportActivity(activity);
    }

    @Override
    public void inject(ChannelListImportActivity activity) {
      injectChannelListImportActivity(activity);
    }

    /**
     * Fills five fields; the tab use case is new per activity, while the channel cache and the
     * operator name source are the shared cached instances.
     */
    private ChannelManagementActivity injectChannelManagementActivity(
        ChannelManagementActivity instance) {
      ChannelManagementActivity_MembersInjector.injectMSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      ChannelManagementActivity_MembersInjector.injectMLiveInputMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      ChannelManagementActivity_MembersInjector.injectMChannelManagerTabUseCase(instance, channelManagerTabUseCase());
      ChannelManagementActivity_MembersInjector.injectMOperatorNameDataSource(instance, provideOperatorNameDataSourceProvider.get());
      ChannelManagementActivity_MembersInjector.injectMChannelManagerEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      return instance;
    }

    /**
     * Sets eighteen fields on the main settings activity, mixing shared cached objects, values
     * fetched from the parent and newly built layouts.
     */
    private LiveTvSettings injectLiveTvSettings(LiveTvSettings instance) {
      LiveTvSettings_MembersInjector.injectMSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      // Passes Lazy handles instead of instances, so the content client and input metric source
      // are requested from the parent only when the activity first calls get() on them.
      LiveTvSettings_MembersInjector.injectMContentServiceClient(instance, DoubleCheck.lazy(contentServiceClientProvider));
      LiveTvSettings_MembersInjector.injectMInputMetricSource(instance, DoubleCheck.lazy(liveInputMetricSourceProvider));
      LiveTvSettings_MembersInjector.injectMBroadcastReceptionSettingLayout(instance, broadcastReceptionSettingLayout());
      LiveTvSettings_MembersInjector.injectSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      LiveTvSettings_MembersInjector.injectMSecureSettingsDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource()));
      LiveTvSettings_MembersInjector.injectMSyncSourcesTvInputsDataSource(instance, syncSourcesTvInputsDataSourceProvider.get());
      LiveTvSettings_MembersInjector.injectMTvTrackCacheEnablementDataSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.tvTrackCacheEnablementDataSource()));
      LiveTvSettings_MembersInjector.injectMChannelManagerEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      // Both the enablement repository and the language preferences layout below come from cached
      // providers, while the HbbTV, do-not-track, operator app and live player two layouts are
      // built fresh.
      LiveTvSettings_MembersInjector.injectMLanguagePreferencesEnablementRepository(instance, provideLanguagePreferencesEnablementRepositoryProvider.get());
      LiveTvSettings_MembersInjector.injectMHbbTvSettingsLayout(instance, hbbTvSettingsLayout());
      LiveTvSettings_MembersInjector.injectMDoNotTrackSettingsLayout(instance, doNotTrackSettingsLayout());
      LiveTvSettings_MembersInjector.injectMOpAppSettingsLayout(instance, opAppSettingsLayout());
      LiveTvSettings_MembersInjector.injectMOpAppManagerAdapter(instance, opAppManagerAdapter());
      LiveTvSettings_MembersInjector.injectMLivePlayerTwoEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.livePlayerTwoEnablementRepository()));
      LiveTvSettings_MembersInjector.injectMLivePlayerTwoSettingsLayout(instance, livePlayerTwoSettingsLayout());
      LiveTvSettings_MembersInjector.injectMLanguagePreferencesLayout(instance, provideLanguagePreferencesLayoutProvider.get());
      // The scan wrapper is new per injection and carries its own newly made channel scan data
      // source.
      LiveTvSettings_MembersInjector.injectChannelScanWrapper(instance, channelScanWrapper());
      return instance;
    }

    /**
     * Only the shared channel cache is set on this activity.
     */
    private LiveTvSettingsWithPConActivity injectLiveTvSettingsWithPConActivity(
        LiveTvSettingsWithPConActivity instance) {
      LiveTvSettingsWithPConActivity_MembersInjector.injectMChannelCache(instance, settingsChannelCacheProvider.get());
      return instance;
    }

    /**
     * Fills the client, channel cache, metric source, operator name source and enablement
     * repository; all but the cache and name source are fetched from the parent at injection time.
     */
    private ProviderManagementActivity injectProviderManagementActivity(
        ProviderManagementActivity instance) {
      ProviderManagementActivity_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      ProviderManagementActivity_MembersInjector.injectMSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      ProviderManagementActivity_MembersInjector.injectMMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      ProviderManagementActivity_MembersInjector.injectMOperatorNameDataSource(instance, provideOperatorNameDataSourceProvider.get());
      ProviderManagementActivity_MembersInjector.injectMChannelManagerEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      return instance;
    }

    /**
     * Sets the shared channel cache and the parent's channel manager enablement repository.
     */
    private FavoriteManagementActivity injectFavoriteManagementActivity(
        FavoriteManagementActivity instance) {
      FavoriteManagementActivity_MembersInjector.injectMSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      FavoriteManagementActivity_MembersInjector.injectMChannelManagerEnablementRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.channelManagerEnablementRepository()));
      return instance;
    }

    /**
     * The parent's live input metric source is assigned to two separate fields here; both receive
     * whatever the parent returns at injection time.
     */
    private BaseChannelListLayout injectBaseChannelListLayout(BaseChannelListLayout instance) {
      BaseChannelListLayout_MembersInjector.injectMSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      BaseChannelListLayout_MembersInjector.injectMClient(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient()));
      BaseChannelListLayout_MembersInjector.injectMMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      BaseChannelListLayout_MembersInjector.injectMSmartTvDeviceInfoRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.smartTvDeviceInfoRepository()));
      BaseChannelListLayout_MembersInjector.injectMSimplifiedCxRepository(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.simplifiedCxRepository()));
      BaseChannelListLayout_MembersInjector.injectMLiveInputMetricSource(instance, Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource()));
      // A fresh ProviderManagerWrapper is constructed with no arguments for every layout injected.
      BaseChannelListLayout_MembersInjector.injectMProviderManagerWrapper(instance, new ProviderManagerWrapper());
      BaseChannelListLayout_MembersInjector.injectMChannelScanDataSource(instance, channelScanDataSource());
      // The activity starter is new per injection, so each layout gets its own broadcast reception
      // layout inside it.
      BaseChannelListLayout_MembersInjector.injectMActivityStarterWrapper(instance, activityStarterWrapper());
      return instance;
    }

    /**
     * Export receives the shared channel cache both directly and inside its use case, so both
     * refer to one object.
     */
    private ChannelListExportActivity injectChannelListExportActivity(
        ChannelListExportActivity instance) {
      ChannelListExportActivity_MembersInjector.injectSettingsChannelCache(instance, settingsChannelCacheProvider.get());
      ChannelListExportActivity_MembersInjector.injectExportStationListUseCase(instance, exportStationListUseCaseProvider.get());
      return instance;
    }

    /**
     * Import only gets its use case, which already holds the shared cache and storage helper.
     */
    private ChannelListImportActivity injectChannelListImportActivity(
        ChannelListImportActivity instance) {
      ChannelListImportActivity_MembersInjector.injectImportStationListUseCase(instance, importStationListUseCaseProvider.get());
      return instance;
    }

    /**
     * Adapts the parent component's contentServiceClient() method to a Provider so it can be
     * passed into factories and DoubleCheck wrappers; the sibling classes below follow the same
     * pattern for other parent bindings.
     */
    private static final class ContentServiceClientProvider implements Provider<LiveTvContentServiceClient> {
      private final ContentServiceComponent contentServiceComponent;

      ContentServiceClientProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveTvContentServiceClient get() {
        // Each get() calls the parent again, so whether the same client is returned depends on the
        // parent; a null result throws a NullPointerException.
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.contentServiceClient());
      }
    }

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

    /**
     * Supplies the invalidator used only by the settings channel cache factory.
     */
    private static final class InvalidatorProvider implements Provider<Invalidator> {
      private final ContentServiceComponent contentServiceComponent;

      InvalidatorProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public Invalidator get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.invalidator());
      }
    }

    /**
     * Backs both getProviderManagerLazy and no other binding in this component.
     */
    private static final class ProviderManagerProvider implements Provider<ProviderManager> {
      private final ContentServiceComponent contentServiceComponent;

      ProviderManagerProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public ProviderManager get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.providerManager());
      }
    }

    /**
     * Feeds the context into every factory that needs it, including the scan data source, storage
     * helpers and language adapter factory.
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
     * Used in LiveTvSettings through a Lazy; the other injection helpers call the parent's method
     * directly instead.
     */
    private static final class LiveInputMetricSourceProvider implements Provider<LiveInputMetricSource> {
      private final ContentServiceComponent contentServiceComponent;

      LiveInputMetricSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public LiveInputMetricSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.liveInputMetricSource());
      }
    }

    /**
     * Used only by the language preferences layout factory; the other layouts read secure settings
     * straight from the parent.
     */
    private static final class SecureSettingsDataSourceProvider implements Provider<SecureSettingsDataSource> {
      private final ContentServiceComponent contentServiceComponent;

      SecureSettingsDataSourceProvider(ContentServiceComponent contentServiceComponent) {
        this.contentServiceComponent = contentServiceComponent;
      }

      @Override
      public SecureSettingsDataSource get() {
        return Preconditions.checkNotNullFromComponent(contentServiceComponent.secureSettingsDataSource());
      }
    }
  }
}

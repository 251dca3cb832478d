package com.amazon.livetv.contentservice.dependencies;

import android.app.Application;
import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.ReceiverRegistrar_Factory;
import com.amazon.livetv.contentservice.db.DatabaseOpener;
import com.amazon.livetv.contentservice.db.DatabaseOpenerUtils_Factory;
import com.amazon.livetv.contentservice.db.DatabaseOpener_Factory;
import com.amazon.livetv.contentservice.db.DatabaseUpgrader_Factory;
import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory_Factory;
import com.amazon.livetv.contentservice.liveevent.card.CardFactory;
import com.amazon.livetv.contentservice.liveevent.card.CardFactory_Factory;
import com.amazon.livetv.contentservice.liveevent.card.UiEventRowUpdater_Factory;
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.LiveEventProviderAllowlistRepositoryImpl;
import com.amazon.livetv.contentservice.liveevent.repository.LiveEventProviderAllowlistRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.TifChannelRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.TifPreviewProgramRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordRegistry_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramDao_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.TifPreviewProgramLoader_Factory;
import com.amazon.livetv.contentservice.provider.ATSC3AntennaProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ATSC3AntennaProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.AnalogAntennaProviderConfiguration;
import com.amazon.livetv.contentservice.provider.AnalogAntennaProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.DefaultAntennaProviderConfiguration;
import com.amazon.livetv.contentservice.provider.DefaultAntennaProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.DefaultProtonTerrestrialProviderConfiguration;
import com.amazon.livetv.contentservice.provider.DefaultProtonTerrestrialProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.DefaultProviderConfigurationsRepositoryImpl;
import com.amazon.livetv.contentservice.provider.DefaultProviderConfigurationsRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.provider.DefaultSatelliteProviderConfiguration;
import com.amazon.livetv.contentservice.provider.DefaultSatelliteProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.Device4kSatelliteProviderConfiguration;
import com.amazon.livetv.contentservice.provider.Device4kSatelliteProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.FreeViewPlayProviderConfiguration;
import com.amazon.livetv.contentservice.provider.FreeViewPlayProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsProviderConfigurationDao_Factory;
import com.amazon.livetv.contentservice.provider.GcsProviderFactory;
import com.amazon.livetv.contentservice.provider.GcsProviderFactory_Factory;
import com.amazon.livetv.contentservice.provider.GcsProviderGroupConfigurationDao;
import com.amazon.livetv.contentservice.provider.GcsProviderGroupConfigurationDao_Factory;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao_Factory;
import com.amazon.livetv.contentservice.provider.JpAntennaProviderConfiguration;
import com.amazon.livetv.contentservice.provider.JpAntennaProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.JpProtonTerrestrialProviderConfiguration;
import com.amazon.livetv.contentservice.provider.JpProtonTerrestrialProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.provider.NonFreeViewPlayProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList_Factory;
import com.amazon.livetv.contentservice.provider.ProviderGroupFactory_Factory;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry_Factory;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever_Factory;
import com.amazon.livetv.contentservice.provider.ProviderRegistry_Factory;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences_Factory;
import com.amazon.livetv.contentservice.station.StationMetadataDao_Factory;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry_Factory;
import com.amazon.livetv.contentservice.station.StationRegistry_Factory;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao_Factory;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor_Factory;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.Invalidator_Factory;
import com.amazon.livetv.contentservice.sync.TifStationLoader_Factory;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter_Factory;
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider;
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider_Factory;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache_Factory;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache_Factory;
import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.StationsGroupDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource_Factory;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry_Factory;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry_Factory;
import com.amazon.livetv.livedeviceservice.repositories.StationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl_Factory;
import com.amazon.livetv.livedeviceservice.utility.StationKeyHelper_Factory;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.account.AccountManager_Factory;
import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource_Factory;
import com.amazon.tv.livetv.channelmanagement.ChannelManagementModule_ChannelManagerEnablementRepositoryFactory;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl_Factory;
import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl_Factory;
import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepositoryImpl;
import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSourceImpl_Factory;
import com.amazon.tv.livetv.metrics.repository.MinervaAggregationRepositoryImpl_Factory;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository_Factory;
import com.amazon.tv.livetv.utils.PackageManagerWrapper_Factory;
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser_Factory;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper_Factory;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class DaggerContentServiceComponent {

  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * Each provider field is set once by initialize and only read afterwards. Until initialize
     * runs, every field is null.
     */
    private Provider<ATSC3AntennaProviderConfiguration> aTSC3AntennaProviderConfigurationProvider;

    private Provider<AccountManager> accountManagerProvider;

    private Provider<AnalogAntennaProviderConfiguration> analogAntennaProviderConfigurationProvider;

    private Provider<Context> appContextProvider;

    private Provider<Application> applicationProvider;

    private Provider<CoroutineScope> applicationScopeProvider;

    private Provider<BuiltInInfoDataSourceImpl> builtInInfoDataSourceImplProvider;

    private Provider<CardFactory> cardFactoryProvider;

    private Provider<CardProducerClient> cardProducerClientProvider;

    private Provider<CardRefreshRecordDao> cardRefreshRecordDaoProvider;

    private Provider<CardRefreshRecordRegistry> cardRefreshRecordRegistryProvider;

    private Provider<CardSmartRefreshController> cardSmartRefreshControllerProvider;

    private Provider<ChannelExtensionDao> channelExtensionDaoProvider;

    private Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

    private Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider;

    private Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider;

    private Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7ASmartTvWeblabProvider;

    private Provider<LiveEventChannelNullCursorMetricDataSource> channelNullCursorMetricDataSourceProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<CountryOfPurchaseDataSource> countryOfPurchaseDataSourceProvider;

    private Provider<DatabaseOpener> databaseOpenerProvider;

    private Provider<DefaultAntennaProviderConfiguration> defaultAntennaProviderConfigurationProvider;

    private Provider<DefaultProtonTerrestrialProviderConfiguration> defaultProtonTerrestrialProviderConfigurationProvider;

    private Provider<DefaultProviderConfigurationsRepositoryImpl> defaultProviderConfigurationsRepositoryImplProvider;

    private Provider<DefaultSatelliteProviderConfiguration> defaultSatelliteProviderConfigurationProvider;

    private Provider<Device4kSatelliteProviderConfiguration> device4kSatelliteProviderConfigurationProvider;

    private Provider<DeviceInfoDataSourceImpl> deviceInfoDataSourceImplProvider;

    private Provider<DeviceResolutionInfoRepositoryImpl> deviceResolutionInfoRepositoryImplProvider;

    private Provider<DeviceSleepMonitor> deviceSleepMonitorProvider;

    private Provider<FeatureSetFilter> featureSetFilterProvider;

    private Provider<FireTvLiveDeviceServicePrimaryWeblab> fireTvLiveDeviceServicePrimaryWeblabProvider;

    private Provider<FireTvLiveDeviceServiceShadowModeWeblab> fireTvLiveDeviceServiceShadowModeWeblabProvider;

    private Provider<FreeViewPlayProviderConfiguration> freeViewPlayProviderConfigurationProvider;

    private Provider<GcsProviderConfigurationDao> gcsProviderConfigurationDaoProvider;

    private Provider<GcsProviderFactory> gcsProviderFactoryProvider;

    private Provider<GcsProviderGroupConfigurationDao> gcsProviderGroupConfigurationDaoProvider;

    private Provider<GcsUserProviderPreferenceDao> gcsUserProviderPreferenceDaoProvider;

    private Provider<GordonDatabase> gordonDatabaseProvider;

    private Provider<SupportSQLiteDatabase> gordonDatabaseSupportProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<JpAntennaProviderConfiguration> jpAntennaProviderConfigurationProvider;

    private Provider<JpProtonTerrestrialProviderConfiguration> jpProtonTerrestrialProviderConfigurationProvider;

    private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;

    private Provider<LDSStationDataSource> lDSStationDataSourceProvider;

    private Provider<LatencyTimeProvider> latencyTimeProvider;

    private Provider<LdsStationRegistry> ldsStationRegistryProvider;

    private Provider<ILiveDeviceClient> liveDeviceClientProvider;

    private Provider<LiveDeviceServiceStationGroupsCache> liveDeviceServiceStationGroupsCacheProvider;

    private Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider;

    private Provider<LiveEventPreviewProgramNullCursorMetricDataSource> liveEventPreviewProgramNullCursorMetricDataSourceProvider;

    private Provider<LiveEventProviderAllowlistRepositoryImpl> liveEventProviderAllowlistRepositoryImplProvider;

    private Provider<LiveEventRegistry> liveEventRegistryProvider;

    /**
     * Wires every provider field but builds no object. Each create call captures the provider
     * fields passed to it at that moment, so a field must be assigned before any later line passes
     * it on. Moving a line above the assignment of one of its arguments hands null to that
     * factory, and the failure only shows up on the first get() through that chain.
     */
    private void initialize(final Application applicationParam) {
      // Dagger's InstanceFactory rejects a null instance, so a null Application fails here, before
      // any other provider is wired.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck.provider memoises lazily: the wrapped factory runs once, on the first get(),
      // and every later get() from any thread returns that same object. Bindings created without
      // this wrapper, such as packageManagerWrapperProvider, build a new object on every get().
      this.appContextProvider = DoubleCheck.provider(ContentServiceModule_AppContextFactory.create(applicationProvider));
      this.deviceSleepMonitorProvider = DoubleCheck.provider(DeviceSleepMonitor_Factory.create());
      this.receiverRegistrarProvider = DoubleCheck.provider(ReceiverRegistrar_Factory.create(appContextProvider, deviceSleepMonitorProvider));
      this.mapAccountManagerProvider = DoubleCheck.provider(ContentServiceModule_MapAccountManagerFactory.create(appContextProvider));
      this.preferredMarketplaceDataSourceProvider = DoubleCheck.provider(PreferredMarketplaceDataSource_Factory.create());
      this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(appContextProvider, mapAccountManagerProvider, preferredMarketplaceDataSourceProvider));
      // The upgrader and utils factories are created inline and passed only here, so no other
      // binding in this component shares them.
      this.databaseOpenerProvider = DoubleCheck.provider(DatabaseOpener_Factory.create(appContextProvider, DatabaseUpgrader_Factory.create(), DatabaseOpenerUtils_Factory.create()));
      this.providerConfigurationChooserProvider = DoubleCheck.provider(ProviderConfigurationChooser_Factory.create());
      this.systemFeatureDataSourceProvider = DoubleCheck.provider(ContentServiceModule_SystemFeatureDataSourceFactory.create(appContextProvider));
      this.countryOfPurchaseDataSourceProvider = DoubleCheck.provider(ContentServiceModule_CountryOfPurchaseDataSourceFactory.create(systemFeatureDataSourceProvider, SystemPropertiesWrapper_Factory.create(), appContextProvider));
      // Unmemoised: device info below is memoised, so it takes one wrapper when it is first built.
      // Any other consumer gets a separate instance.
      this.packageManagerWrapperProvider = PackageManagerWrapper_Factory.create(appContextProvider);
      this.deviceInfoDataSourceImplProvider = DoubleCheck.provider(DeviceInfoDataSourceImpl_Factory.create(appContextProvider, countryOfPurchaseDataSourceProvider, packageManagerWrapperProvider));
      // The raw Provider casts here and below are needed because Provider is invariant in its type
      // argument. A Provider of an implementation class is not a Provider of any other type, so
      // the cast passes it where the factory's parameter is typed differently. The compiler no
      // longer checks that argument, so changing the field's type or the factory's signature is
      // not caught until get() fails at runtime.
      this.smartTvDeviceInfoRepositoryImplProvider = DoubleCheck.provider(SmartTvDeviceInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider, SystemPropertiesWrapper_Factory.create()));
      // These configuration providers are plain factories. Each get() makes a new configuration,
      // but all of them read the one memoised smart-TV device-info repository.
      this.jpAntennaProviderConfigurationProvider = JpAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.defaultAntennaProviderConfigurationProvider = DefaultAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.jpProtonTerrestrialProviderConfigurationProvider = JpProtonTerrestrialProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.defaultProtonTerrestrialProviderConfigurationProvider = DefaultProtonTerrestrialProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      // Memoised and built from the same memoised device-info data source as the smart-TV
      // repository, so both read one DeviceInfoDataSourceImpl.
      this.deviceResolutionInfoRepositoryImplProvider = DoubleCheck.provider(DeviceResolutionInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      this.device4kSatelliteProviderConfigurationProvider = Device4kSatelliteProviderConfiguration_Factory.create((Provider) deviceResolutionInfoRepositoryImplProvider);
      this.defaultSatelliteProviderConfigurationProvider = DefaultSatelliteProviderConfiguration_Factory.create((Provider) deviceResolutionInfoRepositoryImplProvider);
      this.freeViewPlayProviderConfigurationProvider = FreeViewPlayProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.nonFreeViewPlayProviderConfigurationProvider = NonFreeViewPlayProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.aTSC3AntennaProviderConfigurationProvider = ATSC3AntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.analogAntennaProviderConfigurationProvider = AnalogAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      // The option list is not memoised; each get() builds a new list from ten configuration
      // factories, each of them also unmemoised. The memoised provider on the next line asks for
      // it only once, on its own first get().
      this.providerConfigurationOptionListProvider = ProviderConfigurationOptionList_Factory.create(jpAntennaProviderConfigurationProvider, defaultAntennaProviderConfigurationProvider, jpProtonTerrestrialProviderConfigurationProvider, defaultProtonTerrestrialProviderConfigurationProvider, device4kSatelliteProviderConfigurationProvider, defaultSatelliteProviderConfigurationProvider, freeViewPlayProviderConfigurationProvider, nonFreeViewPlayProviderConfigurationProvider, aTSC3AntennaProviderConfigurationProvider, analogAntennaProviderConfigurationProvider);
      this.provideProviderConfigurationOptionsProvider = DoubleCheck.provider(ContentServiceModule_ProvideProviderConfigurationOptionsFactory.create(providerConfigurationChooserProvider, providerConfigurationOptionListProvider));
      this.localProviderConfigurationsRepositoryImplProvider = LocalProviderConfigurationsRepositoryImpl_Factory.create(provideProviderConfigurationOptionsProvider);
      this.defaultProviderConfigurationsRepositoryImplProvider = DefaultProviderConfigurationsRepositoryImpl_Factory.create((Provider) localProviderConfigurationsRepositoryImplProvider);
      this.featureSetFilterProvider = DoubleCheck.provider(FeatureSetFilter_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      this.loggingSupportSQLiteOpenHelperFactoryProvider = DoubleCheck.provider(LoggingSupportSQLiteOpenHelperFactory_Factory.create(SystemPropertiesWrapper_Factory.create()));
      // Six inputs, two of them raw casts. Both
      // defaultProviderConfigurationsRepositoryImplProvider and
      // localProviderConfigurationsRepositoryImplProvider are unmemoised, so building the database
      // may make fresh repository objects that are separate from those other consumers get.
      this.gordonDatabaseProvider = DoubleCheck.provider(ContentServiceModule_GordonDatabaseFactory.create(appContextProvider, databaseOpenerProvider, (Provider) defaultProviderConfigurationsRepositoryImplProvider, featureSetFilterProvider, loggingSupportSQLiteOpenHelperFactoryProvider, (Provider) localProviderConfigurationsRepositoryImplProvider));
      // Derived from the memoised database provider and memoised itself, so every DAO below that
      // takes gordonDatabaseSupportProvider shares one SupportSQLiteDatabase. Nothing is opened
      // until the first DAO or registry asks for it.
      this.gordonDatabaseSupportProvider = DoubleCheck.provider(ContentServiceModule_GordonDatabaseSupportFactory.create(gordonDatabaseProvider));
      this.wtfWrapperProvider = DoubleCheck.provider(ContentServiceModule_WtfWrapperFactory.create());
      // The same memoised wtfWrapperProvider is shared by this DAO, the preview-program loader and
      // the provider-group registry.
      this.previewProgramDaoProvider = DoubleCheck.provider(PreviewProgramDao_Factory.create(gordonDatabaseSupportProvider, wtfWrapperProvider));
      this.liveEventRegistryProvider = DoubleCheck.provider(LiveEventRegistry_Factory.create(previewProgramDaoProvider));
      this.gcsProviderConfigurationDaoProvider = DoubleCheck.provider(GcsProviderConfigurationDao_Factory.create(gordonDatabaseSupportProvider, featureSetFilterProvider, (Provider) localProviderConfigurationsRepositoryImplProvider));
      this.rawTifPreviewProgramDataSourceImplProvider = RawTifPreviewProgramDataSourceImpl_Factory.create(appContextProvider);
      this.rawTifChannelDataSourceImplProvider = RawTifChannelDataSourceImpl_Factory.create(appContextProvider);
      // Reads the memoised GCS provider-configuration DAO, which must already be assigned above.
      this.liveEventProviderAllowlistRepositoryImplProvider = LiveEventProviderAllowlistRepositoryImpl_Factory.create((Provider) gcsProviderConfigurationDaoProvider);
      this.channelNullCursorMetricDataSourceProvider = DoubleCheck.provider(ContentServiceModule_ChannelNullCursorMetricDataSourceFactory.create());
      // ContentServiceModule_Companion_WtferFactory.create() is called separately for each
      // repository and is not memoised here. Each repository may therefore get its own object,
      // unlike the shared wtfWrapperProvider.
      this.tifChannelRepositoryImplProvider = TifChannelRepositoryImpl_Factory.create((Provider) rawTifChannelDataSourceImplProvider, (Provider) liveEventProviderAllowlistRepositoryImplProvider, channelNullCursorMetricDataSourceProvider, ContentServiceModule_Companion_WtferFactory.create());
      this.liveEventPreviewProgramNullCursorMetricDataSourceProvider = DoubleCheck.provider(ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory.create());
      this.tifPreviewProgramRepositoryImplProvider = TifPreviewProgramRepositoryImpl_Factory.create((Provider) rawTifPreviewProgramDataSourceImplProvider, (Provider) tifChannelRepositoryImplProvider, liveEventPreviewProgramNullCursorMetricDataSourceProvider, ContentServiceModule_Companion_WtferFactory.create());
      this.objectMapperProvider = DoubleCheck.provider(ContentServiceModule_ObjectMapperFactory.create());
      this.tifPreviewProgramLoaderProvider = TifPreviewProgramLoader_Factory.create((Provider) tifPreviewProgramRepositoryImplProvider, objectMapperProvider, wtfWrapperProvider);
      // liveEventRegistryProvider is memoised, so this registry and the smart-refresh controller
      // below work on the same LiveEventRegistry instance.
      this.liveEventProviderRegistryProvider = DoubleCheck.provider(ContentServiceModule_LiveEventProviderRegistryFactory.create(appContextProvider, liveEventRegistryProvider, (Provider) gcsProviderConfigurationDaoProvider, tifPreviewProgramLoaderProvider));
      this.cardRefreshRecordDaoProvider = DoubleCheck.provider(CardRefreshRecordDao_Factory.create(gordonDatabaseSupportProvider));
      this.cardRefreshRecordRegistryProvider = DoubleCheck.provider(CardRefreshRecordRegistry_Factory.create(cardRefreshRecordDaoProvider));
      this.cardProducerClientProvider = DoubleCheck.provider(ContentServiceModule_CardProducerClientFactory.create(appContextProvider));
      // Unmemoised: the memoised row updater on the next line takes a CardFactory when it is
      // built. Other consumers of cardFactoryProvider would each get a new factory.
      this.cardFactoryProvider = CardFactory_Factory.create(cardProducerClientProvider, appContextProvider);
      // Shares the memoised cardProducerClientProvider and cardRefreshRecordDaoProvider with the
      // factory above and with the refresh-record registry.
      this.uiEventRowUpdaterProvider = DoubleCheck.provider(UiEventRowUpdater_Factory.create(cardProducerClientProvider, cardFactoryProvider, cardRefreshRecordDaoProvider, appContextProvider));
      // Must come after the live-event provider registry, the refresh-record registry and the row
      // updater, because all three are passed in here.
      this.cardSmartRefreshControllerProvider = DoubleCheck.provider(CardSmartRefreshController_Factory.create(appContextProvider, liveEventProviderRegistryProvider, cardRefreshRecordRegistryProvider, uiEventRowUpdaterProvider, liveEventRegistryProvider));
      this.workManagerProvider = DoubleCheck.provider(ContentServiceModule_WorkManagerFactory.create());
      this.builtInInfoDataSourceImplProvider = DoubleCheck.provider(BuiltInInfoDataSourceImpl_Factory.create(appContextProvider));
      // Unmemoised loader: each get() builds a new TifStationLoader over the shared database
      // handle and DAOs.
      this.tifStationLoaderProvider = TifStationLoader_Factory.create(appContextProvider, gordonDatabaseSupportProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, builtInInfoDataSourceImplProvider);
      this.stationMetadataDaoProvider = DoubleCheck.provider(StationMetadataDao_Factory.create(appContextProvider, gordonDatabaseSupportProvider));
      this.sharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_SharedPrefsFactory.create(appContextProvider));
      this.latencyTimeProvider = DoubleCheck.provider(LatencyTimeProvider_Factory.create());
      this.minervaClientDataSourceImplProvider = DoubleCheck.provider(MinervaClientDataSourceImpl_Factory.create(appContextProvider, countryOfPurchaseDataSourceProvider));
      this.minervaAggregationRepositoryImplProvider = DoubleCheck.provider(MinervaAggregationRepositoryImpl_Factory.create());
      // One CoroutineScope per component. It is shared by the metric repository, the shadow-mode
      // station registry and the channel-manager enablement repository.
      this.applicationScopeProvider = DoubleCheck.provider(ContentServiceModule_ApplicationScopeFactory.create());
      // Must follow applicationScopeProvider, which is assigned on the line above.
      this.minervaMetricRepositoryProvider = DoubleCheck.provider(MinervaMetricRepository_Factory.create((Provider) minervaClientDataSourceImplProvider, (Provider) minervaAggregationRepositoryImplProvider, applicationScopeProvider));
      this.shadowModeMetricsHelperProvider = DoubleCheck.provider(ShadowModeMetricsHelper_Factory.create(latencyTimeProvider, minervaMetricRepositoryProvider));
      // This DAO and the station-preference DAO below share the memoised metrics helper and,
      // through it, one MinervaMetricRepository.
      this.gcsUserProviderPreferenceDaoProvider = DoubleCheck.provider(GcsUserProviderPreferenceDao_Factory.create(appContextProvider, gordonDatabaseSupportProvider, sharedPrefsProvider, shadowModeMetricsHelperProvider));
      this.userStationPreferenceDaoProvider = DoubleCheck.provider(UserStationPreferenceDao_Factory.create(gordonDatabaseSupportProvider, shadowModeMetricsHelperProvider, (Provider) minervaMetricRepositoryProvider));
      this.stationMetadataRegistryProvider = DoubleCheck.provider(StationMetadataRegistry_Factory.create(stationMetadataDaoProvider));
      this.invalidatorProvider = DoubleCheck.provider(Invalidator_Factory.create());
      // The executor factory is created inline and is not memoised here. The profile registry is
      // memoised, so it asks for an executor only when it is first built.
      this.profileRegistryProvider = DoubleCheck.provider(ContentServiceModule_ProfileRegistryFactory.create(appContextProvider, (Provider) gcsUserProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, mapAccountManagerProvider, (Provider) gcsProviderConfigurationDaoProvider, invalidatorProvider, ContentServiceModule_ExecutorServiceFactory.create()));
      // stationMetadataRegistryProvider, profileRegistryProvider and invalidatorProvider must all
      // be assigned above this line. The memoised invalidatorProvider is the same Invalidator
      // handed to the profile, provider-group and provider registries.
      this.stationRegistryProvider = DoubleCheck.provider(StationRegistry_Factory.create(stationMetadataRegistryProvider, profileRegistryProvider, invalidatorProvider));
      this.tvContractDataSourceProvider = DoubleCheck.provider(TvContractDataSource_Factory.create());
      // Unmemoised: each get() builds a new StationKeyHelper from the memoised built-in and
      // device-info sources.
      this.stationKeyHelperProvider = StationKeyHelper_Factory.create((Provider) builtInInfoDataSourceImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.liveDeviceClientProvider = DoubleCheck.provider(ContentServiceModule_LiveDeviceClientFactory.create());
      // The data source is not memoised, but the memoised stations cache takes it once when first
      // built.
      this.lDSStationDataSourceProvider = LDSStationDataSource_Factory.create(liveDeviceClientProvider);
      this.liveDeviceServiceStationsCacheProvider = DoubleCheck.provider(LiveDeviceServiceStationsCache_Factory.create(lDSStationDataSourceProvider));
      this.stationRepositoryProvider = DoubleCheck.provider(StationRepository_Factory.create(liveDeviceServiceStationsCacheProvider));
      // Reads from gordonDatabaseProvider itself, not from the support handle. It still depends on
      // the same memoised database instance as the DAOs that use gordonDatabaseSupportProvider.
      this.channelExtensionDaoProvider = DoubleCheck.provider(ContentServiceModule_ChannelExtensionDaoFactory.create(gordonDatabaseProvider));
      this.ldsStationRegistryProvider = DoubleCheck.provider(LdsStationRegistry_Factory.create(profileRegistryProvider, tvContractDataSourceProvider, stationKeyHelperProvider, stationRepositoryProvider, channelExtensionDaoProvider));
      // Built from the memoised account manager, which needs its map account manager and
      // marketplace source assigned near the top.
      this.configurationManagerProvider = DoubleCheck.provider(AppConfigurationModule_ConfigurationManagerFactory.create(appContextProvider, accountManagerProvider));
      // One weblab SharedPreferences shared by both live-device-service weblabs below.
      this.weblabSharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_WeblabSharedPrefsFactory.create(appContextProvider));
      this.fireTvLiveDeviceServiceShadowModeWeblabProvider = DoubleCheck.provider(FireTvLiveDeviceServiceShadowModeWeblab_Factory.create(weblabSharedPrefsProvider));
      this.sharedPreferenceDataSourceProvider = SharedPreferenceDataSource_Factory.create(sharedPrefsProvider);
      // Left unmemoised while the LDS enablement use case below is memoised. The memoised
      // shadow-mode station registry still asks for it only when it is first built.
      this.shadowModeEnablementUseCaseProvider = ShadowModeEnablementUseCase_Factory.create(configurationManagerProvider, fireTvLiveDeviceServiceShadowModeWeblabProvider, SystemPropertiesWrapper_Factory.create(), sharedPreferenceDataSourceProvider);
      this.fireTvLiveDeviceServicePrimaryWeblabProvider = DoubleCheck.provider(FireTvLiveDeviceServicePrimaryWeblab_Factory.create(weblabSharedPrefsProvider));
      this.lDSEnablementUseCaseImplProvider = DoubleCheck.provider(LDSEnablementUseCaseImpl_Factory.create(configurationManagerProvider, fireTvLiveDeviceServicePrimaryWeblabProvider, SystemPropertiesWrapper_Factory.create(), sharedPreferenceDataSourceProvider));
      this.stationComparisonLoggerProvider = DoubleCheck.provider(StationComparisonLogger_Factory.create());
      // Needs the station registry, the LDS station registry, both enablement use cases, the
      // comparison logger and the metrics helper already assigned. Any of these moved below this
      // line would be captured as null.
      this.shadowModeStationRegistryProvider = DoubleCheck.provider(ShadowModeStationRegistry_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), stationRegistryProvider, ldsStationRegistryProvider, shadowModeEnablementUseCaseProvider, (Provider) lDSEnablementUseCaseImplProvider, stationComparisonLoggerProvider, shadowModeMetricsHelperProvider));
      this.providerUserSharedPreferencesProvider = ProviderUserSharedPreferences_Factory.create(appContextProvider);
      this.providerNameRetrieverProvider = DoubleCheck.provider(ProviderNameRetriever_Factory.create());
      this.channelManagerTwo7ABetaWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ABetaWeblab_Factory.create());
      this.channelManagerTwo7ASmartTvWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ASmartTvWeblab_Factory.create());
      this.channelManagerTwo7ASMPWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ASMPWeblab_Factory.create());
      // Shares applicationScopeProvider, deviceInfoDataSourceImplProvider and
      // configurationManagerProvider with the bindings above. The three channel-manager weblabs
      // are memoised, so each exists once.
      this.channelManagerEnablementRepositoryProvider = DoubleCheck.provider(ChannelManagementModule_ChannelManagerEnablementRepositoryFactory.create(applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) deviceInfoDataSourceImplProvider, channelManagerTwo7ABetaWeblabProvider, channelManagerTwo7ASmartTvWeblabProvider, channelManagerTwo7ASMPWeblabProvider, configurationManagerProvider));
      // Unmemoised provider factory. It must come after the shadow-mode station registry and
      // channel-manager enablement providers, which it captures.
      this.gcsProviderFactoryProvider = GcsProviderFactory_Factory.create(appContextProvider, (Provider) gcsProviderConfigurationDaoProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, providerUserSharedPreferencesProvider, providerNameRetrieverProvider, channelManagerEnablementRepositoryProvider);
      this.gcsProviderGroupConfigurationDaoProvider = DoubleCheck.provider(GcsProviderGroupConfigurationDao_Factory.create(gordonDatabaseSupportProvider));
      // Unmemoised, like the GCS provider factory. The memoised provider-group registry on the
      // next line captures it.
      this.providerGroupFactoryProvider = ProviderGroupFactory_Factory.create((Provider) gcsProviderGroupConfigurationDaoProvider, (Provider) shadowModeStationRegistryProvider);
      this.providerGroupRegistryProvider = DoubleCheck.provider(ProviderGroupRegistry_Factory.create(providerGroupFactoryProvider, (Provider) gcsProviderGroupConfigurationDaoProvider, invalidatorProvider, wtfWrapperProvider));
      // Eleven inputs. providerGroupRegistryProvider and stationMetadataDaoProvider must be
      // assigned before this line. Several of the inputs are passed through raw casts, so type
      // mismatches here only fail at runtime.
      this.providerRegistryProvider = DoubleCheck.provider(ProviderRegistry_Factory.create((Provider) gcsProviderFactoryProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) gcsProviderGroupConfigurationDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, profileRegistryProvider, invalidatorProvider, providerUserSharedPreferencesProvider, (Provider) shadowModeStationRegistryProvider, appContextProvider, providerGroupRegistryProvider, stationMetadataDaoProvider));
      // Each get() of the data source makes a new one over the shared live-device client. The
      // memoised groups cache on the next line takes one when it is first built.
      this.stationsGroupDataSourceProvider = StationsGroupDataSource_Factory.create(liveDeviceClientProvider);
      this.liveDeviceServiceStationGroupsCacheProvider = DoubleCheck.provider(LiveDeviceServiceStationGroupsCache_Factory.create(stationsGroupDataSourceProvider));
    }
  }
}

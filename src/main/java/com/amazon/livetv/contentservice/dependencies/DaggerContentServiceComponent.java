/*
 * Builds and holds the content service's whole object graph with Dagger. A Builder takes the
 * Application. ContentServiceComponentImpl then wires one Provider field per binding in four
 * initialize passes that run in a fixed order, so each line may only read fields assigned above
 * it. Bindings wrapped in DoubleCheck.provider are created once, on first get, and shared by every
 * consumer; bare factory providers build a new object on each get. Three DelegateFactory
 * placeholders (the EPG service client, the sync scheduler and the hub) let objects that need each
 * other be wired before either exists. After construction, accessor methods hand out singletons or
 * fresh objects, and inject methods fill the fields of services, receivers, workers and content
 * providers that the platform creates itself.
 */
package com.amazon.livetv.contentservice.dependencies;

import amazon.media.tv.dvr.parser.TvRecordedProgramDataParser;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;
import com.amazon.alexa.router.capabilityagent.discovery.EndpointDiscoveryClient;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livedevicesdk.client.ILiveDeviceClient;
import com.amazon.livetv.contentservice.AppState;
import com.amazon.livetv.contentservice.AppState_Factory;
import com.amazon.livetv.contentservice.ContentService;
import com.amazon.livetv.contentservice.ContentServiceWorkerFactory;
import com.amazon.livetv.contentservice.ContentService_MembersInjector;
import com.amazon.livetv.contentservice.LiveTvDbLogProvider;
import com.amazon.livetv.contentservice.LiveTvDbLogProvider_MembersInjector;
import com.amazon.livetv.contentservice.ReceiverRegistrar;
import com.amazon.livetv.contentservice.ReceiverRegistrar_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientDataStoreDataSourceImpl;
import com.amazon.livetv.contentservice.ambient.AmbientDataStoreDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientHubImpl;
import com.amazon.livetv.contentservice.ambient.AmbientHubImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientProgramAiringsRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientProgramAiringsRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientProgramLineupRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientProgramLineupRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientStationRepositoryImpl;
import com.amazon.livetv.contentservice.ambient.AmbientStationRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase;
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase_Factory;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.cache.GenreManager_Factory;
import com.amazon.livetv.contentservice.capability.AddOrUpdateEndpointRequestBuilder;
import com.amazon.livetv.contentservice.capability.AddOrUpdateEndpointRequestBuilder_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientMetricsImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityClientMetricsImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityRespositoryMetricsImpl;
import com.amazon.livetv.contentservice.capability.AlexaCapabilityRespositoryMetricsImpl_Factory;
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase;
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase_Factory;
import com.amazon.livetv.contentservice.capability.InstalledAlexaCapabilityDataSourceImpl;
import com.amazon.livetv.contentservice.capability.InstalledAlexaCapabilityDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.capability.InstalledCapabilityProvider;
import com.amazon.livetv.contentservice.capability.InstalledCapabilityProvider_Factory;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilityDataSourceImpl;
import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilityDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.capability.UnpublishedAlexaCapabilityChangeRepositoryImpl;
import com.amazon.livetv.contentservice.capability.UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseOpener;
import com.amazon.livetv.contentservice.db.DatabaseOpenerUtils_Factory;
import com.amazon.livetv.contentservice.db.DatabaseOpener_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeDataSourceImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricDataSourceImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepositoryImpl;
import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.db.DatabaseUpgrader_Factory;
import com.amazon.livetv.contentservice.db.EventDAO;
import com.amazon.livetv.contentservice.db.EventDAO_Factory;
import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory;
import com.amazon.livetv.contentservice.db.LoggingSupportSQLiteOpenHelperFactory_Factory;
import com.amazon.livetv.contentservice.db.ProgramDAO;
import com.amazon.livetv.contentservice.db.ProgramDAO_Factory;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO;
import com.amazon.livetv.contentservice.db.ProgramDetailBucketDAO_Factory;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO;
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO_Factory;
import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper;
import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper_Factory;
import com.amazon.livetv.contentservice.db.StationSyncStatusDao;
import com.amazon.livetv.contentservice.db.StationSyncStatusDao_Factory;
import com.amazon.livetv.contentservice.db.GcsProgramAiringDatabaseModel_Factory;
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel;
import com.amazon.livetv.contentservice.db.TifProgramAiringDatabaseModel_Factory;
import com.amazon.livetv.contentservice.db.TifProgramMetricsImpl;
import com.amazon.livetv.contentservice.db.TifProgramMetricsImpl_Factory;
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor_Factory;
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService;
import com.amazon.livetv.contentservice.liveevent.LiveEventCardsRefreshSyncService_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService;
import com.amazon.livetv.contentservice.liveevent.PreviewProgramsSyncService_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.card.CardFactory;
import com.amazon.livetv.contentservice.liveevent.card.CardFactory_Factory;
import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver;
import com.amazon.livetv.contentservice.liveevent.card.CardRefreshReceiver_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver;
import com.amazon.livetv.contentservice.liveevent.card.ProvideCardsReceiver_MembersInjector;
import com.amazon.livetv.contentservice.liveevent.card.UiEventRowUpdater;
import com.amazon.livetv.contentservice.liveevent.card.UiEventRowUpdater_Factory;
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventChannelNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.LiveEventPreviewProgramNullCursorMetricDataSource;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSourceImpl;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifChannelDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSourceImpl;
import com.amazon.livetv.contentservice.liveevent.datasource.RawTifPreviewProgramDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.LiveEventProviderAllowlistRepositoryImpl;
import com.amazon.livetv.contentservice.liveevent.repository.LiveEventProviderAllowlistRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.TifChannelRepositoryImpl;
import com.amazon.livetv.contentservice.liveevent.repository.TifChannelRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.repository.TifPreviewProgramRepositoryImpl;
import com.amazon.livetv.contentservice.liveevent.repository.TifPreviewProgramRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordRegistry_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventDbUpdater;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventDbUpdater_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventProviderRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry;
import com.amazon.livetv.contentservice.liveevent.sync.LiveEventRegistry_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramDao;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramDao_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync_Factory;
import com.amazon.livetv.contentservice.liveevent.sync.TifPreviewProgramLoader;
import com.amazon.livetv.contentservice.liveevent.sync.TifPreviewProgramLoader_Factory;
import com.amazon.livetv.contentservice.model.StationTagTranslator;
import com.amazon.livetv.contentservice.model.StationTagTranslator_Factory;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSource;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl;
import com.amazon.livetv.contentservice.profile.AmazonProfileDataSourceImpl_Factory;
import com.amazon.livetv.contentservice.profile.ProfilePreferenceRepositoryImpl;
import com.amazon.livetv.contentservice.profile.ProfilePreferenceRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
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
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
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
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepositoryImpl;
import com.amazon.livetv.contentservice.provider.LocalProviderConfigurationsRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider;
import com.amazon.livetv.contentservice.provider.NetworkConnectivityProvider_Factory;
import com.amazon.livetv.contentservice.provider.NonFreeViewPlayProviderConfiguration;
import com.amazon.livetv.contentservice.provider.NonFreeViewPlayProviderConfiguration_Factory;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationOptionList_Factory;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.contentservice.provider.ProviderGroupFactory;
import com.amazon.livetv.contentservice.provider.ProviderGroupFactory_Factory;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry_Factory;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.ProviderManager_Factory;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever_Factory;
import com.amazon.livetv.contentservice.provider.ProviderRegistry;
import com.amazon.livetv.contentservice.provider.ProviderRegistry_Factory;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences;
import com.amazon.livetv.contentservice.provider.ProviderUserSharedPreferences_Factory;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync_Factory;
import com.amazon.livetv.contentservice.provider.sync.ProviderConfigurationUpdater;
import com.amazon.livetv.contentservice.provider.sync.ProviderConfigurationUpdater_Factory;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSyncService_MembersInjector;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync_Factory;
import com.amazon.livetv.contentservice.provider.sync.UserProviderPreferenceMonitor;
import com.amazon.livetv.contentservice.provider.sync.UserProviderPreferenceMonitor_Factory;
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview;
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview_Factory;
import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup;
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup_Factory;
import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.resolver.Hub_Factory;
import com.amazon.livetv.contentservice.resolver.ModelUriRouter;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.MultiSourceProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup;
import com.amazon.livetv.contentservice.resolver.PreferredProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProfileLookup;
import com.amazon.livetv.contentservice.resolver.ProfileLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProgramSearch;
import com.amazon.livetv.contentservice.resolver.ProgramSearch_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup;
import com.amazon.livetv.contentservice.resolver.ProviderAppAsinsLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderGroupListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderListLookup;
import com.amazon.livetv.contentservice.resolver.ProviderListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderLookup;
import com.amazon.livetv.contentservice.resolver.ProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderStationSort;
import com.amazon.livetv.contentservice.resolver.ProviderStationSort_Factory;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.StationAdMixList;
import com.amazon.livetv.contentservice.resolver.StationAdMixList_Factory;
import com.amazon.livetv.contentservice.resolver.StationGroupItemLookup;
import com.amazon.livetv.contentservice.resolver.StationGroupItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationGroupListLookup;
import com.amazon.livetv.contentservice.resolver.StationGroupListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationItemLookup;
import com.amazon.livetv.contentservice.resolver.StationItemLookupBy;
import com.amazon.livetv.contentservice.resolver.StationItemLookupBy_Factory;
import com.amazon.livetv.contentservice.resolver.StationItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationListOrderedByRecentTuned;
import com.amazon.livetv.contentservice.resolver.StationListOrderedByRecentTuned_Factory;
import com.amazon.livetv.contentservice.resolver.StationListOrderedForPlayerOnNow;
import com.amazon.livetv.contentservice.resolver.StationListOrderedForPlayerOnNow_Factory;
import com.amazon.livetv.contentservice.resolver.StationProgramLineupLookup;
import com.amazon.livetv.contentservice.resolver.StationProgramLineupLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationProviderLookup;
import com.amazon.livetv.contentservice.resolver.StationProviderLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationRecentTuned;
import com.amazon.livetv.contentservice.resolver.StationRecentTuned_Factory;
import com.amazon.livetv.contentservice.resolver.StationTagAddRemove;
import com.amazon.livetv.contentservice.resolver.StationTagAddRemove_Factory;
import com.amazon.livetv.contentservice.resolver.StationTouch;
import com.amazon.livetv.contentservice.resolver.StationTouch_Factory;
import com.amazon.livetv.contentservice.resolver.StationUriToStationListLookup;
import com.amazon.livetv.contentservice.resolver.StationUriToStationListLookup_Factory;
import com.amazon.livetv.contentservice.resolver.StationUserRankBulkUpdate;
import com.amazon.livetv.contentservice.resolver.StationUserRankBulkUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.StationUserRankUpdate;
import com.amazon.livetv.contentservice.resolver.StationUserRankUpdate_Factory;
import com.amazon.livetv.contentservice.resolver.TifProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.TifProgramAiringItemLookup_Factory;
import com.amazon.livetv.contentservice.resolver.UserProviderUpdate;
import com.amazon.livetv.contentservice.resolver.UserProviderUpdate_Factory;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCaseImpl;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataDao_Factory;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry_Factory;
import com.amazon.livetv.contentservice.station.StationProvider;
import com.amazon.livetv.contentservice.station.StationProvider_MembersInjector;
import com.amazon.livetv.contentservice.station.StationRegistry;
import com.amazon.livetv.contentservice.station.StationRegistry_Factory;
import com.amazon.livetv.contentservice.station.TunedStationUseCaseImpl;
import com.amazon.livetv.contentservice.station.TunedStationUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao_Factory;
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver;
import com.amazon.livetv.contentservice.sync.AccountChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.AmzEpgAdapter;
import com.amazon.livetv.contentservice.sync.AmzEpgAdapter_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer;
import com.amazon.livetv.contentservice.sync.AmzGuideProgramSyncer_Factory;
import com.amazon.livetv.contentservice.sync.AmzGuideSync;
import com.amazon.livetv.contentservice.sync.AmzGuideSync_Factory;
import com.amazon.livetv.contentservice.sync.AmzStationMatcher;
import com.amazon.livetv.contentservice.sync.AmzStationMatcher_Factory;
import com.amazon.livetv.contentservice.sync.BatchScheduleFetcher;
import com.amazon.livetv.contentservice.sync.BatchScheduleFetcher_Factory;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCaseImpl;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor_Factory;
import com.amazon.livetv.contentservice.sync.ExternalRecentUpdater;
import com.amazon.livetv.contentservice.sync.ExternalRecentUpdater_Factory;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver;
import com.amazon.livetv.contentservice.sync.ExternalTuneReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver;
import com.amazon.livetv.contentservice.sync.GlobalSyncReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.GuidePrefetchDatesProvider_Factory;
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver;
import com.amazon.livetv.contentservice.sync.InputSourcePreferenceReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.Invalidator_Factory;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver;
import com.amazon.livetv.contentservice.sync.LiveRoutingInfoChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.LocationUpdateService;
import com.amazon.livetv.contentservice.sync.LocationUpdateService_MembersInjector;
import com.amazon.livetv.contentservice.sync.LostPreferenceCheckUseCaseImpl;
import com.amazon.livetv.contentservice.sync.LostPreferenceCheckUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver;
import com.amazon.livetv.contentservice.sync.NetworkConnectivityChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.InternalCommandReceiver;
import com.amazon.livetv.contentservice.sync.InternalCommandReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.OnUpdateReceiver;
import com.amazon.livetv.contentservice.sync.OnUpdateReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.ProviderReportScheduler_Factory;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.ProgramManager_Factory;
import com.amazon.livetv.contentservice.sync.ProviderMetricsReporter_Factory;
import com.amazon.livetv.contentservice.sync.ProviderModeSync;
import com.amazon.livetv.contentservice.sync.ProviderModeSync_Factory;
import com.amazon.livetv.contentservice.sync.SkipGuideSyncUseCase;
import com.amazon.livetv.contentservice.sync.SkipGuideSyncUseCase_Factory;
import com.amazon.livetv.contentservice.sync.SmartPrefetchStationSyncUseCase;
import com.amazon.livetv.contentservice.sync.SmartPrefetchStationSyncUseCase_Factory;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory_Factory;
import com.amazon.livetv.contentservice.sync.StationListAdapter_Factory;
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator;
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator_Factory;
import com.amazon.livetv.contentservice.sync.StationListSync;
import com.amazon.livetv.contentservice.sync.StationListSyncOdotClient;
import com.amazon.livetv.contentservice.sync.StationListSyncOdotClient_Factory;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler_Factory;
import com.amazon.livetv.contentservice.sync.StationListSyncService;
import com.amazon.livetv.contentservice.sync.StationListSyncService_MembersInjector;
import com.amazon.livetv.contentservice.sync.StationListSync_Factory;
import com.amazon.livetv.contentservice.sync.StationLogoGenerator;
import com.amazon.livetv.contentservice.sync.StationLogoGenerator_Factory;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler_Factory;
import com.amazon.livetv.contentservice.sync.StationPreferenceSync;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService;
import com.amazon.livetv.contentservice.sync.StationPreferenceSyncService_MembersInjector;
import com.amazon.livetv.contentservice.sync.StationPreferenceSync_Factory;
import com.amazon.livetv.contentservice.sync.StationSync;
import com.amazon.livetv.contentservice.sync.StationSyncMetricsReporter;
import com.amazon.livetv.contentservice.sync.StationSyncMetricsReporter_Factory;
import com.amazon.livetv.contentservice.sync.StationSync_Factory;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver;
import com.amazon.livetv.contentservice.sync.SubscriptionChangeReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.SupportStationMatchUseCase;
import com.amazon.livetv.contentservice.sync.SupportStationMatchUseCase_Factory;
import com.amazon.livetv.contentservice.sync.SyncCanceller;
import com.amazon.livetv.contentservice.sync.SyncCanceller_Factory;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService;
import com.amazon.livetv.contentservice.sync.SyncSchedulerService_MembersInjector;
import com.amazon.livetv.contentservice.sync.SyncScheduler_Factory;
import com.amazon.livetv.contentservice.sync.TifStationAdapter;
import com.amazon.livetv.contentservice.sync.TifStationAdapter_Factory;
import com.amazon.livetv.contentservice.sync.TifStationFilter_Factory;
import com.amazon.livetv.contentservice.sync.TifStationLoader;
import com.amazon.livetv.contentservice.sync.TifStationLoader_Factory;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver;
import com.amazon.livetv.contentservice.sync.UserLocationChangedReceiver_MembersInjector;
import com.amazon.livetv.contentservice.sync.UserRankGenerator;
import com.amazon.livetv.contentservice.sync.UserRankGenerator_Factory;
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepositoryImpl;
import com.amazon.livetv.contentservice.sync.repository.LostPreferenceReportRepositoryImpl_Factory;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator_Factory;
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker;
import com.amazon.livetv.contentservice.sync.workers.BatchClearProgramDBWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker;
import com.amazon.livetv.contentservice.sync.workers.ProviderModeSyncWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.ProviderReportWorker;
import com.amazon.livetv.contentservice.sync.workers.ProviderReportWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker;
import com.amazon.livetv.contentservice.sync.workers.StationListUpdateWorker_MembersInjector;
import com.amazon.livetv.contentservice.sync.workers.SyncWorker;
import com.amazon.livetv.contentservice.sync.workers.SyncWorker_MembersInjector;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper_Factory;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider;
import com.amazon.livetv.contentservice.tifextension.TifExtensionProvider_MembersInjector;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsFilter;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider;
import com.amazon.livetv.contentservice.tunerdetails.TunerDetailsProvider_MembersInjector;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter;
import com.amazon.livetv.contentservice.utils.FeatureSetFilter_Factory;
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider;
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider_Factory;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource_Factory;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService;
import com.amazon.livetv.contentservice.utils.LiveSettingsSyncService_MembersInjector;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager_Factory;
import com.amazon.livetv.contentservice.utils.StationGroupFactory;
import com.amazon.livetv.contentservice.utils.StationGroupFactory_Factory;
import com.amazon.livetv.contentservice.utils.TvInputChangeReceiver;
import com.amazon.livetv.contentservice.utils.WorkManagerUtil;
import com.amazon.livetv.contentservice.utils.WorkManagerUtil_Factory;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.livetv.contentservice.voice.AlexaDirectiveParserImpl;
import com.amazon.livetv.contentservice.voice.AlexaDirectiveParserImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTunerImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTunerImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCase;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseImpl_Factory;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseMetricsImpl;
import com.amazon.livetv.contentservice.voice.AlexaVoiceTuningUseCaseMetricsImpl_Factory;
import com.amazon.livetv.contentservice.voice.TuneServiceIntentBuilder;
import com.amazon.livetv.contentservice.voice.TuneServiceIntentBuilder_Factory;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient_Factory;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidateReceiver_MembersInjector;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator;
import com.amazon.livetv.livedeviceservice.cache.LdsCacheInvalidator_Factory;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationGroupsCache_Factory;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache;
import com.amazon.livetv.livedeviceservice.cache.LiveDeviceServiceStationsCache_Factory;
import com.amazon.livetv.livedeviceservice.datasource.GCSStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.IStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.LDSStationDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource;
import com.amazon.livetv.livedeviceservice.datasource.ProgramAiringDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.StationsGroupDataSource;
import com.amazon.livetv.livedeviceservice.datasource.StationsGroupDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource;
import com.amazon.livetv.livedeviceservice.datasource.TvContractDataSource_Factory;
import com.amazon.livetv.livedeviceservice.datasource.UserCustomizationDataSource;
import com.amazon.livetv.livedeviceservice.datasource.UserCustomizationDataSource_Factory;
import com.amazon.livetv.livedeviceservice.db.dao.ChannelExtensionDao;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsProviderRegistry_Factory;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.LdsStationRegistry_Factory;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeProviderRegistry_Factory;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry;
import com.amazon.livetv.livedeviceservice.registries.ShadowModeStationRegistry_Factory;
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository;
import com.amazon.livetv.livedeviceservice.repositories.StationGroupCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.repositories.StationRepository;
import com.amazon.livetv.livedeviceservice.repositories.StationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.CopyUserCustomizationUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.CopyUserCustomizationUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker;
import com.amazon.livetv.livedeviceservice.shadowmode.LdsEnablementSyncWorker_MembersInjector;
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonLogger_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepositoryImpl;
import com.amazon.livetv.livedeviceservice.shadowmode.cardmanagement.repository.ProgramAiringRepositoryImpl_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceCategoryCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository;
import com.amazon.livetv.livedeviceservice.shadowmode.customizations.LiveDeviceStationGroupCustomizationRepository_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsBaseProgramItemLookupWithAmazonId_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsCatalogProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsCatalogProgramAiringItemLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramAiringItemLookupWithAmazonId_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramLineupLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsProgramLineupLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsStationProgramLineupLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsStationProgramLineupLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsTifProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.LdsTifProgramAiringItemLookup_Factory;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.ShadowModeProgramSyncResolver;
import com.amazon.livetv.livedeviceservice.shadowmode.resolver.ShadowModeProgramSyncResolver_Factory;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCaseImpl_Factory;
import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsEnableDisableHelper_Factory;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelperImpl;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelperImpl_Factory;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever_Factory;
import com.amazon.livetv.livedeviceservice.utility.StationKeyHelper;
import com.amazon.livetv.livedeviceservice.utility.StationKeyHelper_Factory;
import com.amazon.livetv.livedeviceservice.utility.StationUpdateHandler;
import com.amazon.livetv.livedeviceservice.utility.StationUpdateHandler_Factory;
import com.amazon.tv.karma.Karma;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepositoryImpl;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.account.AccountManager_Factory;
import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource;
import com.amazon.tv.livetv.account.PreferredMarketplaceDataSource_Factory;
import com.amazon.tv.livetv.adapter.TvInputDataSource;
import com.amazon.tv.livetv.adapter.TvInputDataSource_Factory;
import com.amazon.tv.livetv.cardmanagement.CardJobStrategyScheduler;
import com.amazon.tv.livetv.cardmanagement.CardJobStrategyScheduler_Factory;
import com.amazon.tv.livetv.cardmanagement.CardProducer;
import com.amazon.tv.livetv.cardmanagement.CardProducer_Factory;
import com.amazon.tv.livetv.cardmanagement.CardProvider;
import com.amazon.tv.livetv.cardmanagement.CardProvider_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.CardsJobService;
import com.amazon.tv.livetv.cardmanagement.CardsJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.CdaUtils;
import com.amazon.tv.livetv.cardmanagement.CdaUtils_Factory;
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver;
import com.amazon.tv.livetv.cardmanagement.HideChannelReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.IntentBuilder;
import com.amazon.tv.livetv.cardmanagement.IntentBuilder_Factory;
import com.amazon.tv.livetv.cardmanagement.LineupJobService;
import com.amazon.tv.livetv.cardmanagement.LineupJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator;
import com.amazon.tv.livetv.cardmanagement.OnNowItemInvalidator_Factory;
import com.amazon.tv.livetv.cardmanagement.ParcelFileDescriptorWrapper;
import com.amazon.tv.livetv.cardmanagement.ParcelFileDescriptorWrapper_Factory;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor_Factory;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupPusher;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupPusher_Factory;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupSync;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService;
import com.amazon.tv.livetv.cardmanagement.RecastLineupJobService_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.RemoveRecentCardReceiver;
import com.amazon.tv.livetv.cardmanagement.RemoveRecentCardReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver;
import com.amazon.tv.livetv.cardmanagement.TifProgramRefreshReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.VewdTifProgramRefreshReceiver;
import com.amazon.tv.livetv.cardmanagement.VewdTifProgramRefreshReceiver_MembersInjector;
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSourceImpl;
import com.amazon.tv.livetv.cardmanagement.datasource.ExistingCardDataSourceImpl_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardImageUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.SimplifiedCxCardUriUseCase_Factory;
import com.amazon.tv.livetv.cardmanagement.usecase.UpdateHomeTabUseCaseImpl;
import com.amazon.tv.livetv.cardmanagement.usecase.UpdateHomeTabUseCaseImpl_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil;
import com.amazon.tv.livetv.cardmanagement.utils.LiveTvItemTemplateUtil_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardCanvas;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardCanvas_Factory;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardUriBuilder;
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardUriBuilder_Factory;
import com.amazon.tv.livetv.channelmanagement.CMLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.CMLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.ChannelManagementModule_ChannelManagerEnablementRepositoryFactory;
import com.amazon.tv.livetv.channelmanagement.ChannelManagementModule_CustomListsEnablementRepositoryFactory;
import com.amazon.tv.livetv.channelmanagement.GcsLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.GcsLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationFromBroadcastRequestUseCase;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationFromBroadcastRequestUseCase_Factory;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver;
import com.amazon.tv.livetv.channelmanagement.HideOrDeleteStationReceiver_MembersInjector;
import com.amazon.tv.livetv.channelmanagement.LdsLiveDataSourceAdapter;
import com.amazon.tv.livetv.channelmanagement.LdsLiveDataSourceAdapter_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveStationAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveStationAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesDataAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidator;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidatorImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvSourcesInvalidatorImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapter;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapterImpl;
import com.amazon.tv.livetv.channelmanagement.LiveTvStationsDataAdapterImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository_Factory;
import com.amazon.tv.livetv.channelmanagement.StationGroupIconProviderImpl;
import com.amazon.tv.livetv.channelmanagement.StationGroupIconProviderImpl_Factory;
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver;
import com.amazon.tv.livetv.channelmanagement.receiver.ChannelScanStartedReceiver_MembersInjector;
import com.amazon.tv.livetv.config.ArcusConfigSyncScheduler;
import com.amazon.tv.livetv.config.ConfigurationManager;
import com.amazon.tv.livetv.config.ConfigurationSyncService;
import com.amazon.tv.livetv.config.ConfigurationSyncService_MembersInjector;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver;
import com.amazon.tv.livetv.config.ForceConfigurationSyncReceiver_MembersInjector;
import com.amazon.tv.livetv.config.PeriodicConfigurationSyncReceiver;
import com.amazon.tv.livetv.config.PeriodicConfigurationSyncReceiver_MembersInjector;
import com.amazon.tv.livetv.debug.DebugSettings;
import com.amazon.tv.livetv.debug.DebugSettings_Factory;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl;
import com.amazon.tv.livetv.device.datasource.BuiltInInfoDataSourceImpl_Factory;
import com.amazon.tv.livetv.device.datasource.CountryOfPurchaseDataSource;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSourceImpl_Factory;
import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepositoryImpl;
import com.amazon.tv.livetv.device.repository.DeviceResolutionInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepositoryImpl;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager_Factory;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver;
import com.amazon.tv.livetv.dvrcontentservice.RecordedProgramsChangeReceiver_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.CancelRecordingReceiver_MembersInjector;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager;
import com.amazon.tv.livetv.dvrcontentservice.cardschedule.ScheduleRecordingManager_Factory;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager_Factory;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowRepository;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowRepositoryImpl;
import com.amazon.tv.livetv.guideintentdetails.AmznGuideIntentDetails;
import com.amazon.tv.livetv.guideintentdetails.AmznGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.FunaiGuideIntentDetails;
import com.amazon.tv.livetv.guideintentdetails.FunaiGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository;
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository_Factory;
import com.amazon.tv.livetv.guideintentdetails.ProtonGuideIntentDetails;
import com.amazon.tv.livetv.guideintentdetails.ProtonGuideIntentDetails_Factory;
import com.amazon.tv.livetv.guideintentdetails.VewdGuideIntentDetails;
import com.amazon.tv.livetv.guideintentdetails.VewdGuideIntentDetails_Factory;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.CevicheMetrics_Factory;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsDataSource_Factory;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher_Factory;
import com.amazon.tv.livetv.metrics.IngressOriginCevicheConverter;
import com.amazon.tv.livetv.metrics.IngressOriginCevicheConverter_Factory;
import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSourceImpl;
import com.amazon.tv.livetv.metrics.datasource.MinervaClientDataSourceImpl_Factory;
import com.amazon.tv.livetv.metrics.reporters.ThreadPoolMetricsReporter;
import com.amazon.tv.livetv.metrics.reporters.ThreadPoolMetricsReporter_Factory;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.repository.MinervaAggregationRepositoryImpl;
import com.amazon.tv.livetv.metrics.repository.MinervaAggregationRepositoryImpl_Factory;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository;
import com.amazon.tv.livetv.metrics.repository.MinervaMetricRepository_Factory;
import com.amazon.tv.livetv.player.LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory;
import com.amazon.tv.livetv.routing.GeoContextDataSource;
import com.amazon.tv.livetv.routing.GeoContextDataSource_Factory;
import com.amazon.tv.livetv.routing.GeoContextRepository;
import com.amazon.tv.livetv.routing.GeoContextRepository_Factory;
import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.livetv.routing.KarmaManager_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository;
import com.amazon.tv.livetv.settings.channelmanagement.AddChannelsRepository_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSourceImpl;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSourceImpl_Factory;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSourceImpl;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSourceImpl_Factory;
import com.amazon.tv.livetv.uk.UKGordonCXEnablementRepository;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser;
import com.amazon.tv.livetv.utils.DeviceStrategyChooser_Factory;
import com.amazon.tv.livetv.utils.DeviceStrategyInfoRepositoryImpl;
import com.amazon.tv.livetv.utils.DeviceStrategyInfoRepositoryImpl_Factory;
import com.amazon.tv.livetv.utils.PackageManagerWrapper;
import com.amazon.tv.livetv.utils.PackageManagerWrapper_Factory;
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser;
import com.amazon.tv.livetv.utils.ProviderConfigurationChooser_Factory;
import com.amazon.tv.livetv.utils.SystemFeatureDataSource;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper_Factory;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.weblab.RecordTriggerForWeblabExperimentUseCase;
import com.amazon.tv.livetv.weblab.WeblabFactory;
import com.amazon.tv.livetv.weblab.WeblabFactory_Factory;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab_Factory;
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
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.LiveWelcomeExperienceWeblab;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab;
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync;
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync_Factory;
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab;
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab;
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab_Factory;
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature;
import com.amazon.tv.livetv.weblab.experiments.UnentitledIngressFeature_Factory;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepositoryImpl;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepositoryImpl_Factory;
import com.amazon.tv.stationlist.StationListUploader;
import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Raw (Provider) casts appear throughout this class because a provider of an implementation class
 * is handed to factories that expect a provider of its interface. Java generics reject that
 * assignment without a raw cast. The unchecked and rawtypes warnings the casts raise are
 * suppressed here for the whole file, so a mistyped provider passed this way shows up only as a
 * ClassCastException when that binding is first used.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerContentServiceComponent {
  // Each call returns a new Builder, and each component built from it owns a separate graph. Two
  // components therefore never share singletons such as the database, the registries or the
  // application coroutine scope, and calling build twice would wire everything twice.
  public static ContentServiceComponent.Builder builder() {
    return new Builder();
  }


  // Takes exactly one input, the Application. Every other object in the graph is derived from it
  // or comes from static module factories, so no other setter exists or is needed.
  private static final class Builder implements ContentServiceComponent.Builder {
    /**
     * Stays null until application(...) runs. build() refuses to continue while it is still null,
     * so a component cannot be built without its root object.
     */
    private Application application;

    @Override
    public Builder application(Application app) {
      // A null app fails here with NullPointerException, at the call that passed it, rather than
      // later inside build() where the cause would be harder to trace.
      this.application = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public ContentServiceComponent build() {
      // Throws IllegalStateException naming Application when application(...) was never called.
      // Otherwise the constructor below runs all four wiring passes, so build() does the wiring
      // work, while most objects are still created only when first requested.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new ContentServiceComponentImpl(application);
    }
  }

  // Holds one Provider field per binding. Fields are assigned only by the four initialize passes;
  // three DelegateFactory fields get their real targets later within those same passes. The
  // accessor and inject methods only read fields, so they all assume construction has finished.
  // Fields cannot be final because they are assigned outside the constructor body.
  private static final class ContentServiceComponentImpl extends ContentServiceComponent {
    /**
     * Scoped, so every LDS data source, cache, customization repository and live data adapter in
     * this graph talks through one ILiveDeviceClient instance. Replacing it with an unscoped
     * provider would give each of those objects its own client.
     */
    private Provider<ILiveDeviceClient> liveDeviceClientProvider;

    /**
     * Scoped account manager shared by AccountManager, the profile registry, the EPG service
     * client and AppState, so account changes seen by one are seen by all.
     */
    private Provider<MAPAccountManager> mapAccountManagerProvider;

    private Provider<LiveEventRegistry> liveEventRegistryProvider;

    private Provider<LiveTvSourcesInvalidatorImpl> liveTvSourcesInvalidatorImplProvider;

    private Provider<ObjectMapper> objectMapperProvider;

    /**
     * Built over stationRegistryProvider, the database-backed registry, not the shadow-mode
     * registry that the stationRegistry() accessor exposes. Changing which registry it wraps
     * changes what the GCS live data adapter sees.
     */
    private Provider<LiveStationAdapterImpl> liveStationAdapterImplProvider;

    /**
     * One cache shared by StationRepository and ProgramAiringRepositoryImpl. Station data read
     * through either repository therefore comes from the same cached source, and clearing it
     * affects both.
     */
    private Provider<LiveDeviceServiceStationsCache> liveDeviceServiceStationsCacheProvider;

    private Provider<ScheduledExecutorService> scheduledExecutorServiceProvider;

    private Provider<Handler> mainHandlerProvider;

    /**
     * Shared timing source. ShadowModeMetricsHelper and TimedMetricExecutor receive it directly,
     * while GCSStationDataSource receives a Lazy over it, so each measures time with the same
     * scoped instance.
     */
    private Provider<LatencyTimeProvider> latencyTimeProvider;

    private Provider<Null200ResponseWeblab> null200ResponseWeblabProvider;

    private Provider<PreferenceReportWeblab> preferenceReportWeblabProvider;

    private Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider;

    private Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider;

    private Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider;

    private Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider;

    private Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider;

    private Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider;

    private Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider;

    private Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider;

    private Provider<LiveWelcomeExperienceWeblab> liveWelcomeExperienceWeblabProvider;

    private Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider;

    /**
     * One station-groups cache shared by LdsProviderRegistry, StationCustomizationRepository,
     * StationGroupCustomizationRepository and the live-device group and category customization
     * repositories. All of them therefore read the same cached group data.
     */
    private Provider<LiveDeviceServiceStationGroupsCache>
            liveDeviceServiceStationGroupsCacheProvider;

    private Provider<LdsStationRegistry> ldsStationRegistryProvider;

    private Provider<LdsLiveDataSourceAdapter> ldsLiveDataSourceAdapterProvider;

    /**
     * Scoped invalidator built from the LDS provider and station registries;
     * LdsCacheInvalidateReceiver, both customization repositories, the LDS live adapter and
     * UserCustomizationDataSource all receive this one instance.
     */
    private Provider<LdsCacheInvalidator> ldsCacheInvalidatorProvider;

    private Provider<ProviderStationMapUseCase> providerStationMapUseCaseProvider;

    private Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider;

    private Provider<LdsStationProgramLineupLookup> ldsStationProgramLineupLookupProvider;

    private Provider<ProtonGuideIntentDetails> protonGuideIntentDetailsProvider;

    private Provider<LdsProgramLineupLookup> ldsProgramLineupLookupProvider;

    private Provider<ProgramAiringDataSource> programAiringDataSourceProvider;

    private Provider<ProgramAiringRepositoryImpl> programAiringRepositoryImplProvider;

    private Provider<LDSStationDataSource> lDSStationDataSourceProvider;

    private Provider<MultiSourceProgramAiringItemLookup> multiSourceProgramAiringItemLookupProvider;

    private Provider<LdsBaseProgramItemLookupWithAmazonId>
            ldsBaseProgramItemLookupWithAmazonIdProvider;

    private Provider<LdsProgramAiringItemLookupWithAmazonId>
            ldsProgramAiringItemLookupWithAmazonIdProvider;

    private Provider<LDSEnablementSyncUseCase> lDSEnablementSyncUseCaseProvider;

    private Provider<LDSEnablementUseCaseImpl> lDSEnablementUseCaseImplProvider;

    private Provider<LdsProviderRegistry> ldsProviderRegistryProvider;

    private Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider;

    private Provider<LiveDeviceCategoryCustomizationRepository>
            liveDeviceCategoryCustomizationRepositoryProvider;

    private Provider<LiveDeviceStationCustomizationRepository>
            liveDeviceStationCustomizationRepositoryProvider;

    private Provider<LiveDeviceStationGroupCustomizationRepository>
            liveDeviceStationGroupCustomizationRepositoryProvider;

    private Provider<LiveEventDbUpdater> liveEventDbUpdaterProvider;

    private Provider<LiveEventPreviewProgramNullCursorMetricDataSource>
            liveEventPreviewProgramNullCursorMetricDataSourceProvider;

    private Provider<LiveEventProviderAllowlistRepositoryImpl>
            liveEventProviderAllowlistRepositoryImplProvider;

    private Provider<LiveEventProviderRegistry> liveEventProviderRegistryProvider;

    private Provider<LiveInputMetricSource> liveInputMetricSourceProvider;

    /**
     * One of several fields typed Provider<EnablementRepository>. Each holds a different module
     * binding, built from its own weblabs and inputs, so the field name, not the type, decides
     * which feature gate a caller receives. Swapping two such fields compiles cleanly but changes
     * behavior.
     */
    private Provider<EnablementRepository> livePlayerTwoEnablementRepositoryProvider;

    private Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider;

    private Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider;

    private Provider<LiveTvItemTemplateUtil> liveTvItemTemplateUtilProvider;

    private Provider<LiveTvSourcesDataAdapterImpl> liveTvSourcesDataAdapterImplProvider;

    private Provider<LiveTvStationsDataAdapterImpl> liveTvStationsDataAdapterImplProvider;

    private Provider<LocalProviderConfigurationsRepositoryImpl>
            localProviderConfigurationsRepositoryImplProvider;

    private Provider<LoggingSupportSQLiteOpenHelperFactory>
            loggingSupportSQLiteOpenHelperFactoryProvider;

    private Provider<LostPreferenceCheckUseCaseImpl> lostPreferenceCheckUseCaseImplProvider;

    private Provider<LostPreferenceReportRepositoryImpl> lostPreferenceReportRepositoryImplProvider;

    private Provider<MinervaAggregationRepositoryImpl> minervaAggregationRepositoryImplProvider;

    private Provider<MinervaClientDataSourceImpl> minervaClientDataSourceImplProvider;

    private Provider<MinervaMetricRepository> minervaMetricRepositoryProvider;

    private Provider<NetworkConnectivityProvider> networkConnectivityProvider;

    private Provider<NonFreeViewPlayProviderConfiguration>
            nonFreeViewPlayProviderConfigurationProvider;

    private Provider<NotifyLdsEnableDisableHelper> notifyLdsEnableDisableHelperProvider;

    private Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider;

    private Provider<PackageManagerWrapper> packageManagerWrapperProvider;

    private Provider<ParcelFileDescriptorWrapper> parcelFileDescriptorWrapperProvider;

    private Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

    /**
     * This gate, like the auto-crop logo and live player two gates, is built without
     * configurationManagerProvider. Only the application scope, system properties, device info and
     * its single weblab feed it.
     */
    private Provider<EnablementRepository> personalizationPlaybackEventsEnablementRepositoryProvider;

    private Provider<PlaybackDeviceInfoRepositoryImpl> playbackDeviceInfoRepositoryImplProvider;

    private Provider<PreferredMarketplaceDataSource> preferredMarketplaceDataSourceProvider;

    private Provider<PreferredProviderLookup> preferredProviderLookupProvider;

    private Provider<PreviewProgramDao> previewProgramDaoProvider;

    private Provider<PreviewProgramsSync> previewProgramsSyncProvider;

    private Provider<ProfileLookup> profileLookupProvider;

    private Provider<ProfilePreferenceRepositoryImpl> profilePreferenceRepositoryImplProvider;

    private Provider<ProfileRegistry> profileRegistryProvider;

    private Provider<ProgramComparisonLogger> programComparisonLoggerProvider;

    private Provider<ProgramDAO> programDAOProvider;

    private Provider<ProgramDetailBucketDAO> programDetailBucketDAOProvider;

    private Provider<ProgramLineupMonitor> programLineupMonitorProvider;

    private Provider<ProgramLineupPusher> programLineupPusherProvider;

    private Provider<ProgramManager> programManagerProvider;

    private Provider<ProgramSearch> programSearchProvider;

    private Provider<ProgramsDataHelperImpl> programsDataHelperImplProvider;

    /**
     * Scoped helper handed to GlobalSyncReceiver. It combines the LDS enablement check with
     * LDSEnablementSyncUseCase, so it can only be wired in initialize4, after that use case
     * exists.
     */
    private Provider<LDSGlobalSyncHelper> provideLDSGlobalSyncHelperProvider;

    /**
     * The field name and the bound type differ: it holds a NotifyLdsStationChangeHelper. The same
     * scoped instance goes eagerly to ConfigurationSyncService and lazily to SyncWorker.
     */
    private Provider<NotifyLdsStationChangeHelper> provideNotifyLDSBootHelperProvider;

    /**
     * Scoped list built once from ProviderConfigurationChooser and the candidate configurations.
     * After its first get, later changes in device info do not change which configurations it
     * holds, and every repository built from it sees the same List.
     */
    private Provider<List<ProviderConfiguration>> provideProviderConfigurationOptionsProvider;

    private Provider<ProviderAppAsinsLookup> providerAppAsinsLookupProvider;

    private Provider<ProviderConfigurationChooser> providerConfigurationChooserProvider;

    private Provider<ProviderConfigurationOptionList> providerConfigurationOptionListProvider;

    private Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;

    private Provider<ProviderConfigurationUpdater> providerConfigurationUpdaterProvider;

    private Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider;

    private Provider<ProviderGroupFactory> providerGroupFactoryProvider;

    private Provider<ProviderGroupListLookup> providerGroupListLookupProvider;

    private Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

    private Provider<ProviderListLookup> providerListLookupProvider;

    private Provider<ProviderLookup> providerLookupProvider;

    private Provider<ProviderManager> providerManagerProvider;

    private Provider<ProviderModeSync> providerModeSyncProvider;

    private Provider<ProviderNameRetriever> providerNameRetrieverProvider;

    private Provider<ProviderPreferenceSync> providerPreferenceSyncProvider;

    private Provider<ProviderRegistry> providerRegistryProvider;

    private Provider<ProviderStationSort> providerStationSortProvider;

    private Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateProvider;

    private Provider<ProviderUserSharedPreferences> providerUserSharedPreferencesProvider;

    private Provider<PublishedAlexaCapabilitiesDao> publishedAlexaCapabilitiesDaoProvider;

    private Provider<PublishedAlexaCapabilityDataSourceImpl>
            publishedAlexaCapabilityDataSourceImplProvider;

    private Provider<RawTifChannelDataSourceImpl> rawTifChannelDataSourceImplProvider;

    private Provider<RawTifPreviewProgramDataSourceImpl> rawTifPreviewProgramDataSourceImplProvider;

    private Provider<ReceiverRegistrar> receiverRegistrarProvider;

    /**
     * This field and the next share a type but hold different bindings. The expansion trigger is
     * built from the expansion SMP and FTVE weblabs, and the launch trigger from the
     * recommendation-row SMP and FTVE weblabs.
     */
    private Provider<RecordTriggerForWeblabExperimentUseCase>
            recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider;

    private Provider<RecordTriggerForWeblabExperimentUseCase>
            recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider;

    private Provider<RecordedProgramManager> recordedProgramManagerProvider;

    private Provider<ScheduleBucketDAO> scheduleBucketDAOProvider;

    private Provider<ScheduleRecordingManager> scheduleRecordingManagerProvider;

    private Provider<SecureSettingsDataSourceImpl> secureSettingsDataSourceImplProvider;

    private Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;
    private Provider<ATSC3AntennaProviderConfiguration> aTSC3AntennaProviderConfigurationProvider;
    private Provider<AccountManager> accountManagerProvider;

    private Provider<AnalogAntennaProviderConfiguration> analogAntennaProviderConfigurationProvider;

    /**
     * Context derived once from the Application. Nearly every binding that touches platform
     * services, databases or preferences reads it.
     */
    private Provider<Context> appContextProvider;

    /**
     * Wraps the exact Application passed to the builder. It is the root from which
     * appContextProvider is derived.
     */
    private Provider<Application> applicationProvider;

    /**
     * One CoroutineScope shared by the shadow-mode registries, customization repositories, sync
     * use cases, enablement gates and the metric repository. All coroutines they launch live in
     * the same scope, and applicationScope() returns that scope too.
     */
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

    /**
     * The single database object. Most DAOs are built on gordonDatabaseSupportProvider, while
     * ChannelExtensionDao, the published-capabilities DAO and StationsByKeyDao are derived from
     * this field directly.
     */
    private Provider<GordonDatabase> gordonDatabaseProvider;

    /**
     * Derived once from gordonDatabaseProvider. Building any DAO, lookup or content provider that
     * takes it forces the database binding to be created first.
     */
    private Provider<SupportSQLiteDatabase> gordonDatabaseSupportProvider;

    private Provider<Invalidator> invalidatorProvider;

    private Provider<JpAntennaProviderConfiguration> jpAntennaProviderConfigurationProvider;

    private Provider<JpProtonTerrestrialProviderConfiguration> jpProtonTerrestrialProviderConfigurationProvider;

    private Provider<AmzEpgAdapter> amzEpgAdapterProvider;

    /**
     * Holds a DelegateFactory, not a scoped provider. initialize2 hands it to the guide syncer and
     * downloader before its real target exists, then points it at the scoped client once the
     * downloader provider is built.
     */
    private Provider<AmzEpgServiceClient> amzEpgServiceClientProvider;

    private Provider<AmzGuideDownloader> amzGuideDownloaderProvider;

    private Provider<AmzGuideProgramSyncer> amzGuideProgramSyncerProvider;

    private Provider<AmzStationMatcher> amzStationMatcherProvider;

    private Provider<ContentResolver> contentResolverProvider;

    private Provider<DatabaseSizeDataSourceImpl> databaseSizeDataSourceImplProvider;

    private Provider<DatabaseSizeMetricDataSourceImpl> databaseSizeMetricDataSourceImplProvider;

    private Provider<DatabaseSizeMetricRepositoryImpl> databaseSizeMetricRepositoryImplProvider;

    private Provider<DebugSettings> debugSettingsProvider;

    private Provider<EpgGenreTranslator> epgGenreTranslatorProvider;

    private Provider<GcsBaseProgramItemLookupWithAmazonId> gcsBaseProgramItemLookupWithAmazonIdProvider;

    private Provider<GcsProgramAiringItemLookup> gcsProgramAiringItemLookupProvider;

    private Provider<GcsProgramAiringItemLookupWithAmazonId> gcsProgramAiringItemLookupWithAmazonIdProvider;

    private Provider<GcsProgramLineupLookup> gcsProgramLineupLookupProvider;

    private Provider<GenreManager> genreManagerProvider;

    private Provider<GeoContextDataSource> geoContextDataSourceProvider;

    private Provider<GeoContextRepository> geoContextRepositoryProvider;

    /**
     * A DelegateFactory whose target, the scoped Hub, is set in initialize3 after the URI router.
     * ProgramManager and ProgramLineupPusher capture it earlier, while the hub itself does not
     * exist yet.
     */
    private Provider<Hub> hubProvider;

    private Provider<InstalledProviderComparisonLogger> installedProviderComparisonLoggerProvider;

    private Provider<KarmaManager> karmaManagerProvider;

    private Provider<Karma> karmaProvider;

    private Provider<LCSProviderSync> lCSProviderSyncProvider;

    private Provider<AddChannelTogglePreview> addChannelTogglePreviewProvider;
    private Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider;

    private Provider<AddChannelsRepository> addChannelsRepositoryProvider;

    private Provider<AddOrUpdateEndpointRequestBuilder> addOrUpdateEndpointRequestBuilderProvider;

    private Provider<AlexaCapabilityClientImpl> alexaCapabilityClientImplProvider;

    private Provider<AlexaCapabilityClientMetricsImpl> alexaCapabilityClientMetricsImplProvider;

    private Provider<AlexaCapabilityRespositoryMetricsImpl> alexaCapabilityRespositoryMetricsImplProvider;

    private Provider<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCaseProvider;

    private Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider;

    private Provider<AlexaDirectiveParserImpl> alexaDirectiveParserImplProvider;

    private Provider<AlexaVoiceTunerImpl> alexaVoiceTunerImplProvider;

    private Provider<AlexaVoiceTuningUseCaseImpl> alexaVoiceTuningUseCaseImplProvider;

    private Provider<AlexaVoiceTuningUseCaseMetricsImpl> alexaVoiceTuningUseCaseMetricsImplProvider;

    private Provider<AmazonProfileDataSourceImpl> amazonProfileDataSourceImplProvider;

    private Provider<AmbientDataStoreDataSourceImpl> ambientDataStoreDataSourceImplProvider;

    private Provider<AmbientHubImpl> ambientHubImplProvider;

    private Provider<AmbientProgramAiringsRepositoryImpl> ambientProgramAiringsRepositoryImplProvider;

    private Provider<AmbientProgramLineupRepositoryImpl> ambientProgramLineupRepositoryImplProvider;

    private Provider<AmbientStationRepositoryImpl> ambientStationRepositoryImplProvider;

    private Provider<AmbientSyncUseCase> ambientSyncUseCaseProvider;

    private Provider<AmznGuideIntentDetails> amznGuideIntentDetailsProvider;

    private Provider<AppState> appStateProvider;

    private Provider<Executor> asyncTaskThreadPoolProvider;

    private Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider;

    private Provider<CardJobStrategyScheduler> cardJobStrategySchedulerProvider;

    private Provider<Handler> cardProducerHandlerProvider;

    private Provider<CardProducer> cardProducerProvider;

    private Provider<CdaUtils> cdaUtilsProvider;

    private Provider<CevicheMetrics> cevicheMetricsProvider;

    private Provider<ChannelScanDataSource> channelScanDataSourceProvider;

    private Provider<CollectUsageMetricsDataSource> collectUsageMetricsDataSourceProvider;

    private Provider<CollectUsageMetricsRefresher> collectUsageMetricsRefresherProvider;

    private Provider<DeviceStrategyChooser> deviceStrategyChooserProvider;

    private Provider<DeviceStrategyInfoRepositoryImpl> deviceStrategyInfoRepositoryImplProvider;

    private Provider<DirectiveClient> directiveClientProvider;

    private Provider<EndpointDiscoveryClient> endpointDiscoveryClientProvider;

    /**
     * One of three SharedPreferences bindings, alongside sharedPrefsProvider and
     * weblabSharedPrefsProvider. Each comes from its own module method, so consumers read
     * whichever file their field provides; epgFilterSharedPref() returns this one.
     */
    private Provider<SharedPreferences> epgFilterSharedPrefsProvider;

    private Provider<ExternalRecentUpdater> externalRecentUpdaterProvider;

    private Provider<FeatureEnablementProvider> featureEnablementProvider;
        private Provider<AmazonTvInputRecordingCapabilityManager> amazonTvInputRecordingCapabilityManagerProvider;
        private Provider<AmzGuideSync> amzGuideSyncProvider;
        private Provider<BatchScheduleFetcher> batchScheduleFetcherProvider;
        private Provider<CMLiveDataSourceAdapter> cMLiveDataSourceAdapterProvider;
        private Provider<CheckCDAStateUseCaseImpl> checkCDAStateUseCaseImplProvider;
        private Provider<CopyUserCustomizationUseCase> copyUserCustomizationUseCaseProvider;
        private Provider<EnablementRepository> customListsEnablementRepositoryProvider;
        private Provider<Handler> dvrHandlerProvider;
        private Provider<EventDAO> eventDAOProvider;
        private Provider<ExistingCardDataSourceImpl> existingCardDataSourceImplProvider;
        private Provider<GcsLiveDataSourceAdapter> gcsLiveDataSourceAdapterProvider;
        private Provider<EnablementRepository> guideAutoCropStationLogoEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideLdsEnableForStationListV2Provider;
        private Provider<EnablementRepository> guideMiniDetailsV2Provider;
        private Provider<EnablementRepository> guideRecommendationRowEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideRecommendationRowExpansionEnablementRepositoryProvider;
        private Provider<EnablementRepository> guideStationListV2Provider;
        private Provider<ExecutorService> guideThreadPoolProvider;
        private Provider<HideOrDeleteStationFromBroadcastRequestUseCase> hideOrDeleteStationFromBroadcastRequestUseCaseProvider;

    private Provider<StationRepository> stationRepositoryProvider;

    private Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

    private Provider<WorkManager> workManagerProvider;

    /**
     * A DelegateFactory. StationSync needs the scheduler and SyncScheduler needs StationSync, so
     * StationSync is wired against this placeholder first and the target is set right after it.
     */
    private Provider<SyncScheduler> syncSchedulerProvider;

    private Provider<SmartTvDeviceInfoRepositoryImpl> smartTvDeviceInfoRepositoryImplProvider;

    private Provider<ThemeUtil> themeUtilProvider;

    private Provider<SimplifiedCxRepositoryImpl> simplifiedCxRepositoryImplProvider;

    private Provider<TimedMetricExecutor> timedMetricExecutorProvider;

    private Provider<GuideIntentInfoRepository> guideIntentInfoRepositoryProvider;

    private Provider<TvTrackCacheEnablementDataSourceImpl> tvTrackCacheEnablementDataSourceImplProvider;

    private Provider<ShadowModeProviderRegistry> shadowModeProviderRegistryProvider;

    private Provider<ShadowModeStationRegistry> shadowModeStationRegistryProvider;

    private Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

    private Provider<SharedPreferences> sharedPrefsProvider;

    private Provider<StationPreferenceSync> stationPreferenceSyncProvider;

    private Provider<SyncCanceller> syncCancellerProvider;

    private Provider<TimeProvider> timeProvider;

    /**
     * Unscoped: each get builds a new StationListSync. The Lazy handed to SyncWorker and the one
     * handed to StationListSyncService therefore hold different instances.
     */
    private Provider<StationListSync> stationListSyncProvider;
    private Provider<SimplifiedCxCardUriUseCase> simplifiedCxCardUriUseCaseProvider;
    private Provider<StationGroupCustomizationRepository> stationGroupCustomizationRepositoryProvider;
    private Provider<TunerDetailsFilter> tunerDetailsFilterProvider;

    private Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

    private Provider<StationListHashCodeGenerator> stationListHashCodeGeneratorProvider;

    private Provider<StationListSyncOdotClient> stationListSyncOdotClientProvider;

    private Provider<StationSync> stationSyncProvider;

    private Provider<StationSyncStatusDao> stationSyncStatusDaoProvider;

    private Provider<TifStationLoader> tifStationLoaderProvider;

    private Provider<FunaiGuideIntentDetails> funaiGuideIntentDetailsProvider;

    private Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider;

    private Provider<InstalledAlexaCapabilityDataSourceImpl> installedAlexaCapabilityDataSourceImplProvider;

    private Provider<InstalledCapabilityProvider> installedCapabilityProvider;

    private Provider<IntentBuilder> intentBuilderProvider;

    private Provider<JobScheduler> jobSchedulerProvider;

    private Provider<ShadowModeProgramSyncResolver> shadowModeProgramSyncResolverProvider;

    private Provider<SharedPreferenceDataSource> sharedPreferenceDataSourceProvider;

    private Provider<SimplifiedCxCardCanvas> simplifiedCxCardCanvasProvider;

    private Provider<SimplifiedCxCardUriBuilder> simplifiedCxCardUriBuilderProvider;

    private Provider<SkipGuideSyncUseCase> skipGuideSyncUseCaseProvider;

    private Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider;

    private Provider<SmartPrefetchStationSync> smartPrefetchStationSyncProvider;

    private Provider<SmartPrefetchStationSyncUseCase> smartPrefetchStationSyncUseCaseProvider;

    private Provider<SortOnNowRowStationUseCaseImpl> sortOnNowRowStationUseCaseImplProvider;

    private Provider<StaticLogoDirectory> staticLogoDirectoryProvider;

    private Provider<StationAdMixList> stationAdMixListProvider;

    private Provider<StationComparisonLogger> stationComparisonLoggerProvider;

    private Provider<StationCustomizationRepository> stationCustomizationRepositoryProvider;

    private Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider;

    private Provider<StationGroupFactory> stationGroupFactoryProvider;

    private Provider<StationGroupIconProviderImpl> stationGroupIconProviderImplProvider;

    private Provider<StationGroupItemLookup> stationGroupItemLookupProvider;

    private Provider<StationGroupListLookup> stationGroupListLookupProvider;

    private Provider<StationHashV2Weblab> stationHashV2WeblabProvider;

    private Provider<StationItemLookupBy> stationItemLookupByProvider;

    private Provider<StationItemLookup> stationItemLookupProvider;

    private Provider<StationKeyHelper> stationKeyHelperProvider;

    private Provider<StationListOrderedByRecentTuned> stationListOrderedByRecentTunedProvider;

    private Provider<StationListOrderedForPlayerOnNow> stationListOrderedForPlayerOnNowProvider;

    private Provider<StationListSyncScheduler> stationListSyncSchedulerProvider;

    private Provider<StationListUploader> stationListUploaderProvider;

    private Provider<StationLogoGenerator> stationLogoGeneratorProvider;

    private Provider<StationMetadataDao> stationMetadataDaoProvider;

    private Provider<StationPreferenceScheduler> stationPreferenceSchedulerProvider;

    private Provider<StationProgramLineupLookup> stationProgramLineupLookupProvider;

    private Provider<StationProviderLookup> stationProviderLookupProvider;

    private Provider<StationRecentTuned> stationRecentTunedProvider;

    private Provider<StationRegistry> stationRegistryProvider;

    private Provider<StationSyncMetricsReporter> stationSyncMetricsReporterProvider;

    private Provider<StationTagAddRemove> stationTagAddRemoveProvider;

    private Provider<StationTagTranslator> stationTagTranslatorProvider;

    private Provider<StationTouch> stationTouchProvider;

    private Provider<StationUpdateHandler> stationUpdateHandlerProvider;

    private Provider<StationUriToStationListLookup> stationUriToStationListLookupProvider;

    private Provider<StationUserRankBulkUpdate> stationUserRankBulkUpdateProvider;

    private Provider<StationUserRankUpdate> stationUserRankUpdateProvider;

    private Provider<StationsByKeyDao> stationsByKeyDAOProvider;

    private Provider<StationsGroupDataSource> stationsGroupDataSourceProvider;

    private Provider<StorageWTFWeblab> storageWTFWeblabProvider;

    private Provider<SupportStationMatchUseCase> supportStationMatchUseCaseProvider;

    private Provider<SystemFeatureDataSource> systemFeatureDataSourceProvider;

    private Provider<ThreadPoolMetricsReporter> threadPoolMetricsReporterProvider;

    private Provider<TifChannelRepositoryImpl> tifChannelRepositoryImplProvider;

    private Provider<TifExtensionHelper> tifExtensionHelperProvider;

    private Provider<TifPreviewProgramLoader> tifPreviewProgramLoaderProvider;

    private Provider<TifPreviewProgramRepositoryImpl> tifPreviewProgramRepositoryImplProvider;

    private Provider<TifProgramAiringDatabaseModel> tifProgramAiringDatabaseModelProvider;

    private Provider<TifProgramAiringItemLookup> tifProgramAiringItemLookupProvider;

    private Provider<TifProgramMetricsImpl> tifProgramMetricsImplProvider;

    private Provider<TifStationAdapter> tifStationAdapterProvider;

    private Provider<TuneServiceIntentBuilder> tuneServiceIntentBuilderProvider;

    private Provider<TunedStationUseCaseImpl> tunedStationUseCaseImplProvider;

    private Provider<TvContractDataSource> tvContractDataSourceProvider;

    private Provider<TvInputDataSource> tvInputDataSourceProvider;

    private Provider<TvRecordedProgramDataParser> tvRecordedProgramDataParserProvider;

    private Provider<UiEventRowUpdater> uiEventRowUpdaterProvider;

    private Provider<UKGordonCXEnablementRepository> ukGordonCXEnablementRepositoryProvider;

    private Provider<UnentitledIngressFeature> unentitledIngressFeatureProvider;

    private Provider<UnpublishedAlexaCapabilityChangeRepositoryImpl> unpublishedAlexaCapabilityChangeRepositoryImplProvider;

    private Provider<UpdateHomeTabUseCaseImpl> updateHomeTabUseCaseImplProvider;

    /**
     * Router over the station, provider, profile and program resolvers listed where it is created.
     * Hub wraps it, so any request reaching the hub is served by these resolvers.
     */
    private Provider<ModelUriRouter> uriRouterProvider;

    private Provider<UserCustomizationDataSource> userCustomizationDataSourceProvider;

    private Provider<UserProviderPreferenceMonitor> userProviderPreferenceMonitorProvider;

    private Provider<UserProviderUpdate> userProviderUpdateProvider;

    private Provider<UserRankGenerator> userRankGeneratorProvider;

    private Provider<VewdGuideIntentDetails> vewdGuideIntentDetailsProvider;

    private Provider<WeblabFactory> weblabFactoryProvider;

    /**
     * Dedicated SharedPreferences for weblab state; the shadow-mode and primary LDS weblabs read
     * this file, not the default one.
     */
    private Provider<SharedPreferences> weblabSharedPrefsProvider;

    private Provider<WorkManagerUtil> workManagerUtilProvider;

    private Provider<WtfWrapper> wtfWrapperProvider;

    /**
     * The four passes must run in this order. Each reads providers assigned by earlier ones, and a
     * field read before its assignment would be captured as null, failing only when that binding
     * is first requested.
     */
    private ContentServiceComponentImpl(Application applicationParam) {
      initialize(applicationParam);
      initialize2(applicationParam);
      initialize3(applicationParam);
      initialize4(applicationParam);
    }

    /**
     * The provider is unscoped, so each call builds a new LDSStationDataSource.
     * ldsStationDataSource() relies on this to return a fresh object, separate from the one the
     * station cache holds.
     */
    private LDSStationDataSource lDSStationDataSource() {
      return lDSStationDataSourceProvider.get();
    }

    /**
     * Unscoped: every call returns a new ProviderUserSharedPreferences built over the app context,
     * so each InputSourcePreferenceReceiver gets its own.
     */
    private ProviderUserSharedPreferences providerUserSharedPreferences() {
      return providerUserSharedPreferencesProvider.get();
    }

    /**
     * Unscoped: LineupJobService and RecastLineupJobService each receive their own
     * SmartPrefetchStationSyncUseCase instance at injection time.
     */
    private SmartPrefetchStationSyncUseCase smartPrefetchStationSyncUseCase() {
      return smartPrefetchStationSyncUseCaseProvider.get();
    }

    /**
     * Unscoped, so each CardProvider injection gets its own StaticLogoDirectory built over the app
     * context.
     */
    private StaticLogoDirectory staticLogoDirectory() {
      return staticLogoDirectoryProvider.get();
    }

    /**
     * Builds a new scheduler per call from the shared WorkManager, context and
     * ConfigurationManager. Only ConfigurationSyncService injection calls it, once per injected
     * service.
     */
    private ArcusConfigSyncScheduler arcusConfigSyncScheduler() {
      return new ArcusConfigSyncScheduler(workManagerProvider.get(), appContextProvider.get(), configurationManagerProvider.get());
    }

    /**
     * A new factory per call. It holds a Lazy over the unscoped ExternalRecentUpdater provider, so
     * each factory builds its own updater on first use and keeps it for later use.
     */
    private ContentServiceWorkerFactory contentServiceWorkerFactory() {
      return new ContentServiceWorkerFactory(DoubleCheck.lazy(externalRecentUpdaterProvider));
    }

    private GCSStationDataSource gCSStationDataSource() {
      // A new data source per call. Most inputs are Lazy, so building it does not build the sort
      // use case, provider registry, station registry, latency source or preference DAO; only the
      // content service client and metric repository are fetched at once. It reads the
      // database-backed station registry but the shadow-mode provider registry.
      return new GCSStationDataSource(DoubleCheck.lazy((Provider) sortOnNowRowStationUseCaseImplProvider), DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider), DoubleCheck.lazy(stationRegistryProvider), liveTvContentServiceClientProvider.get(), minervaMetricRepositoryProvider.get(), DoubleCheck.lazy(latencyTimeProvider), DoubleCheck.lazy(userStationPreferenceDaoProvider));
    }

    private ProgramLineupSync programLineupSync() {
      // ProgramLineupPusher is unscoped, so each ProgramLineupSync's Lazy builds a separate pusher
      // on first use and keeps it.
      return new ProgramLineupSync(DoubleCheck.lazy(programLineupPusherProvider));
    }

    private RecommendationRowRepositoryImpl recommendationRowRepositoryImpl() {
      // Each call builds a fresh GCSStationDataSource through gCSStationDataSource(), so two
      // repositories never share one. The profile data source is the shared singleton.
      return new RecommendationRowRepositoryImpl(gCSStationDataSource(), amazonProfileDataSourceImplProvider.get());
    }

    private SimplifiedCxCardImageUseCase simplifiedCxCardImageUseCase() {
      // Receives the canvas provider itself, not an instance. Because that provider is unscoped,
      // each get inside the use case builds a new SimplifiedCxCardCanvas.
      return new SimplifiedCxCardImageUseCase(simplifiedCxCardCanvasProvider);
    }

    private void initialize(final Application applicationParam) {
      // InstanceFactory returns the same Application on every get, so it needs no DoubleCheck
      // wrapper.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.appContextProvider = DoubleCheck.provider(ContentServiceModule_AppContextFactory.create(applicationProvider));
      this.deviceSleepMonitorProvider = DoubleCheck.provider(DeviceSleepMonitor_Factory.create());
      // The device sleep monitor is scoped, so the instance this registrar gets is the same one
      // AppState receives later.
      this.receiverRegistrarProvider = DoubleCheck.provider(ReceiverRegistrar_Factory.create(appContextProvider, deviceSleepMonitorProvider));
      this.mapAccountManagerProvider = DoubleCheck.provider(ContentServiceModule_MapAccountManagerFactory.create(appContextProvider));
      this.preferredMarketplaceDataSourceProvider = DoubleCheck.provider(PreferredMarketplaceDataSource_Factory.create());
      // AccountManager combines the scoped account manager with the marketplace source. It is then
      // shared by ConfigurationManager, station matching, list sync, guide sync, several receivers
      // and several workers.
      this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(appContextProvider, mapAccountManagerProvider, preferredMarketplaceDataSourceProvider));
      // The upgrader and utils factories are unscoped, but the opener is scoped, so each of them
      // is built once, when the opener is first built.
      this.databaseOpenerProvider = DoubleCheck.provider(DatabaseOpener_Factory.create(appContextProvider, DatabaseUpgrader_Factory.create(), DatabaseOpenerUtils_Factory.create()));
      this.providerConfigurationChooserProvider = DoubleCheck.provider(ProviderConfigurationChooser_Factory.create());
      this.systemFeatureDataSourceProvider = DoubleCheck.provider(ContentServiceModule_SystemFeatureDataSourceFactory.create(appContextProvider));
      this.countryOfPurchaseDataSourceProvider = DoubleCheck.provider(ContentServiceModule_CountryOfPurchaseDataSourceFactory.create(systemFeatureDataSourceProvider, SystemPropertiesWrapper_Factory.create(), appContextProvider));
      // Left unscoped: each get builds a new wrapper. Only the scoped DeviceInfoDataSourceImpl
      // reads this provider, and the packageManagerWrapper() accessor builds its own copy
      // directly.
      this.packageManagerWrapperProvider = PackageManagerWrapper_Factory.create(appContextProvider);
      this.deviceInfoDataSourceImplProvider = DoubleCheck.provider(DeviceInfoDataSourceImpl_Factory.create(appContextProvider, countryOfPurchaseDataSourceProvider, packageManagerWrapperProvider));
      // Many provider configurations, filters, lookups and gates depend on this repository. Each
      // reaches it through a raw (Provider) cast because they expect the interface type.
      this.smartTvDeviceInfoRepositoryImplProvider = DoubleCheck.provider(SmartTvDeviceInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider, SystemPropertiesWrapper_Factory.create()));
      // The ten configuration providers from here on are unscoped. They are read only by
      // ProviderConfigurationOptionList, which is read only by the scoped options binding, so in
      // practice each configuration is built once, on the first request for the options list.
      this.jpAntennaProviderConfigurationProvider = JpAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.defaultAntennaProviderConfigurationProvider = DefaultAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.jpProtonTerrestrialProviderConfigurationProvider = JpProtonTerrestrialProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.defaultProtonTerrestrialProviderConfigurationProvider = DefaultProtonTerrestrialProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      // Device resolution info feeds only the two satellite configurations below, the 4k one and
      // the default one.
      this.deviceResolutionInfoRepositoryImplProvider = DoubleCheck.provider(DeviceResolutionInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      this.device4kSatelliteProviderConfigurationProvider = Device4kSatelliteProviderConfiguration_Factory.create((Provider) deviceResolutionInfoRepositoryImplProvider);
      this.defaultSatelliteProviderConfigurationProvider = DefaultSatelliteProviderConfiguration_Factory.create((Provider) deviceResolutionInfoRepositoryImplProvider);
      this.freeViewPlayProviderConfigurationProvider = FreeViewPlayProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.nonFreeViewPlayProviderConfigurationProvider = NonFreeViewPlayProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.aTSC3AntennaProviderConfigurationProvider = ATSC3AntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.analogAntennaProviderConfigurationProvider = AnalogAntennaProviderConfiguration_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider);
      // Takes the ten candidates in a fixed argument order. Adding a new configuration means
      // adding both a provider here and a parameter in the list's factory.
      this.providerConfigurationOptionListProvider = ProviderConfigurationOptionList_Factory.create(jpAntennaProviderConfigurationProvider, defaultAntennaProviderConfigurationProvider, jpProtonTerrestrialProviderConfigurationProvider, defaultProtonTerrestrialProviderConfigurationProvider, device4kSatelliteProviderConfigurationProvider, defaultSatelliteProviderConfigurationProvider, freeViewPlayProviderConfigurationProvider, nonFreeViewPlayProviderConfigurationProvider, aTSC3AntennaProviderConfigurationProvider, analogAntennaProviderConfigurationProvider);
      // Scoped, so the chooser filters the candidate list once. Every repository built from this
      // binding then sees that same List object.
      this.provideProviderConfigurationOptionsProvider = DoubleCheck.provider(ContentServiceModule_ProvideProviderConfigurationOptionsFactory.create(providerConfigurationChooserProvider, providerConfigurationOptionListProvider));
      // Unscoped: each get builds a new repository, but all of them wrap the same scoped options
      // list, so they agree on content.
      this.localProviderConfigurationsRepositoryImplProvider = LocalProviderConfigurationsRepositoryImpl_Factory.create(provideProviderConfigurationOptionsProvider);
      // Default configurations are layered over a local repository that is built fresh for each
      // get of this unscoped provider.
      this.defaultProviderConfigurationsRepositoryImplProvider = DefaultProviderConfigurationsRepositoryImpl_Factory.create((Provider) localProviderConfigurationsRepositoryImplProvider);
      this.featureSetFilterProvider = DoubleCheck.provider(FeatureSetFilter_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      // The logging helper factory needs only system properties. It is scoped, so the database is
      // opened through one shared factory instance.
      this.loggingSupportSQLiteOpenHelperFactoryProvider = DoubleCheck.provider(LoggingSupportSQLiteOpenHelperFactory_Factory.create(SystemPropertiesWrapper_Factory.create()));
      // The database binding needs the opener, both configuration repositories, the feature filter
      // and the logging helper factory. None of them is built until something first requests the
      // database or a DAO built on it.
      this.gordonDatabaseProvider = DoubleCheck.provider(ContentServiceModule_GordonDatabaseFactory.create(appContextProvider, databaseOpenerProvider, (Provider) defaultProviderConfigurationsRepositoryImplProvider, featureSetFilterProvider, loggingSupportSQLiteOpenHelperFactoryProvider, (Provider) localProviderConfigurationsRepositoryImplProvider));
      this.gordonDatabaseSupportProvider = DoubleCheck.provider(ContentServiceModule_GordonDatabaseSupportFactory.create(gordonDatabaseProvider));
      this.wtfWrapperProvider = DoubleCheck.provider(ContentServiceModule_WtfWrapperFactory.create());
      // WtfWrapper is scoped, so the same wrapper instance is shared by every DAO, loader, parser
      // and use case that reports through it.
      this.previewProgramDaoProvider = DoubleCheck.provider(PreviewProgramDao_Factory.create(gordonDatabaseSupportProvider, wtfWrapperProvider));
      // LiveEventRegistry reads through the scoped PreviewProgramDao. LiveEventDbUpdater, wired in
      // initialize4, writes through the same DAO instance.
      this.liveEventRegistryProvider = DoubleCheck.provider(LiveEventRegistry_Factory.create(previewProgramDaoProvider));
      // The central configuration DAO. Many registries, loaders and the providerConfigurationDao()
      // accessor reach it, mostly through raw casts to its interface.
      this.gcsProviderConfigurationDaoProvider = DoubleCheck.provider(GcsProviderConfigurationDao_Factory.create(gordonDatabaseSupportProvider, featureSetFilterProvider, (Provider) localProviderConfigurationsRepositoryImplProvider));
      this.rawTifPreviewProgramDataSourceImplProvider = RawTifPreviewProgramDataSourceImpl_Factory.create(appContextProvider);
      this.rawTifChannelDataSourceImplProvider = RawTifChannelDataSourceImpl_Factory.create(appContextProvider);
      this.liveEventProviderAllowlistRepositoryImplProvider = LiveEventProviderAllowlistRepositoryImpl_Factory.create((Provider) gcsProviderConfigurationDaoProvider);
      this.channelNullCursorMetricDataSourceProvider = DoubleCheck.provider(ContentServiceModule_ChannelNullCursorMetricDataSourceFactory.create());
      // The channel repository composes the raw channel source, the provider allowlist and a
      // null-cursor metric source. The trailing companion factory is not wrapped in DoubleCheck.
      this.tifChannelRepositoryImplProvider = TifChannelRepositoryImpl_Factory.create((Provider) rawTifChannelDataSourceImplProvider, (Provider) liveEventProviderAllowlistRepositoryImplProvider, channelNullCursorMetricDataSourceProvider, ContentServiceModule_Companion_WtferFactory.create());
      this.liveEventPreviewProgramNullCursorMetricDataSourceProvider = DoubleCheck.provider(ContentServiceModule_LiveEventPreviewProgramNullCursorMetricDataSourceFactory.create());
      // Built on the unscoped channel repository provider, so each new preview-program repository
      // also builds its own channel repository.
      this.tifPreviewProgramRepositoryImplProvider = TifPreviewProgramRepositoryImpl_Factory.create((Provider) rawTifPreviewProgramDataSourceImplProvider, (Provider) tifChannelRepositoryImplProvider, liveEventPreviewProgramNullCursorMetricDataSourceProvider, ContentServiceModule_Companion_WtferFactory.create());
      this.objectMapperProvider = DoubleCheck.provider(ContentServiceModule_ObjectMapperFactory.create());
      // The loader is unscoped. It is consumed by the scoped LiveEventProviderRegistry and
      // PreviewProgramsSync, each of which captures the provider rather than a shared loader.
      this.tifPreviewProgramLoaderProvider = TifPreviewProgramLoader_Factory.create((Provider) tifPreviewProgramRepositoryImplProvider, objectMapperProvider, wtfWrapperProvider);
      this.liveEventProviderRegistryProvider = DoubleCheck.provider(ContentServiceModule_LiveEventProviderRegistryFactory.create(appContextProvider, liveEventRegistryProvider, (Provider) gcsProviderConfigurationDaoProvider, tifPreviewProgramLoaderProvider));
      this.cardRefreshRecordDaoProvider = DoubleCheck.provider(CardRefreshRecordDao_Factory.create(gordonDatabaseSupportProvider));
      this.cardRefreshRecordRegistryProvider = DoubleCheck.provider(CardRefreshRecordRegistry_Factory.create(cardRefreshRecordDaoProvider));
      this.cardProducerClientProvider = DoubleCheck.provider(ContentServiceModule_CardProducerClientFactory.create(appContextProvider));
      // CardFactory is unscoped, but its only consumer, UiEventRowUpdater, is scoped, so one
      // factory is built when the updater is.
      this.cardFactoryProvider = CardFactory_Factory.create(cardProducerClientProvider, appContextProvider);
      this.uiEventRowUpdaterProvider = DoubleCheck.provider(UiEventRowUpdater_Factory.create(cardProducerClientProvider, cardFactoryProvider, cardRefreshRecordDaoProvider, appContextProvider));
      // The refresh controller ties the live-event provider registry, refresh records, row updater
      // and event registry together. It is shared by AppState, both card refresh receivers and
      // LiveEventCardsRefreshSyncService.
      this.cardSmartRefreshControllerProvider = DoubleCheck.provider(CardSmartRefreshController_Factory.create(appContextProvider, liveEventProviderRegistryProvider, cardRefreshRecordRegistryProvider, uiEventRowUpdaterProvider, liveEventRegistryProvider));
      this.workManagerProvider = DoubleCheck.provider(ContentServiceModule_WorkManagerFactory.create());
      this.builtInInfoDataSourceImplProvider = DoubleCheck.provider(BuiltInInfoDataSourceImpl_Factory.create(appContextProvider));
      // Unscoped: StationSync and SyncWorker each get their own TifStationLoader from this
      // provider.
      this.tifStationLoaderProvider = TifStationLoader_Factory.create(appContextProvider, gordonDatabaseSupportProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) builtInInfoDataSourceImplProvider);
      this.stationMetadataDaoProvider = DoubleCheck.provider(StationMetadataDao_Factory.create(appContextProvider, gordonDatabaseSupportProvider));
      this.sharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_SharedPrefsFactory.create(appContextProvider));
      this.latencyTimeProvider = DoubleCheck.provider(LatencyTimeProvider_Factory.create());
      this.minervaClientDataSourceImplProvider = DoubleCheck.provider(MinervaClientDataSourceImpl_Factory.create(appContextProvider, countryOfPurchaseDataSourceProvider));
      this.minervaAggregationRepositoryImplProvider = DoubleCheck.provider(MinervaAggregationRepositoryImpl_Factory.create());
      this.applicationScopeProvider = DoubleCheck.provider(ContentServiceModule_ApplicationScopeFactory.create());
      // One metric repository for the graph, also returned by metricRepository(). It combines the
      // client data source with the aggregation repository and runs in the shared application
      // scope.
      this.minervaMetricRepositoryProvider = DoubleCheck.provider(MinervaMetricRepository_Factory.create((Provider) minervaClientDataSourceImplProvider, (Provider) minervaAggregationRepositoryImplProvider, applicationScopeProvider));
      this.shadowModeMetricsHelperProvider = DoubleCheck.provider(ShadowModeMetricsHelper_Factory.create(latencyTimeProvider, (Provider) minervaMetricRepositoryProvider));
      // User provider preferences combine the database, the default SharedPreferences and the
      // shadow-mode metrics helper.
      this.gcsUserProviderPreferenceDaoProvider = DoubleCheck.provider(GcsUserProviderPreferenceDao_Factory.create(appContextProvider, gordonDatabaseSupportProvider, sharedPrefsProvider, shadowModeMetricsHelperProvider));
      this.userStationPreferenceDaoProvider = DoubleCheck.provider(UserStationPreferenceDao_Factory.create(gordonDatabaseSupportProvider, shadowModeMetricsHelperProvider, (Provider) minervaMetricRepositoryProvider));
      this.stationMetadataRegistryProvider = DoubleCheck.provider(StationMetadataRegistry_Factory.create(stationMetadataDaoProvider));
      this.invalidatorProvider = DoubleCheck.provider(Invalidator_Factory.create());
      // The profile registry reads user provider and station preferences, configuration data and
      // the account manager, and signals through the shared Invalidator. Its executor factory is
      // not wrapped in DoubleCheck.
      this.profileRegistryProvider = DoubleCheck.provider(ContentServiceModule_ProfileRegistryFactory.create(appContextProvider, (Provider) gcsUserProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, mapAccountManagerProvider, (Provider) gcsProviderConfigurationDaoProvider, invalidatorProvider, ContentServiceModule_ExecutorServiceFactory.create()));
      // Database-backed station registry, distinct from the shadow-mode station registry that most
      // consumers and the stationRegistry() accessor use.
      this.stationRegistryProvider = DoubleCheck.provider(StationRegistry_Factory.create(stationMetadataRegistryProvider, profileRegistryProvider, invalidatorProvider));
      this.tvContractDataSourceProvider = DoubleCheck.provider(TvContractDataSource_Factory.create());
      this.stationKeyHelperProvider = StationKeyHelper_Factory.create((Provider) builtInInfoDataSourceImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.liveDeviceClientProvider = DoubleCheck.provider(ContentServiceModule_LiveDeviceClientFactory.create());
      // Unscoped source. The scoped cache below captures the one instance built at its first get,
      // while ldsStationDataSource() builds others on demand.
      this.lDSStationDataSourceProvider = LDSStationDataSource_Factory.create(liveDeviceClientProvider);
      this.liveDeviceServiceStationsCacheProvider = DoubleCheck.provider(LiveDeviceServiceStationsCache_Factory.create(lDSStationDataSourceProvider));
      this.stationRepositoryProvider = DoubleCheck.provider(StationRepository_Factory.create(liveDeviceServiceStationsCacheProvider));
      this.channelExtensionDaoProvider = DoubleCheck.provider(ContentServiceModule_ChannelExtensionDaoFactory.create(gordonDatabaseProvider));
      // Registry for LDS-side station data, built from the profile registry, TvContract data,
      // station keys, the cached repository and the channel extension DAO.
      this.ldsStationRegistryProvider = DoubleCheck.provider(LdsStationRegistry_Factory.create(profileRegistryProvider, tvContractDataSourceProvider, stationKeyHelperProvider, stationRepositoryProvider, channelExtensionDaoProvider));
      this.configurationManagerProvider = DoubleCheck.provider(AppConfigurationModule_ConfigurationManagerFactory.create(appContextProvider, accountManagerProvider));
      this.weblabSharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_WeblabSharedPrefsFactory.create(appContextProvider));
      // Both LDS weblabs, shadow-mode and primary, read the dedicated weblab SharedPreferences,
      // not the default file.
      this.fireTvLiveDeviceServiceShadowModeWeblabProvider = DoubleCheck.provider(FireTvLiveDeviceServiceShadowModeWeblab_Factory.create(weblabSharedPrefsProvider));
      this.sharedPreferenceDataSourceProvider = SharedPreferenceDataSource_Factory.create(sharedPrefsProvider);
      // Unscoped: every consumer receives a new ShadowModeEnablementUseCase, each built over the
      // same scoped configuration, weblab and preference inputs.
      this.shadowModeEnablementUseCaseProvider = ShadowModeEnablementUseCase_Factory.create(configurationManagerProvider, fireTvLiveDeviceServiceShadowModeWeblabProvider, SystemPropertiesWrapper_Factory.create(), sharedPreferenceDataSourceProvider);
      this.fireTvLiveDeviceServicePrimaryWeblabProvider = DoubleCheck.provider(FireTvLiveDeviceServicePrimaryWeblab_Factory.create(weblabSharedPrefsProvider));
      // LDS enablement is scoped, so every component that consults it, and the
      // ldsEnablementUseCase() accessor, use one instance.
      this.lDSEnablementUseCaseImplProvider = DoubleCheck.provider(LDSEnablementUseCaseImpl_Factory.create(configurationManagerProvider, fireTvLiveDeviceServicePrimaryWeblabProvider, SystemPropertiesWrapper_Factory.create(), sharedPreferenceDataSourceProvider));
      this.stationComparisonLoggerProvider = DoubleCheck.provider(StationComparisonLogger_Factory.create());
      // Wraps both the database-backed registry and the LDS registry, together with both
      // enablement checks, a comparison logger and metrics. Most station consumers in this graph
      // take this wrapper rather than either registry directly.
      this.shadowModeStationRegistryProvider = DoubleCheck.provider(ShadowModeStationRegistry_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), stationRegistryProvider, ldsStationRegistryProvider, shadowModeEnablementUseCaseProvider, (Provider) lDSEnablementUseCaseImplProvider, stationComparisonLoggerProvider, shadowModeMetricsHelperProvider));
      this.providerUserSharedPreferencesProvider = ProviderUserSharedPreferences_Factory.create(appContextProvider);
      this.providerNameRetrieverProvider = DoubleCheck.provider(ProviderNameRetriever_Factory.create());
      this.channelManagerTwo7ABetaWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ABetaWeblab_Factory.create());
      this.channelManagerTwo7ASmartTvWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ASmartTvWeblab_Factory.create());
      this.channelManagerTwo7ASMPWeblabProvider = DoubleCheck.provider(ChannelManagerTwo7ASMPWeblab_Factory.create());
      // Channel manager gate built from three channel-manager weblabs and configuration. The same
      // weblab instances also go to ChannelScanStartedReceiver and WeblabFactory.
      this.channelManagerEnablementRepositoryProvider = DoubleCheck.provider(ChannelManagementModule_ChannelManagerEnablementRepositoryFactory.create(applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) deviceInfoDataSourceImplProvider, channelManagerTwo7ABetaWeblabProvider, channelManagerTwo7ASmartTvWeblabProvider, channelManagerTwo7ASMPWeblabProvider, configurationManagerProvider));
      // Unscoped factory. Its only consumer is the scoped ProviderRegistry, so it is built once,
      // when that registry is.
      this.gcsProviderFactoryProvider = GcsProviderFactory_Factory.create(appContextProvider, (Provider) gcsProviderConfigurationDaoProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, providerUserSharedPreferencesProvider, providerNameRetrieverProvider, channelManagerEnablementRepositoryProvider);
      this.gcsProviderGroupConfigurationDaoProvider = DoubleCheck.provider(GcsProviderGroupConfigurationDao_Factory.create(gordonDatabaseSupportProvider));
      // Unscoped, but read only by the scoped ProviderGroupRegistry, so one group factory is built
      // alongside it.
      this.providerGroupFactoryProvider = ProviderGroupFactory_Factory.create((Provider) gcsProviderGroupConfigurationDaoProvider, (Provider) shadowModeStationRegistryProvider);
      this.providerGroupRegistryProvider = DoubleCheck.provider(ProviderGroupRegistry_Factory.create(providerGroupFactoryProvider, (Provider) gcsProviderGroupConfigurationDaoProvider, invalidatorProvider, wtfWrapperProvider));
      // Database-backed provider registry. ShadowModeProviderRegistry, wired in initialize2, wraps
      // it together with the LDS provider registry.
      this.providerRegistryProvider = DoubleCheck.provider(ProviderRegistry_Factory.create((Provider) gcsProviderFactoryProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) gcsProviderGroupConfigurationDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, profileRegistryProvider, invalidatorProvider, providerUserSharedPreferencesProvider, (Provider) shadowModeStationRegistryProvider, appContextProvider, providerGroupRegistryProvider, stationMetadataDaoProvider));
      this.stationsGroupDataSourceProvider = StationsGroupDataSource_Factory.create(liveDeviceClientProvider);
      // Groups cache over an unscoped data source: the cache keeps the one source built at its
      // first get.
      this.liveDeviceServiceStationGroupsCacheProvider = DoubleCheck.provider(LiveDeviceServiceStationGroupsCache_Factory.create(stationsGroupDataSourceProvider));
    }

    // Delegate factories break dependency cycles; their delegates are set once the dependents exist.
    private void initialize2(final Application applicationParam) {
      // The LDS provider registry reads station data through the shadow-mode station registry and
      // group data through the shared groups cache.
      ldsProviderRegistryProvider = DoubleCheck.provider(LdsProviderRegistry_Factory.create((Provider) shadowModeStationRegistryProvider, liveDeviceServiceStationGroupsCacheProvider, profileRegistryProvider));
      installedProviderComparisonLoggerProvider = DoubleCheck.provider(InstalledProviderComparisonLogger_Factory.create());
      // Counterpart of the shadow-mode station registry, for providers. providerRegistry() returns
      // this wrapper.
      shadowModeProviderRegistryProvider = DoubleCheck.provider(ShadowModeProviderRegistry_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), providerRegistryProvider, ldsProviderRegistryProvider, shadowModeEnablementUseCaseProvider, installedProviderComparisonLoggerProvider, shadowModeMetricsHelperProvider, (Provider) lDSEnablementUseCaseImplProvider));
      // Unscoped, but read only by the scoped KarmaManager, so one DebugSettings is built
      // alongside it.
      debugSettingsProvider = DebugSettings_Factory.create(appContextProvider);
      karmaProvider = DoubleCheck.provider(ContentServiceModule_KarmaFactory.create(appContextProvider));
      karmaManagerProvider = DoubleCheck.provider(KarmaManager_Factory.create(appContextProvider, debugSettingsProvider, karmaProvider));
      amzEpgAdapterProvider = DoubleCheck.provider(AmzEpgAdapter_Factory.create(appContextProvider));
      // Placeholder created before the downloader and syncer that need it. They store the
      // placeholder, and only a later get is forwarded to the real client, so no get may run
      // before the delegate is set.
      amzEpgServiceClientProvider = new DelegateFactory<>();
      programDetailBucketDAOProvider = DoubleCheck.provider(ProgramDetailBucketDAO_Factory.create(gordonDatabaseSupportProvider));
      // The syncer captures the placeholder client provider; the downloader and both GCS lookups
      // by id depend on this syncer in turn.
      amzGuideProgramSyncerProvider = DoubleCheck.provider(AmzGuideProgramSyncer_Factory.create(gordonDatabaseSupportProvider, amzEpgAdapterProvider, amzEpgServiceClientProvider, programDetailBucketDAOProvider, configurationManagerProvider, (Provider) lDSEnablementUseCaseImplProvider));
      scheduleBucketDAOProvider = DoubleCheck.provider(ScheduleBucketDAO_Factory.create(gordonDatabaseSupportProvider));
      programDAOProvider = DoubleCheck.provider(ProgramDAO_Factory.create(gordonDatabaseSupportProvider, appContextProvider));
      // The downloader needs the client placeholder, and the client binding set below needs the
      // downloader. This is the cycle the placeholder breaks.
      amzGuideDownloaderProvider = DoubleCheck.provider(AmzGuideDownloader_Factory.create(appContextProvider, gordonDatabaseSupportProvider, amzEpgAdapterProvider, amzEpgServiceClientProvider, amzGuideProgramSyncerProvider, scheduleBucketDAOProvider, programDAOProvider, programDetailBucketDAOProvider, invalidatorProvider));
      geoContextDataSourceProvider = DoubleCheck.provider(GeoContextDataSource_Factory.create(karmaProvider));
      geoContextRepositoryProvider = DoubleCheck.provider(GeoContextRepository_Factory.create(geoContextDataSourceProvider));
      null200ResponseWeblabProvider = DoubleCheck.provider(Null200ResponseWeblab_Factory.create());
      // Completes the client cycle. After this, get on the placeholder returns the scoped client.
      // DelegateFactory rejects a second setDelegate with IllegalStateException, so this must run
      // exactly once.
      DelegateFactory.setDelegate(amzEpgServiceClientProvider, DoubleCheck.provider(ContentServiceModule_AmzEpgServiceClientFactory.create(appContextProvider, karmaManagerProvider, mapAccountManagerProvider, amzGuideDownloaderProvider, geoContextRepositoryProvider, (Provider) minervaMetricRepositoryProvider, wtfWrapperProvider, null200ResponseWeblabProvider)));
      stationExternalIdMapHelperProvider = StationExternalIdMapHelper_Factory.create(appContextProvider, gordonDatabaseSupportProvider);
      supportStationMatchUseCaseProvider = DoubleCheck.provider(SupportStationMatchUseCase_Factory.create(SystemPropertiesWrapper_Factory.create(), (Provider) deviceInfoDataSourceImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider));
      timeProvider = DoubleCheck.provider(ContentServiceModule_TimeProviderFactory.create());
      // Station matching needs the EPG client, the shadow-mode station registry, the external-id
      // helper and the shared TimeProvider.
      amzStationMatcherProvider = DoubleCheck.provider(AmzStationMatcher_Factory.create(appContextProvider, amzEpgServiceClientProvider, (Provider) shadowModeStationRegistryProvider, stationExternalIdMapHelperProvider, accountManagerProvider, supportStationMatchUseCaseProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) deviceInfoDataSourceImplProvider, timeProvider));
      stationLogoGeneratorProvider = StationLogoGenerator_Factory.create(appContextProvider);
      stationSyncStatusDaoProvider = DoubleCheck.provider(StationSyncStatusDao_Factory.create(gordonDatabaseSupportProvider));
      stationHashV2WeblabProvider = DoubleCheck.provider(StationHashV2Weblab_Factory.create());
      // The hash generator is unscoped. The scoped StationHashV2Weblab it reads is the same
      // instance WeblabFactory receives.
      stationListHashCodeGeneratorProvider = StationListHashCodeGenerator_Factory.create(stationHashV2WeblabProvider);
      // Unscoped list sync. Its consumers include StationSync, SyncWorker and
      // StationListSyncService, and each get builds a new instance.
      stationListSyncProvider = StationListSync_Factory.create(appContextProvider, accountManagerProvider, sharedPrefsProvider, ContentServiceModule_ExecutorServiceFactory.create(), stationSyncStatusDaoProvider, stationListHashCodeGeneratorProvider, (Provider) shadowModeProviderRegistryProvider, timeProvider, workManagerProvider, (Provider) minervaMetricRepositoryProvider);
      tifStationAdapterProvider = DoubleCheck.provider(TifStationAdapter_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) builtInInfoDataSourceImplProvider));
      databaseSizeMetricDataSourceImplProvider = DoubleCheck.provider(DatabaseSizeMetricDataSourceImpl_Factory.create());
      databaseSizeDataSourceImplProvider = DoubleCheck.provider(DatabaseSizeDataSourceImpl_Factory.create(appContextProvider));
      databaseSizeMetricRepositoryImplProvider = DoubleCheck.provider(DatabaseSizeMetricRepositoryImpl_Factory.create(applicationScopeProvider, (Provider) databaseSizeMetricDataSourceImplProvider, (Provider) databaseSizeDataSourceImplProvider));
      // Unscoped reporter over the shadow-mode station registry and the database-size metrics
      // repository.
      stationSyncMetricsReporterProvider = StationSyncMetricsReporter_Factory.create((Provider) shadowModeStationRegistryProvider, (Provider) databaseSizeMetricRepositoryImplProvider);
      tifExtensionHelperProvider = TifExtensionHelper_Factory.create(tifStationAdapterProvider);
      userRankGeneratorProvider = UserRankGenerator_Factory.create(userStationPreferenceDaoProvider);
      tvInputDataSourceProvider = TvInputDataSource_Factory.create(appContextProvider);
      liveSettingsTabManagerProvider = DoubleCheck.provider(LiveSettingsTabManager_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider, (Provider) gcsProviderConfigurationDaoProvider, (Provider) shadowModeProviderRegistryProvider, tvInputDataSourceProvider));
      // Second placeholder: StationSync must be wired against the scheduler before SyncScheduler,
      // which needs StationSync, can be created.
      syncSchedulerProvider = new DelegateFactory<>();
      preferenceReportWeblabProvider = DoubleCheck.provider(PreferenceReportWeblab_Factory.create());
      lostPreferenceReportRepositoryImplProvider = LostPreferenceReportRepositoryImpl_Factory.create(applicationScopeProvider, profileRegistryProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, wtfWrapperProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) builtInInfoDataSourceImplProvider);
      lostPreferenceCheckUseCaseImplProvider = LostPreferenceCheckUseCaseImpl_Factory.create(preferenceReportWeblabProvider, (Provider) lostPreferenceReportRepositoryImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      // Captures the scheduler placeholder. StationSync is scoped and is first built only on a
      // later get, by which time the delegate below is already set.
      stationSyncProvider = DoubleCheck.provider(StationSync_Factory.create(appContextProvider, tifStationLoaderProvider, stationMetadataDaoProvider, gcsUserProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, stationMetadataRegistryProvider, (Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) amzStationMatcherProvider, stationLogoGeneratorProvider, stationListSyncProvider, TifStationFilter_Factory.create(), tifStationAdapterProvider, stationSyncMetricsReporterProvider, stationExternalIdMapHelperProvider, tifExtensionHelperProvider, userRankGeneratorProvider, profileRegistryProvider, liveSettingsTabManagerProvider, invalidatorProvider, syncSchedulerProvider, (Provider) lostPreferenceCheckUseCaseImplProvider));
      // SyncScheduler needs StationSync. With this delegate set, the syncScheduler() accessor and
      // every receiver injected with the scheduler get the same scoped instance.
      DelegateFactory.setDelegate(syncSchedulerProvider, DoubleCheck.provider(SyncScheduler_Factory.create(workManagerProvider, appContextProvider, stationSyncProvider, invalidatorProvider, configurationManagerProvider)));
      // Provider preference sync reaches the EPG client through its placeholder, which is complete
      // by now.
      providerPreferenceSyncProvider = DoubleCheck.provider(ProviderPreferenceSync_Factory.create(amzEpgServiceClientProvider, sharedPrefsProvider, (Provider) shadowModeProviderRegistryProvider, liveEventProviderRegistryProvider, profileRegistryProvider));
      userProviderPreferenceMonitorProvider = DoubleCheck.provider(UserProviderPreferenceMonitor_Factory.create(appContextProvider, (Provider) gcsUserProviderPreferenceDaoProvider, providerPreferenceSyncProvider));
      providerManagerProvider = DoubleCheck.provider(ProviderManager_Factory.create((Provider) shadowModeProviderRegistryProvider));
      epgGenreTranslatorProvider = DoubleCheck.provider(EpgGenreTranslator_Factory.create());
      // The genre manager combines configuration with the scoped genre translator, the same
      // translator instance StationGroupFactory receives.
      genreManagerProvider = DoubleCheck.provider(GenreManager_Factory.create(configurationManagerProvider, epgGenreTranslatorProvider));
      stationAdMixListProvider = StationAdMixList_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationListOrderedForPlayerOnNowProvider = StationListOrderedForPlayerOnNow_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationListOrderedByRecentTunedProvider = StationListOrderedByRecentTuned_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationPreferenceSchedulerProvider = StationPreferenceScheduler_Factory.create(appContextProvider);
      contentResolverProvider = DoubleCheck.provider(ContentServiceModule_ContentResolverFactory.create(appContextProvider));
      ldsCacheInvalidatorProvider = DoubleCheck.provider(LdsCacheInvalidator_Factory.create(ldsProviderRegistryProvider, ldsStationRegistryProvider));
      // StationCustomizationRepository touches LDS state and needs both enablement checks. The
      // station resolvers that follow take it alongside their other collaborators.
      stationCustomizationRepositoryProvider = DoubleCheck.provider(StationCustomizationRepository_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), liveDeviceServiceStationGroupsCacheProvider, ldsCacheInvalidatorProvider, profileRegistryProvider, ldsStationRegistryProvider, liveDeviceClientProvider, (Provider) lDSEnablementUseCaseImplProvider, shadowModeEnablementUseCaseProvider));
      providerStationsShowHideUpdateProvider = ProviderStationsShowHideUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, invalidatorProvider, stationPreferenceSchedulerProvider, contentResolverProvider, stationCustomizationRepositoryProvider);
      stationItemLookupProvider = StationItemLookup_Factory.create((Provider) shadowModeStationRegistryProvider);
      stationItemLookupByProvider = StationItemLookupBy_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider);
      tifProgramMetricsImplProvider = DoubleCheck.provider(TifProgramMetricsImpl_Factory.create());
      tifProgramAiringDatabaseModelProvider = TifProgramAiringDatabaseModel_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) tifProgramMetricsImplProvider);
      // The multi-source airing lookup reads both the content resolver and the database. The TIF
      // airing model it gets is unscoped, so each lookup gets its own model.
      multiSourceProgramAiringItemLookupProvider = MultiSourceProgramAiringItemLookup_Factory.create(contentResolverProvider, gordonDatabaseSupportProvider, (Provider) shadowModeStationRegistryProvider, tifProgramAiringDatabaseModelProvider, (Provider) minervaMetricRepositoryProvider);
      stationTouchProvider = StationTouch_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, stationCustomizationRepositoryProvider);
      stationProviderLookupProvider = StationProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      stationListSyncSchedulerProvider = StationListSyncScheduler_Factory.create(appContextProvider);
      stationUpdateHandlerProvider = StationUpdateHandler_Factory.create((Provider) lDSEnablementUseCaseImplProvider, invalidatorProvider);
      // Tag add and remove uses the most collaborators among the station resolvers, including both
      // schedulers and StationUpdateHandler, which is itself built on LDS enablement.
      stationTagAddRemoveProvider = StationTagAddRemove_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, userRankGeneratorProvider, stationPreferenceSchedulerProvider, stationListSyncSchedulerProvider, invalidatorProvider, contentResolverProvider, stationUpdateHandlerProvider, stationCustomizationRepositoryProvider);
      stationUserRankUpdateProvider = StationUserRankUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationListSyncSchedulerProvider, (Provider) shadowModeProviderRegistryProvider, invalidatorProvider, stationCustomizationRepositoryProvider);
      stationUserRankBulkUpdateProvider = StationUserRankBulkUpdate_Factory.create((Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider, userStationPreferenceDaoProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationListSyncSchedulerProvider, invalidatorProvider);
      programSearchProvider = ProgramSearch_Factory.create(contentResolverProvider, (Provider) shadowModeStationRegistryProvider, gordonDatabaseSupportProvider);
      stationTagTranslatorProvider = DoubleCheck.provider(StationTagTranslator_Factory.create());
      providerDrawableRetrieverProvider = ProviderDrawableRetriever_Factory.create(channelManagerEnablementRepositoryProvider);
      // StationGroupFactory builds groups from both registries, program search, genre and tag
      // translators, drawables and LDS state. It is unscoped, so each of the two group lookups
      // gets its own factory.
      stationGroupFactoryProvider = StationGroupFactory_Factory.create(appContextProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, programSearchProvider, epgGenreTranslatorProvider, stationTagTranslatorProvider, providerDrawableRetrieverProvider, (Provider) lDSEnablementUseCaseImplProvider, ldsStationRegistryProvider);
      stationGroupListLookupProvider = StationGroupListLookup_Factory.create(stationGroupFactoryProvider);
      stationGroupItemLookupProvider = StationGroupItemLookup_Factory.create(stationGroupFactoryProvider);
      stationRecentTunedProvider = StationRecentTuned_Factory.create((Provider) shadowModeStationRegistryProvider, (Provider) shadowModeProviderRegistryProvider);
      providerListLookupProvider = ProviderListLookup_Factory.create((Provider) shadowModeProviderRegistryProvider);
      providerGroupListLookupProvider = ProviderGroupListLookup_Factory.create(providerGroupRegistryProvider);
      providerLookupProvider = ProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider);
      preferredProviderLookupProvider = PreferredProviderLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, profileRegistryProvider);
      stationGroupCustomizationRepositoryProvider = DoubleCheck.provider(StationGroupCustomizationRepository_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), liveDeviceClientProvider, profileRegistryProvider, ldsStationRegistryProvider, ldsProviderRegistryProvider, liveDeviceServiceStationGroupsCacheProvider, ldsCacheInvalidatorProvider, (Provider) lDSEnablementUseCaseImplProvider, shadowModeEnablementUseCaseProvider));
      userProviderUpdateProvider = UserProviderUpdate_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) gcsUserProviderPreferenceDaoProvider, providerUserSharedPreferencesProvider, stationGroupCustomizationRepositoryProvider);
      profileLookupProvider = ProfileLookup_Factory.create(profileRegistryProvider);
      providerStationSortProvider = ProviderStationSort_Factory.create(invalidatorProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) gcsUserProviderPreferenceDaoProvider, stationGroupCustomizationRepositoryProvider);
      stationUriToStationListLookupProvider = StationUriToStationListLookup_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      providerConfigurationUpdaterProvider = DoubleCheck.provider(ProviderConfigurationUpdater_Factory.create((Provider) gcsProviderConfigurationDaoProvider, (Provider) gcsProviderGroupConfigurationDaoProvider));
      // LCSProviderSync is scoped. SyncWorker receives two Lazy wrappers over it that resolve to
      // this one instance.
      lCSProviderSyncProvider = DoubleCheck.provider(LCSProviderSync_Factory.create(amzEpgServiceClientProvider, sharedPrefsProvider, (Provider) providerConfigurationUpdaterProvider));
      providerAppAsinsLookupProvider = ProviderAppAsinsLookup_Factory.create((Provider) gcsProviderConfigurationDaoProvider, lCSProviderSyncProvider);
      programComparisonLoggerProvider = DoubleCheck.provider(ProgramComparisonLogger_Factory.create());
      tifProgramAiringItemLookupProvider = TifProgramAiringItemLookup_Factory.create(contentResolverProvider, (Provider) shadowModeStationRegistryProvider, tifProgramAiringDatabaseModelProvider);
      programAiringDataSourceProvider = ProgramAiringDataSource_Factory.create(liveDeviceClientProvider);
      // Every LDS program lookup below shares this scoped repository, which reads the same station
      // cache as StationRepository.
      programAiringRepositoryImplProvider = DoubleCheck.provider(ProgramAiringRepositoryImpl_Factory.create(programAiringDataSourceProvider, liveDeviceServiceStationsCacheProvider));
      programsDataHelperImplProvider = DoubleCheck.provider(ProgramsDataHelperImpl_Factory.create());
      // Of the LDS program lookups, only this TIF airing lookup is scoped; the catalog,
      // base-program, airing-with-id and lineup lookups build a new object per get.
      ldsTifProgramAiringItemLookupProvider = DoubleCheck.provider(LdsTifProgramAiringItemLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider));
      gcsProgramAiringItemLookupProvider = GcsProgramAiringItemLookup_Factory.create(gordonDatabaseSupportProvider, (Provider) shadowModeStationRegistryProvider, (Provider) minervaMetricRepositoryProvider);
      ldsCatalogProgramAiringItemLookupProvider = LdsCatalogProgramAiringItemLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      gcsBaseProgramItemLookupWithAmazonIdProvider = GcsBaseProgramItemLookupWithAmazonId_Factory.create(gordonDatabaseSupportProvider, amzGuideProgramSyncerProvider, (Provider) minervaMetricRepositoryProvider);
      ldsBaseProgramItemLookupWithAmazonIdProvider = LdsBaseProgramItemLookupWithAmazonId_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      gcsProgramAiringItemLookupWithAmazonIdProvider = GcsProgramAiringItemLookupWithAmazonId_Factory.create(gordonDatabaseSupportProvider, amzGuideProgramSyncerProvider, (Provider) minervaMetricRepositoryProvider);
      ldsProgramAiringItemLookupWithAmazonIdProvider = LdsProgramAiringItemLookupWithAmazonId_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      // Third placeholder. ProgramManager and the GCS lineup lookup need the hub, and the hub
      // needs the router built from resolvers that include that lookup.
      hubProvider = new DelegateFactory<>();
      // Unscoped: each get builds a new ProgramManager over the placeholder. The programManager()
      // accessor builds one too.
      programManagerProvider = ProgramManager_Factory.create(hubProvider);
      // The GCS lineup lookup needs program search, both shadow-mode registries, the bucket DAO,
      // an executor, the EPG client and a ProgramManager.
      gcsProgramLineupLookupProvider = GcsProgramLineupLookup_Factory.create(programSearchProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider, programDetailBucketDAOProvider, ContentServiceModule_ExecutorServiceFactory.create(), amzEpgServiceClientProvider, programManagerProvider);
    }

    private void initialize3(final Application applicationParam) {
      this.ldsProgramLineupLookupProvider = LdsProgramLineupLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) programsDataHelperImplProvider);
      this.stationProgramLineupLookupProvider = StationProgramLineupLookup_Factory.create(programSearchProvider, amzGuideDownloaderProvider, (Provider) shadowModeStationRegistryProvider);
      this.ldsStationProgramLineupLookupProvider = LdsStationProgramLineupLookup_Factory.create((Provider) programAiringRepositoryImplProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, (Provider) programsDataHelperImplProvider);
      // Receives GCS and LDS versions of each program lookup side by side, with both enablement
      // checks, a comparison logger and metrics. It runs in the shared application scope with the
      // IO dispatcher.
      this.shadowModeProgramSyncResolverProvider = ShadowModeProgramSyncResolver_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), programComparisonLoggerProvider, shadowModeMetricsHelperProvider, shadowModeEnablementUseCaseProvider, (Provider) lDSEnablementUseCaseImplProvider, tifProgramAiringItemLookupProvider, ldsTifProgramAiringItemLookupProvider, gcsProgramAiringItemLookupProvider, ldsCatalogProgramAiringItemLookupProvider, gcsBaseProgramItemLookupWithAmazonIdProvider, ldsBaseProgramItemLookupWithAmazonIdProvider, gcsProgramAiringItemLookupWithAmazonIdProvider, ldsProgramAiringItemLookupWithAmazonIdProvider, gcsProgramLineupLookupProvider, ldsProgramLineupLookupProvider, stationProgramLineupLookupProvider, ldsStationProgramLineupLookupProvider);
      // The router is scoped, so it is built once, on the first hub get, from the resolvers listed
      // here. The program sync resolver is among them, which is what closes the hub cycle.
      this.uriRouterProvider = DoubleCheck.provider(RouterModule_UriRouterFactory.create(stationAdMixListProvider, stationListOrderedForPlayerOnNowProvider, stationListOrderedByRecentTunedProvider, providerStationsShowHideUpdateProvider, stationItemLookupProvider, stationItemLookupByProvider, multiSourceProgramAiringItemLookupProvider, stationTouchProvider, stationProviderLookupProvider, stationTagAddRemoveProvider, stationUserRankUpdateProvider, stationUserRankBulkUpdateProvider, stationGroupListLookupProvider, stationGroupItemLookupProvider, stationRecentTunedProvider, providerListLookupProvider, providerGroupListLookupProvider, providerLookupProvider, preferredProviderLookupProvider, userProviderUpdateProvider, profileLookupProvider, providerStationSortProvider, stationUriToStationListLookupProvider, providerAppAsinsLookupProvider, shadowModeProgramSyncResolverProvider));
      // hubProvider is a delegate placeholder so that bindings created earlier can depend on the hub
      DelegateFactory.setDelegate(hubProvider, DoubleCheck.provider(Hub_Factory.create(uriRouterProvider)));
      // Repository over device info and system properties. It feeds the card URI use case, the
      // template util and feature enablement, and simplifiedCxRepository() returns it.
      this.simplifiedCxRepositoryImplProvider = DoubleCheck.provider(SimplifiedCxRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider, SystemPropertiesWrapper_Factory.create()));
      this.simplifiedCxCardUriBuilderProvider = DoubleCheck.provider(SimplifiedCxCardUriBuilder_Factory.create());
      this.simplifiedCxCardUriUseCaseProvider = DoubleCheck.provider(SimplifiedCxCardUriUseCase_Factory.create((Provider) simplifiedCxRepositoryImplProvider, simplifiedCxCardUriBuilderProvider));
      this.liveTvItemTemplateUtilProvider = DoubleCheck.provider(LiveTvItemTemplateUtil_Factory.create(simplifiedCxCardUriUseCaseProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) simplifiedCxRepositoryImplProvider));
      // Unscoped pusher. OnNowItemInvalidator, CardProducer, ProgramLineupMonitor,
      // ProgramLineupSync and CardProvider each reach it through this provider, so each Lazy or
      // scoped consumer holds its own pusher.
      this.programLineupPusherProvider = ProgramLineupPusher_Factory.create(hubProvider, appContextProvider, programManagerProvider, providerManagerProvider, (Provider) shadowModeProviderRegistryProvider, (Provider) programAiringRepositoryImplProvider, (Provider) lDSEnablementUseCaseImplProvider, liveTvItemTemplateUtilProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) programsDataHelperImplProvider);
      // Unscoped: CardProducer, CardProvider and CardsJobService each obtain their own invalidator
      // from it.
      this.onNowItemInvalidatorProvider = OnNowItemInvalidator_Factory.create(programLineupPusherProvider, (Provider) shadowModeStationRegistryProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) minervaMetricRepositoryProvider);
      this.tvRecordedProgramDataParserProvider = DoubleCheck.provider(DvrModule_TvRecordedProgramDataParserFactory.create());
      // The recorded-program manager uses the DVR parser, a ProgramManager and the shadow-mode
      // station registry, and recordedProgramManager() returns it.
      this.recordedProgramManagerProvider = DoubleCheck.provider(RecordedProgramManager_Factory.create(appContextProvider, tvRecordedProgramDataParserProvider, programManagerProvider, (Provider) shadowModeStationRegistryProvider));
      this.staticLogoDirectoryProvider = StaticLogoDirectory_Factory.create(appContextProvider);
      this.cardProducerHandlerProvider = DoubleCheck.provider(ContentServiceModule_CardProducerHandlerFactory.create());
      this.ingressOriginCevicheConverterProvider = DoubleCheck.provider(IngressOriginCevicheConverter_Factory.create());
      this.cardJobStrategySchedulerProvider = DoubleCheck.provider(CardJobStrategyScheduler_Factory.create(appContextProvider));
      this.liveWelcomeExperienceWeblabProvider = DoubleCheck.provider(ContentServiceModule_LiveWelcomeExperienceWeblabFactory.create());
      this.unentitledIngressFeatureProvider = DoubleCheck.provider(UnentitledIngressFeature_Factory.create(preferredMarketplaceDataSourceProvider));
      this.networkConnectivityProvider = DoubleCheck.provider(NetworkConnectivityProvider_Factory.create(appContextProvider));
      // Feature enablement combines the simplified-CX repository, the welcome and
      // unentitled-ingress gates and network connectivity. featureEnablementProvider() returns it.
      this.featureEnablementProvider = DoubleCheck.provider(ContentServiceModule_FeatureEnablementProviderFactory.create((Provider) simplifiedCxRepositoryImplProvider, liveWelcomeExperienceWeblabProvider, unentitledIngressFeatureProvider, networkConnectivityProvider));
      this.sortOnNowRowStationUseCaseImplProvider = SortOnNowRowStationUseCaseImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, (Provider) shadowModeStationRegistryProvider);
      this.updateHomeTabUseCaseImplProvider = UpdateHomeTabUseCaseImpl_Factory.create(providerGroupRegistryProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider);
      this.intentBuilderProvider = DoubleCheck.provider(IntentBuilder_Factory.create());
      this.cdaUtilsProvider = DoubleCheck.provider(CdaUtils_Factory.create());
      this.tunedStationUseCaseImplProvider = TunedStationUseCaseImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, timeProvider);
      this.secureSettingsDataSourceImplProvider = DoubleCheck.provider(SecureSettingsDataSourceImpl_Factory.create(appContextProvider));
      this.parentalControlsRepositoryProvider = DoubleCheck.provider(ParentalControlsRepository_Factory.create((Provider) secureSettingsDataSourceImplProvider));
      this.channelScanDataSourceProvider = ChannelScanDataSource_Factory.create(appContextProvider);
      this.providerStationMapUseCaseProvider = DoubleCheck.provider(ProviderStationMapUseCase_Factory.create());
      // CardProducer is scoped and pulls in most of the card stack. CardsJobService and AppState
      // receive it, the job service through a Lazy, so the job builds it only when needed.
      this.cardProducerProvider = DoubleCheck.provider(CardProducer_Factory.create(appContextProvider, invalidatorProvider, cardProducerClientProvider, (Provider) shadowModeStationRegistryProvider, providerManagerProvider, (Provider) shadowModeProviderRegistryProvider, profileRegistryProvider, providerGroupRegistryProvider, genreManagerProvider, onNowItemInvalidatorProvider, recordedProgramManagerProvider, staticLogoDirectoryProvider, cardProducerHandlerProvider, ingressOriginCevicheConverterProvider, cardJobStrategySchedulerProvider, featureEnablementProvider, timeProvider, (Provider) sortOnNowRowStationUseCaseImplProvider, (Provider) updateHomeTabUseCaseImplProvider, intentBuilderProvider, cdaUtilsProvider, (Provider) tunedStationUseCaseImplProvider, (Provider) smartTvDeviceInfoRepositoryImplProvider, parentalControlsRepositoryProvider, channelManagerEnablementRepositoryProvider, channelScanDataSourceProvider, (Provider) lDSEnablementUseCaseImplProvider, providerStationMapUseCaseProvider, programLineupPusherProvider));
      this.jobSchedulerProvider = DoubleCheck.provider(ContentServiceModule_JobSchedulerFactory.create(appContextProvider));
      this.threadPoolMetricsReporterProvider = DoubleCheck.provider(ThreadPoolMetricsReporter_Factory.create());
      this.asyncTaskThreadPoolProvider = DoubleCheck.provider(ContentServiceModule_AsyncTaskThreadPoolFactory.create());
      // Wraps the async thread pool with timing and thread-pool metrics. timedMetricExecutor()
      // returns it, and CardsJobService gets it lazily.
      this.timedMetricExecutorProvider = DoubleCheck.provider(TimedMetricExecutor_Factory.create(threadPoolMetricsReporterProvider, latencyTimeProvider, asyncTaskThreadPoolProvider));
      // Monitors lineups through the job scheduler and timed executor; AppState receives it.
      this.programLineupMonitorProvider = DoubleCheck.provider(ProgramLineupMonitor_Factory.create(appContextProvider, (Provider) shadowModeStationRegistryProvider, programLineupPusherProvider, jobSchedulerProvider, timedMetricExecutorProvider));
      this.alexaCapabilitySyncWeblabProvider = DoubleCheck.provider(AlexaCapabilitySyncWeblab_Factory.create());
      this.storageWTFWeblabProvider = DoubleCheck.provider(StorageWTFWeblab_Factory.create());
      this.livePlayerTwoFTVEWeblabProvider = DoubleCheck.provider(LivePlayerTwoFTVEWeblab_Factory.create());
      this.livePlayerTwoSMPWeblabProvider = DoubleCheck.provider(LivePlayerTwoSMPWeblab_Factory.create());
      this.recommendationRowBetaWeblabProvider = DoubleCheck.provider(RecommendationRowBetaWeblab_Factory.create());
      this.recommendationRowFTVEWeblabProvider = DoubleCheck.provider(RecommendationRowFTVEWeblab_Factory.create());
      this.recommendationRowSMPWeblabProvider = DoubleCheck.provider(RecommendationRowSMPWeblab_Factory.create());
      this.skipNonLiveUserGuideSyncWeblabProvider = DoubleCheck.provider(SkipNonLiveUserGuideSyncWeblab_Factory.create());
      this.recommendationRowExpansionBetaWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionBetaWeblab_Factory.create());
      this.recommendationRowExpansionFTVEWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionFTVEWeblab_Factory.create());
      this.recommendationRowExpansionSMPWeblabProvider = DoubleCheck.provider(RecommendationRowExpansionSMPWeblab_Factory.create());
      this.autoCropEpgStationLogoWeblabProvider = DoubleCheck.provider(AutoCropEpgStationLogoWeblab_Factory.create());
      this.smartPrefetchStationSyncProvider = DoubleCheck.provider(SmartPrefetchStationSync_Factory.create());
      this.personalizationPlaybackEventWeblabProvider = DoubleCheck.provider(PersonalizationPlaybackEventWeblab_Factory.create());
      this.addChannelsEnablementWeblabProvider = DoubleCheck.provider(AddChannelsEnablementWeblab_Factory.create());
      // WeblabFactory receives the same scoped weblab instances that other bindings and receivers
      // use, so reading a weblab through the factory or directly yields one object.
      this.weblabFactoryProvider = DoubleCheck.provider(WeblabFactory_Factory.create(alexaCapabilitySyncWeblabProvider, storageWTFWeblabProvider, null200ResponseWeblabProvider, stationHashV2WeblabProvider, preferenceReportWeblabProvider, channelManagerTwo7ABetaWeblabProvider, channelManagerTwo7ASmartTvWeblabProvider, channelManagerTwo7ASMPWeblabProvider, livePlayerTwoFTVEWeblabProvider, livePlayerTwoSMPWeblabProvider, recommendationRowBetaWeblabProvider, recommendationRowFTVEWeblabProvider, recommendationRowSMPWeblabProvider, skipNonLiveUserGuideSyncWeblabProvider, recommendationRowExpansionBetaWeblabProvider, recommendationRowExpansionFTVEWeblabProvider, recommendationRowExpansionSMPWeblabProvider, fireTvLiveDeviceServiceShadowModeWeblabProvider, fireTvLiveDeviceServicePrimaryWeblabProvider, autoCropEpgStationLogoWeblabProvider, smartPrefetchStationSyncProvider, personalizationPlaybackEventWeblabProvider, addChannelsEnablementWeblabProvider));
      this.installedCapabilityProvider = DoubleCheck.provider(InstalledCapabilityProvider_Factory.create((Provider) shadowModeProviderRegistryProvider));
      this.installedAlexaCapabilityDataSourceImplProvider = DoubleCheck.provider(InstalledAlexaCapabilityDataSourceImpl_Factory.create((Provider) shadowModeProviderRegistryProvider, installedCapabilityProvider));
      this.publishedAlexaCapabilitiesDaoProvider = DoubleCheck.provider(ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory.create(gordonDatabaseProvider));
      this.publishedAlexaCapabilityDataSourceImplProvider = DoubleCheck.provider(PublishedAlexaCapabilityDataSourceImpl_Factory.create(publishedAlexaCapabilitiesDaoProvider, wtfWrapperProvider));
      this.alexaCapabilityRespositoryMetricsImplProvider = DoubleCheck.provider(AlexaCapabilityRespositoryMetricsImpl_Factory.create());
      // The unpublished-change repository compares installed capabilities with published ones
      // stored in the database. The capability sync use case consumes it.
      this.unpublishedAlexaCapabilityChangeRepositoryImplProvider = DoubleCheck.provider(UnpublishedAlexaCapabilityChangeRepositoryImpl_Factory.create((Provider) installedAlexaCapabilityDataSourceImplProvider, (Provider) publishedAlexaCapabilityDataSourceImplProvider, (Provider) alexaCapabilityRespositoryMetricsImplProvider));
      this.endpointDiscoveryClientProvider = DoubleCheck.provider(ContentServiceModule_EndpointDiscoveryClientFactory.create(appContextProvider));
      this.addOrUpdateEndpointRequestBuilderProvider = DoubleCheck.provider(AddOrUpdateEndpointRequestBuilder_Factory.create(objectMapperProvider));
      this.alexaCapabilityClientMetricsImplProvider = DoubleCheck.provider(AlexaCapabilityClientMetricsImpl_Factory.create());
      this.alexaCapabilityClientImplProvider = DoubleCheck.provider(AlexaCapabilityClientImpl_Factory.create(endpointDiscoveryClientProvider, addOrUpdateEndpointRequestBuilderProvider, (Provider) alexaCapabilityClientMetricsImplProvider));
      // The capability sync use case runs in the shared application scope, combines the change
      // repository and client, and is gated by its weblab. AppState receives it.
      this.alexaCapabilitySyncUseCaseProvider = DoubleCheck.provider(AlexaCapabilitySyncUseCase_Factory.create(applicationScopeProvider, (Provider) unpublishedAlexaCapabilityChangeRepositoryImplProvider, (Provider) alexaCapabilityClientImplProvider, alexaCapabilitySyncWeblabProvider, wtfWrapperProvider));
      this.ambientStationRepositoryImplProvider = DoubleCheck.provider(AmbientStationRepositoryImpl_Factory.create(ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), (Provider) sortOnNowRowStationUseCaseImplProvider, profileRegistryProvider));
      this.ambientHubImplProvider = DoubleCheck.provider(AmbientHubImpl_Factory.create(hubProvider));
      this.ambientProgramLineupRepositoryImplProvider = DoubleCheck.provider(AmbientProgramLineupRepositoryImpl_Factory.create((Provider) ambientHubImplProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create()));
      // Ambient airings combine the station and lineup repositories. The lineup side reaches
      // programs through the hub placeholder, which is complete by now.
      this.ambientProgramAiringsRepositoryImplProvider = DoubleCheck.provider(AmbientProgramAiringsRepositoryImpl_Factory.create((Provider) ambientStationRepositoryImplProvider, (Provider) ambientProgramLineupRepositoryImplProvider, (Provider) shadowModeProviderRegistryProvider));
      this.ambientDataStoreDataSourceImplProvider = DoubleCheck.provider(AmbientDataStoreDataSourceImpl_Factory.create(appContextProvider));
      this.ambientSyncUseCaseProvider = DoubleCheck.provider(AmbientSyncUseCase_Factory.create(applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), (Provider) ambientProgramAiringsRepositoryImplProvider, (Provider) ambientDataStoreDataSourceImplProvider, timeProvider));
      this.collectUsageMetricsDataSourceProvider = DoubleCheck.provider(CollectUsageMetricsDataSource_Factory.create());
      this.collectUsageMetricsRefresherProvider = DoubleCheck.provider(CollectUsageMetricsRefresher_Factory.create(contentResolverProvider, collectUsageMetricsDataSourceProvider, (Provider) secureSettingsDataSourceImplProvider));
      // AppState aggregates the startup collaborators: receivers, accounts, sleep monitor, card
      // refresh, scheduling, provider preferences, cards, lineups, weblabs, settings and sync use
      // cases. appState() returns it.
      this.appStateProvider = DoubleCheck.provider(AppState_Factory.create(receiverRegistrarProvider, accountManagerProvider, appContextProvider, mapAccountManagerProvider, deviceSleepMonitorProvider, cardSmartRefreshControllerProvider, syncSchedulerProvider, userProviderPreferenceMonitorProvider, cardProducerProvider, programLineupMonitorProvider, timeProvider, weblabFactoryProvider, sharedPrefsProvider, (Provider) secureSettingsDataSourceImplProvider, alexaCapabilitySyncUseCaseProvider, ambientSyncUseCaseProvider, collectUsageMetricsRefresherProvider));
      this.liveTvContentServiceClientProvider = DoubleCheck.provider(LiveTvContentServiceClient_Factory.create(appContextProvider));
      // The configuration registry wraps the GCS configuration DAO. It is shared by the input
      // metric source, add-channels, the GCS live adapter and TunerDetailsProvider.
      this.providerConfigurationRegistryProvider = DoubleCheck.provider(ContentServiceModule_ProviderConfigurationRegistryFactory.create((Provider) gcsProviderConfigurationDaoProvider));
      this.liveInputMetricSourceProvider = DoubleCheck.provider(LiveInputMetricSource_Factory.create(providerConfigurationRegistryProvider));
      this.cevicheMetricsProvider = DoubleCheck.provider(CevicheMetrics_Factory.create(ingressOriginCevicheConverterProvider, collectUsageMetricsDataSourceProvider));
      this.addChannelTogglePreviewProvider = AddChannelTogglePreview_Factory.create((Provider) gcsUserProviderPreferenceDaoProvider);
      // The add-channels repository needs the scheduler placeholder and the show and hide
      // resolver. provideAddChannelsRepository() returns it.
      this.addChannelsRepositoryProvider = DoubleCheck.provider(AddChannelsRepository_Factory.create(appContextProvider, (Provider) shadowModeProviderRegistryProvider, profileRegistryProvider, (Provider) shadowModeStationRegistryProvider, providerConfigurationRegistryProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create(), applicationScopeProvider, syncSchedulerProvider, addChannelTogglePreviewProvider, providerStationsShowHideUpdateProvider, providerNameRetrieverProvider, SystemPropertiesWrapper_Factory.create(), cevicheMetricsProvider, channelManagerEnablementRepositoryProvider, providerDrawableRetrieverProvider));
      this.playbackDeviceInfoRepositoryImplProvider = DoubleCheck.provider(PlaybackDeviceInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      this.alexaDirectiveParserImplProvider = DoubleCheck.provider(AlexaDirectiveParserImpl_Factory.create(objectMapperProvider, wtfWrapperProvider));
      this.tuneServiceIntentBuilderProvider = DoubleCheck.provider(TuneServiceIntentBuilder_Factory.create(wtfWrapperProvider));
      this.alexaVoiceTunerImplProvider = DoubleCheck.provider(AlexaVoiceTunerImpl_Factory.create(tuneServiceIntentBuilderProvider, appContextProvider));
      this.alexaVoiceTuningUseCaseMetricsImplProvider = DoubleCheck.provider(AlexaVoiceTuningUseCaseMetricsImpl_Factory.create());
      this.directiveClientProvider = DoubleCheck.provider(ContentServiceModule_DirectiveClientFactory.create(appContextProvider));
      // Voice tuning combines the directive parser, tuner, metrics and directive client; the voice
      // tuning accessor returns it.
      this.alexaVoiceTuningUseCaseImplProvider = DoubleCheck.provider(AlexaVoiceTuningUseCaseImpl_Factory.create((Provider) alexaDirectiveParserImplProvider, (Provider) alexaVoiceTunerImplProvider, (Provider) alexaVoiceTuningUseCaseMetricsImplProvider, directiveClientProvider));
      this.deviceStrategyInfoRepositoryImplProvider = DoubleCheck.provider(DeviceStrategyInfoRepositoryImpl_Factory.create((Provider) deviceInfoDataSourceImplProvider));
      this.deviceStrategyChooserProvider = DoubleCheck.provider(DeviceStrategyChooser_Factory.create((Provider) deviceStrategyInfoRepositoryImplProvider));
      this.themeUtilProvider = DoubleCheck.provider(ContentServiceModule_ThemeUtilFactory.create());
      // Unscoped: each worker factory built by contentServiceWorkerFactory() obtains its own
      // updater through its Lazy.
      this.externalRecentUpdaterProvider = ExternalRecentUpdater_Factory.create((Provider) shadowModeStationRegistryProvider, userStationPreferenceDaoProvider);
      this.protonGuideIntentDetailsProvider = DoubleCheck.provider(ProtonGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      this.funaiGuideIntentDetailsProvider = DoubleCheck.provider(FunaiGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider));
      this.vewdGuideIntentDetailsProvider = DoubleCheck.provider(VewdGuideIntentDetails_Factory.create((Provider) smartTvDeviceInfoRepositoryImplProvider, (Provider) deviceInfoDataSourceImplProvider));
      this.amznGuideIntentDetailsProvider = DoubleCheck.provider(AmznGuideIntentDetails_Factory.create());
      // The repository receives four guide-intent detail objects, each scoped, and is returned by
      // guideIntentInfoRepositot() under that spelling.
      this.guideIntentInfoRepositoryProvider = DoubleCheck.provider(GuideIntentInfoRepository_Factory.create(protonGuideIntentDetailsProvider, funaiGuideIntentDetailsProvider, vewdGuideIntentDetailsProvider, amznGuideIntentDetailsProvider));
      this.tvTrackCacheEnablementDataSourceImplProvider = DoubleCheck.provider(TvTrackCacheEnablementDataSourceImpl_Factory.create((Provider) secureSettingsDataSourceImplProvider));
      this.amazonProfileDataSourceImplProvider = DoubleCheck.provider(AmazonProfileDataSourceImpl_Factory.create(appContextProvider));
      this.profilePreferenceRepositoryImplProvider = DoubleCheck.provider(ProfilePreferenceRepositoryImpl_Factory.create((Provider) amazonProfileDataSourceImplProvider, (Provider) gcsUserProviderPreferenceDaoProvider));
      this.epgFilterSharedPrefsProvider = DoubleCheck.provider(ContentServiceModule_EpgFilterSharedPrefsFactory.create(appContextProvider));
      this.scheduledExecutorServiceProvider = DoubleCheck.provider(ContentServiceModule_ScheduledExecutorServiceFactory.create());
    }

        private void initialize4(final Application applicationParam) {
            this.mainHandlerProvider = DoubleCheck.provider(ContentServiceModule_MainHandlerFactory.create());
            this.dvrHandlerProvider = DoubleCheck.provider(DvrModule_DvrHandlerFactory.create());
            this.customListsEnablementRepositoryProvider = DoubleCheck.provider(ChannelManagementModule_CustomListsEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider, this.channelManagerEnablementRepositoryProvider));
            this.ukGordonCXEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_UkGordonCXEnablementRepositoryFactory.create(SystemPropertiesWrapper_Factory.create(), (Provider) this.smartTvDeviceInfoRepositoryImplProvider));
            // Recommendation-row gate, built from the beta, FTVE and SMP recommendation weblabs
            // plus configuration.
            this.guideRecommendationRowEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideRecommendationRowEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.recommendationRowBetaWeblabProvider, this.recommendationRowFTVEWeblabProvider, this.recommendationRowSMPWeblabProvider, this.configurationManagerProvider));
            // The launch trigger uses only the SMP and FTVE weblabs with device info; the beta
            // weblab is not passed to it.
            this.recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider = DoubleCheck.provider(ContentServiceModule_RecordTriggerForRecommendationRowLaunchExperimentUseCaseFactory.create(this.recommendationRowSMPWeblabProvider, this.recommendationRowFTVEWeblabProvider, (Provider) this.deviceInfoDataSourceImplProvider));
            this.recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider = DoubleCheck.provider(ContentServiceModule_RecordTriggerForRecommendationRowExpansionExperimentUseCaseFactory.create(this.recommendationRowExpansionSMPWeblabProvider, this.recommendationRowExpansionFTVEWeblabProvider, (Provider) this.deviceInfoDataSourceImplProvider));
            this.guideRecommendationRowExpansionEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideRecommendationRowExpansionEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.recommendationRowExpansionBetaWeblabProvider, this.recommendationRowExpansionFTVEWeblabProvider, this.recommendationRowExpansionSMPWeblabProvider, this.configurationManagerProvider));
            this.personalizationPlaybackEventsEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_PersonalizationPlaybackEventsEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.personalizationPlaybackEventWeblabProvider));
            this.guideAutoCropStationLogoEnablementRepositoryProvider = DoubleCheck.provider(ContentServiceModule_GuideAutoCropStationLogoEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.autoCropEpgStationLogoWeblabProvider));
            this.guideStationListV2Provider = DoubleCheck.provider(ContentServiceModule_GuideStationListV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            this.guideMiniDetailsV2Provider = DoubleCheck.provider(ContentServiceModule_GuideMiniDetailsV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            this.guideLdsEnableForStationListV2Provider = DoubleCheck.provider(ContentServiceModule_GuideLdsEnableForStationListV2Factory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.configurationManagerProvider));
            this.livePlayerTwoEnablementRepositoryProvider = DoubleCheck.provider(LivePlayerManagementModule_LivePlayerTwoEnablementRepositoryFactory.create(this.applicationScopeProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.deviceInfoDataSourceImplProvider, this.livePlayerTwoFTVEWeblabProvider, this.livePlayerTwoSMPWeblabProvider));
            // The recording scheduler needs program management, so it captures a ProgramManager
            // provider wired against the hub placeholder.
            this.scheduleRecordingManagerProvider = DoubleCheck.provider(ScheduleRecordingManager_Factory.create(this.appContextProvider, (Provider) this.shadowModeStationRegistryProvider, this.programManagerProvider));
            this.amazonTvInputRecordingCapabilityManagerProvider = DoubleCheck.provider(AmazonTvInputRecordingCapabilityManager_Factory.create(this.appContextProvider));
            this.stationGroupIconProviderImplProvider = DoubleCheck.provider(StationGroupIconProviderImpl_Factory.create(this.appContextProvider));
            this.liveStationAdapterImplProvider = DoubleCheck.provider(LiveStationAdapterImpl_Factory.create(this.stationRegistryProvider));
            // The GCS live data adapter gathers the shadow-mode registries, configuration and
            // preference DAOs, schedulers, content resolver, station adapter and group icons.
            this.gcsLiveDataSourceAdapterProvider = DoubleCheck.provider(GcsLiveDataSourceAdapter_Factory.create(this.appContextProvider, (Provider) this.shadowModeProviderRegistryProvider, this.profileRegistryProvider, (Provider) this.shadowModeStationRegistryProvider, this.providerConfigurationRegistryProvider, this.tvInputDataSourceProvider, this.userStationPreferenceDaoProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider, this.invalidatorProvider, this.stationPreferenceSchedulerProvider, this.stationListSyncSchedulerProvider, this.contentResolverProvider, (Provider) this.liveStationAdapterImplProvider, this.channelScanDataSourceProvider, SystemPropertiesWrapper_Factory.create(), (Provider) this.smartTvDeviceInfoRepositoryImplProvider, (Provider) this.stationGroupIconProviderImplProvider));
            // Kept in a local as well as the field so the same factory object can be passed to
            // CMLiveDataSourceAdapter.
            LdsLiveDataSourceAdapter_Factory ldsLiveDataSourceAdapter_Factory = LdsLiveDataSourceAdapter_Factory.create(this.appContextProvider, this.profileRegistryProvider, this.channelScanDataSourceProvider, this.liveDeviceClientProvider, this.tvContractDataSourceProvider, this.tvInputDataSourceProvider, this.ldsStationRegistryProvider, this.ldsCacheInvalidatorProvider, (Provider) this.stationGroupIconProviderImplProvider);
            this.ldsLiveDataSourceAdapterProvider = ldsLiveDataSourceAdapter_Factory;
            // Unscoped: each get builds a new CMLiveDataSourceAdapter over the LDS enablement
            // check and the LDS and GCS adapters.
            CMLiveDataSourceAdapter_Factory cmLiveDataSourceAdapterFactory = CMLiveDataSourceAdapter_Factory.create((Provider) this.lDSEnablementUseCaseImplProvider, ldsLiveDataSourceAdapter_Factory, this.gcsLiveDataSourceAdapterProvider);
            this.cMLiveDataSourceAdapterProvider = cmLiveDataSourceAdapterFactory;
            // Each of the two scoped adapters here obtains CMLiveDataSourceAdapter from the
            // unscoped factory, so any instance one of them gets is separate from the other's.
            this.liveTvSourcesDataAdapterImplProvider = DoubleCheck.provider(LiveTvSourcesDataAdapterImpl_Factory.create((Provider) cmLiveDataSourceAdapterFactory));
            this.liveTvSourcesInvalidatorImplProvider = DoubleCheck.provider(LiveTvSourcesInvalidatorImpl_Factory.create(this.invalidatorProvider));
            this.liveTvStationsDataAdapterImplProvider = DoubleCheck.provider(LiveTvStationsDataAdapterImpl_Factory.create((Provider) this.cMLiveDataSourceAdapterProvider, SystemPropertiesWrapper_Factory.create()));
            // LiveEventDbUpdater writes through the same scoped PreviewProgramDao that
            // LiveEventRegistry reads.
            this.liveEventDbUpdaterProvider = DoubleCheck.provider(LiveEventDbUpdater_Factory.create(this.previewProgramDaoProvider));
            this.previewProgramsSyncProvider = DoubleCheck.provider(PreviewProgramsSync_Factory.create(this.appContextProvider, this.liveEventDbUpdaterProvider, this.liveEventRegistryProvider, this.tifPreviewProgramLoaderProvider));
            // Station preference sync shares the EPG client placeholder, now resolved, and the
            // default SharedPreferences with the other sync classes.
            this.stationPreferenceSyncProvider = DoubleCheck.provider(StationPreferenceSync_Factory.create(this.amzEpgServiceClientProvider, this.sharedPrefsProvider, this.profileRegistryProvider));
            // SyncCanceller works over the scheduler placeholder; SyncSchedulerService receives
            // both the canceller and the scheduler.
            this.syncCancellerProvider = DoubleCheck.provider(SyncCanceller_Factory.create(this.syncSchedulerProvider));
            this.provideNotifyLDSBootHelperProvider = DoubleCheck.provider(ContentServiceModule_Companion_ProvideNotifyLDSBootHelperFactory.create(this.appContextProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.shadowModeEnablementUseCaseProvider));
            // Hide-or-delete uses the scoped sources and stations adapters and the channel scan
            // source. HideOrDeleteStationReceiver receives it eagerly.
            this.hideOrDeleteStationFromBroadcastRequestUseCaseProvider = DoubleCheck.provider(HideOrDeleteStationFromBroadcastRequestUseCase_Factory.create((Provider) this.liveTvSourcesDataAdapterImplProvider, (Provider) this.liveTvStationsDataAdapterImplProvider, this.channelScanDataSourceProvider));
            this.notifyLdsEnableDisableHelperProvider = NotifyLdsEnableDisableHelper_Factory.create(this.appContextProvider);
            this.workManagerUtilProvider = DoubleCheck.provider(WorkManagerUtil_Factory.create(this.workManagerProvider));
            // Combines shadow-mode and LDS enablement with the notify helper, metrics, shared
            // preference source and WorkManager helper. SyncWorker and the global sync helper both
            // use it.
            this.lDSEnablementSyncUseCaseProvider = DoubleCheck.provider(LDSEnablementSyncUseCase_Factory.create(this.shadowModeEnablementUseCaseProvider, this.notifyLdsEnableDisableHelperProvider, this.shadowModeMetricsHelperProvider, this.sharedPreferenceDataSourceProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.workManagerUtilProvider));
            this.provideLDSGlobalSyncHelperProvider = DoubleCheck.provider(ContentServiceModule_Companion_ProvideLDSGlobalSyncHelperFactory.create(this.appContextProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.lDSEnablementSyncUseCaseProvider));
            this.simplifiedCxCardCanvasProvider = SimplifiedCxCardCanvas_Factory.create(this.appContextProvider);
            this.parcelFileDescriptorWrapperProvider = DoubleCheck.provider(ParcelFileDescriptorWrapper_Factory.create());
            this.tunerDetailsFilterProvider = DoubleCheck.provider(ContentServiceModule_TunerDetailsFilterFactory.create());
            this.guideThreadPoolProvider = DoubleCheck.provider(ContentServiceModule_GuideThreadPoolFactory.create());
            // Unscoped fetcher over the EPG client and the scoped guide thread pool. Each guide
            // sync built gets its own fetcher while sharing the pool.
            this.batchScheduleFetcherProvider = BatchScheduleFetcher_Factory.create(this.amzEpgServiceClientProvider, this.guideThreadPoolProvider);
            // Unscoped: AmzGuideSync and BatchClearProgramDBWorker each build their own EventDAO
            // over the shared database view.
            this.eventDAOProvider = EventDAO_Factory.create(this.gordonDatabaseSupportProvider);
            this.skipGuideSyncUseCaseProvider = SkipGuideSyncUseCase_Factory.create(this.profileRegistryProvider, this.appContextProvider, this.skipNonLiveUserGuideSyncWeblabProvider, this.timeProvider, SystemPropertiesWrapper_Factory.create(), this.configurationManagerProvider);
            this.smartPrefetchStationSyncUseCaseProvider = SmartPrefetchStationSyncUseCase_Factory.create((Provider) this.shadowModeStationRegistryProvider, (Provider) this.shadowModeProviderRegistryProvider, this.profileRegistryProvider, this.smartPrefetchStationSyncProvider, (Provider) this.sortOnNowRowStationUseCaseImplProvider, this.configurationManagerProvider, SystemPropertiesWrapper_Factory.create(), this.genreManagerProvider);
            // Unscoped guide sync. SyncWorker's Lazy builds one when the worker first needs it,
            // pulling in the downloader, syncer, DAOs, fetcher and the skip and prefetch use
            // cases.
            this.amzGuideSyncProvider = AmzGuideSync_Factory.create(this.amzGuideDownloaderProvider, this.amzGuideProgramSyncerProvider, (Provider) this.shadowModeStationRegistryProvider, GuidePrefetchDatesProvider_Factory.create(), this.guideThreadPoolProvider, this.scheduleBucketDAOProvider, this.programDAOProvider, this.invalidatorProvider, this.appContextProvider, this.batchScheduleFetcherProvider, this.eventDAOProvider, this.programDetailBucketDAOProvider, this.accountManagerProvider, (Provider) this.lDSEnablementUseCaseImplProvider, this.skipGuideSyncUseCaseProvider, this.smartPrefetchStationSyncUseCaseProvider);
            // Unscoped: SyncWorker and ProviderModeSyncWorker each get their own ProviderModeSync.
            this.providerModeSyncProvider = ProviderModeSync_Factory.create(this.stationMetadataRegistryProvider, this.stationMetadataDaoProvider, (Provider) this.gcsProviderConfigurationDaoProvider, this.timeProvider, this.amzEpgServiceClientProvider);
            // Kept in a local so the same factory can be passed, with a raw cast, to
            // CheckCDAStateUseCaseImpl.
            ExistingCardDataSourceImpl_Factory existingCardDataSourceFactory = ExistingCardDataSourceImpl_Factory.create(this.appContextProvider, this.cardProducerClientProvider);
            this.existingCardDataSourceImplProvider = existingCardDataSourceFactory;
            // Unscoped CDA state check over profiles, invalidation, existing cards and the on-now
            // sort. Only SyncWorker consumes it, lazily.
            this.checkCDAStateUseCaseImplProvider = CheckCDAStateUseCaseImpl_Factory.create(this.profileRegistryProvider, this.invalidatorProvider, (Provider) existingCardDataSourceFactory, (Provider) this.sortOnNowRowStationUseCaseImplProvider, this.applicationScopeProvider, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.create());
            this.stationListUploaderProvider = DoubleCheck.provider(ContentServiceModule_StationListUploaderFactory.create(this.appContextProvider));
            // Upload client over the scoped uploader, KarmaManager and a new StationListAdapter
            // factory. StationListUpdateWorker takes it lazily.
            this.stationListSyncOdotClientProvider = DoubleCheck.provider(StationListSyncOdotClient_Factory.create(this.stationListUploaderProvider, this.karmaManagerProvider, StationListAdapter_Factory.create()));
            this.userCustomizationDataSourceProvider = UserCustomizationDataSource_Factory.create(this.liveDeviceClientProvider, this.ldsCacheInvalidatorProvider);
            this.stationsByKeyDAOProvider = DoubleCheck.provider(ContentServiceModule_StationsByKeyDAOFactory.create(this.gordonDatabaseProvider));
            this.liveDeviceStationCustomizationRepositoryProvider = LiveDeviceStationCustomizationRepository_Factory.create(this.userStationPreferenceDaoProvider, this.stationsByKeyDAOProvider, this.timeProvider);
            this.liveDeviceStationGroupCustomizationRepositoryProvider = LiveDeviceStationGroupCustomizationRepository_Factory.create(this.liveDeviceServiceStationGroupsCacheProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider);
            LiveDeviceCategoryCustomizationRepository_Factory categoryCustomizationRepositoryFactory = LiveDeviceCategoryCustomizationRepository_Factory.create(this.liveDeviceServiceStationGroupsCacheProvider, (Provider) this.gcsUserProviderPreferenceDaoProvider);
            this.liveDeviceCategoryCustomizationRepositoryProvider = categoryCustomizationRepositoryFactory;
            // The copy use case gets the station and group repositories through their fields and
            // the category repository through the local; all three are unscoped.
            this.copyUserCustomizationUseCaseProvider = DoubleCheck.provider(CopyUserCustomizationUseCase_Factory.create(this.liveDeviceClientProvider, this.profileRegistryProvider, this.userCustomizationDataSourceProvider, this.liveDeviceStationCustomizationRepositoryProvider, this.liveDeviceStationGroupCustomizationRepositoryProvider, categoryCustomizationRepositoryFactory));
        }

    /**
     * Each public inject overload forwards to a private injector. The overload is chosen by the
     * argument's static type, so a subclass passed as its parent type gets only the parent's
     * members.
     */
    @Override
    public void inject(PreviewProgramsSyncService service) {
      injectPreviewProgramsSyncService(service);
    }

    @Override
    public void inject(ProviderPreferenceSyncService service) {
      injectProviderPreferenceSyncService(service);
    }

    @Override
    public void inject(LocationUpdateService service) {
      injectLocationUpdateService(service);
    }

    @Override
    public void inject(StationListSyncService service) {
      injectStationListSyncService(service);
    }

    @Override
    public void inject(LiveSettingsSyncService service) {
      injectLiveSettingsSyncService(service);
    }

    @Override
    public void inject(CardsJobService service) {
      injectCardsJobService(service);
    }

    @Override
    public void inject(LineupJobService service) {
      injectLineupJobService(service);
    }

    @Override
    public void inject(RecastLineupJobService service) {
      injectRecastLineupJobService(service);
    }

    @Override
    public Context context() {
      // Returns the scoped application context derived from the Application, not the Application
      // itself.
      return appContextProvider.get();
    }

    @Override
    public AppState appState() {
      return appStateProvider.get();
    }

    @Override
    public LiveTvContentServiceClient contentServiceClient() {
      return liveTvContentServiceClientProvider.get();
    }

    @Override
    public ExecutorService executor() {
      // Calls the module method directly instead of going through a provider field, so whether
      // callers share one executor depends only on that method.
      return ContentServiceModule_ExecutorServiceFactory.executorService();
    }

    @Override
    public Invalidator invalidator() {
      return invalidatorProvider.get();
    }

    @Override
    public IProviderRegistry providerRegistry() {
      // Returns the shadow-mode wrapper, not the database-backed ProviderRegistry, so callers go
      // through the combined registry.
      return shadowModeProviderRegistryProvider.get();
    }

    @Override
    public LiveInputMetricSource liveInputMetricSource() {
      return liveInputMetricSourceProvider.get();
    }

    @Override
    public ProgramManager programManager() {
      // Builds a new ProgramManager on every call. The Lazy it receives resolves to the one scoped
      // Hub.
      return new ProgramManager(DoubleCheck.lazy(hubProvider));
    }

    @Override
    public IStationRegistry stationRegistry() {
      // Returns the shadow-mode wrapper rather than the database-backed StationRegistry.
      return shadowModeStationRegistryProvider.get();
    }

    @Override
    public IStationRepository stationRepository() {
      // Returns the repository backed by the shared LDS station cache.
      return stationRepositoryProvider.get();
    }

    @Override
    public StationMetadataRegistry stationMetadataRegistry() {
      return stationMetadataRegistryProvider.get();
    }

    @Override
    public UserStationPreferenceDao userStationPreferenceDao() {
      return userStationPreferenceDaoProvider.get();
    }

    @Override
    public AccountManager accountManager() {
      return accountManagerProvider.get();
    }

    @Override
    public ProviderManager providerManager() {
      return providerManagerProvider.get();
    }

    @Override
    public ProviderConfigurationDao providerConfigurationDao() {
      // The configuration DAO interface is served by the GCS DAO singleton.
      return gcsProviderConfigurationDaoProvider.get();
    }

    @Override
    public WorkManager workManager() {
      return workManagerProvider.get();
    }

    @Override
    public CevicheMetrics cevicheMetrics() {
      return cevicheMetricsProvider.get();
    }

    @Override
    public GenreManager genreManager() {
      return genreManagerProvider.get();
    }

    @Override
    public SyncScheduler syncScheduler() {
      // Returns the scheduler through its placeholder, which is complete once the constructor
      // returns.
      return syncSchedulerProvider.get();
    }

    @Override
    public ProfileRegistry profileRegistry() {
      return profileRegistryProvider.get();
    }

    @Override
    public AddChannelsRepository provideAddChannelsRepository() {
      return addChannelsRepositoryProvider.get();
    }

    @Override
    public DeviceInfoDataSource deviceInfoDataSource() {
      return deviceInfoDataSourceImplProvider.get();
    }

    @Override
    public PlaybackDeviceInfoRepository playbackDeviceInfoRepository() {
      return playbackDeviceInfoRepositoryImplProvider.get();
    }

    @Override
    public SystemPropertiesWrapper systemPropertiesWrapper() {
      // A new wrapper per call, independent of the wrappers used during wiring.
      return new SystemPropertiesWrapper();
    }

    @Override
    public CoroutineDispatcher ioDispatcher() {
      // Calls the companion method directly; no scoping is applied here.
      return ContentServiceModule_Companion_ProvidesIoDispatcherFactory.providesIoDispatcher();
    }

    @Override
    public CoroutineScope applicationScope() {
      return applicationScopeProvider.get();
    }

    @Override
    public FeatureEnablementProvider featureEnablementProvider() {
      return featureEnablementProvider.get();
    }

    @Override
    public AlexaVoiceTuningUseCase alexaVoiceTuningUseCase() {
      return alexaVoiceTuningUseCaseImplProvider.get();
    }

    @Override
    public DeviceStrategyChooser deviceInfoChooser() {
      return deviceStrategyChooserProvider.get();
    }

    @Override
    public SmartTvDeviceInfoRepository smartTvDeviceInfoRepository() {
      return smartTvDeviceInfoRepositoryImplProvider.get();
    }

    @Override
    public LDSEnablementUseCase ldsEnablementUseCase() {
      return lDSEnablementUseCaseImplProvider.get();
    }

    @Override
    public ProgramsDataHelper programsDataHelper() {
      return programsDataHelperImplProvider.get();
    }

    @Override
    public ThemeUtil themeUtil() {
      return themeUtilProvider.get();
    }

    @Override
    public SimplifiedCxRepository simplifiedCxRepository() {
      return simplifiedCxRepositoryImplProvider.get();
    }

    @Override
    public TimedMetricExecutor timedMetricExecutor() {
      return timedMetricExecutorProvider.get();
    }

    @Override
    public WorkerFactory workerFactory() {
      // WorkManager callers receive a new worker factory on each call, each with its own Lazy
      // updater.
      return contentServiceWorkerFactory();
    }

    @Override
    public MetricRepository metricRepository() {
      return minervaMetricRepositoryProvider.get();
    }

    @Override
    public GuideIntentInfoRepository guideIntentInfoRepositot() {
      return guideIntentInfoRepositoryProvider.get();
    }

    @Override
    public SecureSettingsDataSource secureSettingsDataSource() {
      return secureSettingsDataSourceImplProvider.get();
    }

    @Override
    public TvTrackCacheEnablementDataSource tvTrackCacheEnablementDataSource() {
      return tvTrackCacheEnablementDataSourceImplProvider.get();
    }

    @Override
    public AmazonProfileDataSource amazonProfileDataSource() {
      return amazonProfileDataSourceImplProvider.get();
    }

    @Override
    public PackageManagerWrapper packageManagerWrapper() {
      // Builds a new wrapper per call rather than reading packageManagerWrapperProvider; both use
      // the same context.
      return new PackageManagerWrapper(appContextProvider.get());
    }

    @Override
    public SharedPreferences epgFilterSharedPref() {
      return epgFilterSharedPrefsProvider.get();
    }

    @Override
    public ConfigurationManager configurationManager() {
      return configurationManagerProvider.get();
    }

    @Override
    public Handler dvrHandler() {
      return dvrHandlerProvider.get();
    }

    @Override
    public EnablementRepository channelManagerEnablementRepository() {
      return channelManagerEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideRecommendationRowEnablementRepository() {
      return guideRecommendationRowEnablementRepositoryProvider.get();
    }

    @Override
    public RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowLaunchExperimentUseCase(
        ) {
      return recordTriggerForRecommendationRowLaunchExperimentUseCaseProvider.get();
    }

    @Override
    public RecordTriggerForWeblabExperimentUseCase recordTriggerForRecommendationRowExpansionExperimentUseCase(
        ) {
      return recordTriggerForRecommendationRowExpansionExperimentUseCaseProvider.get();
    }

    @Override
    public EnablementRepository guideRecommendationRowExpansionEnablementRepository() {
      return guideRecommendationRowExpansionEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository personalizationPlaybackEventEnablementRepository() {
      return personalizationPlaybackEventsEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideAutoCropStationLogoEnablementRepository() {
      return guideAutoCropStationLogoEnablementRepositoryProvider.get();
    }

    @Override
    public EnablementRepository guideStationListV2() {
      return guideStationListV2Provider.get();
    }

    @Override
    public EnablementRepository guideMiniDetailsV2() {
      return guideMiniDetailsV2Provider.get();
    }

    @Override
    public EnablementRepository guideLdsEnableForStationListV2() {
      return guideLdsEnableForStationListV2Provider.get();
    }

    @Override
    public EnablementRepository livePlayerTwoEnablementRepository() {
      return livePlayerTwoEnablementRepositoryProvider.get();
    }

    @Override
    public RecordedProgramManager recordedProgramManager() {
      return recordedProgramManagerProvider.get();
    }

    @Override
    public ScheduleRecordingManager scheduleRecordingManager() {
      return scheduleRecordingManagerProvider.get();
    }

    @Override
    public AmazonTvInputRecordingCapabilityManager amazonTvInputRecordingCapabilityManager() {
      return amazonTvInputRecordingCapabilityManagerProvider.get();
    }

    @Override
    public LiveTvSourcesDataAdapter liveTvSourcesDataAdapter() {
      return liveTvSourcesDataAdapterImplProvider.get();
    }

    @Override
    public LiveTvSourcesInvalidator liveTvSourcesInvalidator() {
      return liveTvSourcesInvalidatorImplProvider.get();
    }

    @Override
    public LiveTvStationsDataAdapter liveTvStationsDataAdapter() {
      return liveTvStationsDataAdapterImplProvider.get();
    }

    @Override
    public RecommendationRowRepository recommendationRowRepository() {
      // A new repository per call, each with its own GCS station data source.
      return recommendationRowRepositoryImpl();
    }

    @Override
    public NetworkConnectivityProvider networkConnectivityProvider() {
      return networkConnectivityProvider.get();
    }

    @Override
    public SharedPreferenceDataSource sharedPreferenceDataSource() {
      // A new wrapper on each call around the one scoped default SharedPreferences, so every
      // wrapper reads and writes the same preferences.
      return new SharedPreferenceDataSource(sharedPrefsProvider.get());
    }

    @Override
    public ParentalControlsRepository parentalControlsRepository() {
      return parentalControlsRepositoryProvider.get();
    }

    @Override
    public ProviderDrawableRetriever providerDrawableRetriever() {
      // A new retriever per call over the scoped channel manager gate.
      return new ProviderDrawableRetriever(channelManagerEnablementRepositoryProvider.get());
    }

    @Override
    public CollectUsageMetricsDataSource collectUsageMetricsDataSource() {
      return collectUsageMetricsDataSourceProvider.get();
    }

    @Override
    public IStationDataSource gcsStationDataSource() {
      // A new GCS data source per call, as built by gCSStationDataSource().
      return gCSStationDataSource();
    }

    @Override
    public IStationDataSource ldsStationDataSource() {
      // A new LDS data source per call, separate from the one the station cache holds.
      return lDSStationDataSource();
    }

    private PreviewProgramsSyncService injectPreviewProgramsSyncService(
        PreviewProgramsSyncService instance) {
      // The sync is Lazy, so the service builds PreviewProgramsSync only when it runs; the
      // executor comes straight from the module method.
      PreviewProgramsSyncService_MembersInjector.injectMPreviewProgramsSyncLazy(instance, DoubleCheck.lazy(previewProgramsSyncProvider));
      PreviewProgramsSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private ProviderPreferenceSyncService injectProviderPreferenceSyncService(
        ProviderPreferenceSyncService instance) {
      ProviderPreferenceSyncService_MembersInjector.injectMProviderPreferenceSyncLazy(instance, DoubleCheck.lazy(providerPreferenceSyncProvider));
      ProviderPreferenceSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private LocationUpdateService injectLocationUpdateService(LocationUpdateService instance) {
      LocationUpdateService_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      return instance;
    }

    private StationListSyncService injectStationListSyncService(StationListSyncService instance) {
      // Two Lazy members: StationListSync is unscoped, so this service gets its own instance,
      // while StationPreferenceSync is scoped and shared.
      StationListSyncService_MembersInjector.injectMStationListSyncLazy(instance, DoubleCheck.lazy(stationListSyncProvider));
      StationListSyncService_MembersInjector.injectMStationPreferenceSyncLazy(instance, DoubleCheck.lazy(stationPreferenceSyncProvider));
      StationListSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private LiveSettingsSyncService injectLiveSettingsSyncService(LiveSettingsSyncService instance) {
      LiveSettingsSyncService_MembersInjector.injectMLiveSettingsTabManagerLazy(instance, DoubleCheck.lazy(liveSettingsTabManagerProvider));
      LiveSettingsSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private CardsJobService injectCardsJobService(CardsJobService instance) {
      // All three members are Lazy. The card producer and timed executor resolve to singletons,
      // while the invalidator is unscoped and built for this service alone.
      CardsJobService_MembersInjector.injectMCardProducerLazy(instance, DoubleCheck.lazy(cardProducerProvider));
      CardsJobService_MembersInjector.injectMTimedMetricExecutorLazy(instance, DoubleCheck.lazy(timedMetricExecutorProvider));
      CardsJobService_MembersInjector.injectMOnNowItemInvalidatorLazy(instance, DoubleCheck.lazy(onNowItemInvalidatorProvider));
      return instance;
    }

    private LineupJobService injectLineupJobService(LineupJobService instance) {
      // The four LineupJobService members: a Lazy over the shadow-mode station registry, the
      // default SharedPreferences, a new ProgramLineupSync and a new prefetch use case.
      LineupJobService_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      LineupJobService_MembersInjector.injectMSharedPreferences(instance, sharedPrefsProvider.get());
      LineupJobService_MembersInjector.injectMProgramLineupSync(instance, programLineupSync());
      LineupJobService_MembersInjector.injectMSmartPrefetchStationSyncUseCase(instance, smartPrefetchStationSyncUseCase());
      return instance;
    }

    private RecastLineupJobService injectRecastLineupJobService(RecastLineupJobService instance) {
      // Sets the same four members through the LineupJobService injector first, then adds the
      // provider registry that only this subclass takes.
      LineupJobService_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      LineupJobService_MembersInjector.injectMSharedPreferences(instance, sharedPrefsProvider.get());
      LineupJobService_MembersInjector.injectMProgramLineupSync(instance, programLineupSync());
      LineupJobService_MembersInjector.injectMSmartPrefetchStationSyncUseCase(instance, smartPrefetchStationSyncUseCase());
      RecastLineupJobService_MembersInjector.injectMProviderRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider));
      return instance;
    }

    private LiveEventCardsRefreshSyncService injectLiveEventCardsRefreshSyncService(
        LiveEventCardsRefreshSyncService instance) {
      LiveEventCardsRefreshSyncService_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      LiveEventCardsRefreshSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private StationPreferenceSyncService injectStationPreferenceSyncService(
        StationPreferenceSyncService instance) {
      StationPreferenceSyncService_MembersInjector.injectMStationPreferenceSyncLazy(instance, DoubleCheck.lazy(stationPreferenceSyncProvider));
      StationPreferenceSyncService_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private ContentService injectContentService(ContentService instance) {
      ContentService_MembersInjector.injectMInvalidator(instance, invalidatorProvider.get());
      // Takes the hub eagerly, so injecting ContentService forces the scoped Hub to be built at
      // that moment.
      ContentService_MembersInjector.injectMHub(instance, hubProvider.get());
      return instance;
    }

    private SyncSchedulerService injectSyncSchedulerService(SyncSchedulerService instance) {
      // The scheduler and canceller are fetched eagerly; both are singletons.
      SyncSchedulerService_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      SyncSchedulerService_MembersInjector.injectExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      SyncSchedulerService_MembersInjector.injectSyncCanceller(instance, syncCancellerProvider.get());
      return instance;
    }

    private ConfigurationSyncService injectConfigurationSyncService(
        ConfigurationSyncService instance) {
      // A new ArcusConfigSyncScheduler per injection, plus the scoped notify helper.
      ConfigurationSyncService_MembersInjector.injectArcusConfigSyncScheduler(instance, arcusConfigSyncScheduler());
      ConfigurationSyncService_MembersInjector.injectNotifyLdsStationChangeHelper(instance, provideNotifyLDSBootHelperProvider.get());
      return instance;
    }

    private RemoveRecentCardReceiver injectRemoveRecentCardReceiver(
        RemoveRecentCardReceiver instance) {
      // The profile data source is fetched eagerly, the card client and hub lazily, so the
      // receiver builds the hub only if it uses it.
      RemoveRecentCardReceiver_MembersInjector.injectMAmazonProfileDataSource(instance, amazonProfileDataSourceImplProvider.get());
      RemoveRecentCardReceiver_MembersInjector.injectMCardProducerClientLazy(instance, DoubleCheck.lazy(cardProducerClientProvider));
      RemoveRecentCardReceiver_MembersInjector.injectMHubLazy(instance, DoubleCheck.lazy(hubProvider));
      RemoveRecentCardReceiver_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private CardRefreshReceiver injectCardRefreshReceiver(CardRefreshReceiver instance) {
      CardRefreshReceiver_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      return instance;
    }

    private ProvideCardsReceiver injectProvideCardsReceiver(ProvideCardsReceiver instance) {
      ProvideCardsReceiver_MembersInjector.injectMInvalidatorLazy(instance, DoubleCheck.lazy(invalidatorProvider));
      ProvideCardsReceiver_MembersInjector.injectMCardSmartRefreshControllerLazy(instance, DoubleCheck.lazy(cardSmartRefreshControllerProvider));
      return instance;
    }

    private AccountChangedReceiver injectAccountChangedReceiver(AccountChangedReceiver instance) {
      AccountChangedReceiver_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      return instance;
    }

    private ExternalTuneReceiver injectExternalTuneReceiver(ExternalTuneReceiver instance) {
      // Only ConfigurationManager is Lazy here; WorkManager and the TimeProvider are fetched at
      // injection.
      ExternalTuneReceiver_MembersInjector.injectConfigurationManager(instance, DoubleCheck.lazy(configurationManagerProvider));
      ExternalTuneReceiver_MembersInjector.injectWorkManager(instance, workManagerProvider.get());
      ExternalTuneReceiver_MembersInjector.injectTimeProvider(instance, timeProvider.get());
      ExternalTuneReceiver_MembersInjector.injectExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    @Override
    public AddChannelsEnablementWeblab addChannelsEnablementWeblab() {
      return addChannelsEnablementWeblabProvider.get();
    }

    @Override
    public void inject(RemoveRecentCardReceiver removeRecentCardReceiver) {
      injectRemoveRecentCardReceiver(removeRecentCardReceiver);
    }

    @Override
    public void inject(CardRefreshReceiver cardRefreshReceiver) {
      injectCardRefreshReceiver(cardRefreshReceiver);
    }

    @Override
    public void inject(ProvideCardsReceiver provideCardsReceiver) {
      injectProvideCardsReceiver(provideCardsReceiver);
    }

    @Override
    public void inject(AccountChangedReceiver accountChangedReceiver) {
      injectAccountChangedReceiver(accountChangedReceiver);
    }

    @Override
    public void inject(ExternalTuneReceiver externalTuneReceiver) {
      injectExternalTuneReceiver(externalTuneReceiver);
    }

    @Override
    public void inject(LiveRoutingInfoChangedReceiver liveRoutingInfoChangedReceiver) {
      injectLiveRoutingInfoChangedReceiver(liveRoutingInfoChangedReceiver);
    }

    @Override
    public void inject(UserLocationChangedReceiver userLocationChangedReceiver) {
      injectUserLocationChangedReceiver(userLocationChangedReceiver);
    }

    @Override
    public void inject(HideChannelReceiver hideChannelReceiver) {
      injectHideChannelReceiver(hideChannelReceiver);
    }

    @Override
    public void inject(HideOrDeleteStationReceiver hideOrDeleteStationReceiver) {
      injectHideOrDeleteStationReceiver(hideOrDeleteStationReceiver);
    }

    @Override
    public void inject(RecordedProgramsChangeReceiver recordedProgramsChangeReceiver) {
      injectRecordedProgramsChangeReceiver(recordedProgramsChangeReceiver);
    }

    @Override
    public void inject(CancelRecordingReceiver cancelRecordingReceiver) {
      injectCancelRecordingReceiver(cancelRecordingReceiver);
    }

    @Override
    public void inject(NetworkConnectivityChangedReceiver networkConnectivityChangedReceiver) {
      injectNetworkConnectivityChangedReceiver(networkConnectivityChangedReceiver);
    }

    @Override
    public void inject(SubscriptionChangeReceiver subscriptionChangeReceiver) {
      injectSubscriptionChangeReceiver(subscriptionChangeReceiver);
    }

    @Override
    public void inject(GlobalSyncReceiver globalSyncReceiver) {
      injectGlobalSyncReceiver(globalSyncReceiver);
    }

    @Override
    public void inject(InputSourcePreferenceReceiver inputSourcePreferenceReceiver) {
      injectInputSourcePreferenceReceiver(inputSourcePreferenceReceiver);
    }

    @Override
    public void inject(ForceConfigurationSyncReceiver forceConfigurationSyncReceiver) {
      injectForceConfigurationSyncReceiver(forceConfigurationSyncReceiver);
    }

    @Override
    public void inject(PeriodicConfigurationSyncReceiver periodicConfigurationSyncReceiver) {
      injectPeriodicConfigurationSyncReceiver(periodicConfigurationSyncReceiver);
    }

    @Override
    public void inject(TifProgramRefreshReceiver tifProgramRefreshReceiver) {
      injectTifProgramRefreshReceiver(tifProgramRefreshReceiver);
    }

    @Override
    public void inject(VewdTifProgramRefreshReceiver vewdTifProgramRefreshReceiver) {
      injectVewdTifProgramRefreshReceiver(vewdTifProgramRefreshReceiver);
    }

    @Override
    public void inject(ProviderReportWorker providerReportWorker) {
      injectProviderReportWorker(providerReportWorker);
    }

    @Override
    public void inject(LdsCacheInvalidateReceiver ldsCacheInvalidateReceiver) {
      injectLdsCacheInvalidateReceiver(ldsCacheInvalidateReceiver);
    }

    @Override
    public void inject(ChannelScanStartedReceiver channelScanStartedReceiver) {
      injectChannelScanStartedReceiver(channelScanStartedReceiver);
    }

    @Override
    public void inject(StationProvider stationProvider) {
      injectStationProvider(stationProvider);
    }

    @Override
    public void inject(TifExtensionProvider tifExtensionProvider) {
      injectTifExtensionProvider(tifExtensionProvider);
    }

    @Override
    public void inject(CardProvider cardProvider) {
      injectCardProvider(cardProvider);
    }

    @Override
    public void inject(LiveTvDbLogProvider liveTvDbLogProvider) {
      injectLiveTvDbLogProvider(liveTvDbLogProvider);
    }

    @Override
    public void inject(TunerDetailsProvider tunerDetailsProvider) {
      injectTunerDetailsProvider(tunerDetailsProvider);
    }

    @Override
    public void inject(SyncWorker syncWorker) {
      injectSyncWorker(syncWorker);
    }

    @Override
    public void inject(StationListUpdateWorker stationListUpdateWorker) {
      injectStationListUpdateWorker(stationListUpdateWorker);
    }

    @Override
    public void inject(ProviderModeSyncWorker providerModeSyncWorker) {
      injectProviderModeSyncWorker(providerModeSyncWorker);
    }

    @Override
    public void inject(BatchClearProgramDBWorker batchClearProgramDBWorker) {
      injectBatchClearProgramDBWorker(batchClearProgramDBWorker);
    }

    @Override
    public void inject(LdsEnablementSyncWorker ldsEnablementSyncWorker) {
      injectLdsEnablementSyncWorker(ldsEnablementSyncWorker);
    }

    @Override
    public void inject(LiveEventCardsRefreshSyncService liveEventCardsRefreshSyncService) {
      injectLiveEventCardsRefreshSyncService(liveEventCardsRefreshSyncService);
    }

    @Override
    public void inject(StationPreferenceSyncService stationPreferenceSyncService) {
      injectStationPreferenceSyncService(stationPreferenceSyncService);
    }

    @Override
    public void inject(ContentService contentService) {
      injectContentService(contentService);
    }

    @Override
    public void inject(SyncSchedulerService syncSchedulerService) {
      injectSyncSchedulerService(syncSchedulerService);
    }

    @Override
    public void inject(ConfigurationSyncService configurationSyncService) {
      injectConfigurationSyncService(configurationSyncService);
    }

    private LiveRoutingInfoChangedReceiver injectLiveRoutingInfoChangedReceiver(LiveRoutingInfoChangedReceiver instance) {
      // Fetching from the EPG client placeholder and the scheduler placeholder works here because
      // both delegates were set during construction.
      LiveRoutingInfoChangedReceiver_MembersInjector.injectMAmzEpgServiceClient(instance, amzEpgServiceClientProvider.get());
      LiveRoutingInfoChangedReceiver_MembersInjector.injectMSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private UserLocationChangedReceiver injectUserLocationChangedReceiver(UserLocationChangedReceiver instance) {
      UserLocationChangedReceiver_MembersInjector.injectMAccountManager(instance, accountManagerProvider.get());
      UserLocationChangedReceiver_MembersInjector.injectMSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private HideChannelReceiver injectHideChannelReceiver(HideChannelReceiver instance) {
      HideChannelReceiver_MembersInjector.injectMLazyHub(instance, DoubleCheck.lazy(hubProvider));
      HideChannelReceiver_MembersInjector.injectMExecutor(instance, ContentServiceModule_ExecutorServiceFactory.executorService());
      return instance;
    }

    private HideOrDeleteStationReceiver injectHideOrDeleteStationReceiver(HideOrDeleteStationReceiver instance) {
      HideOrDeleteStationReceiver_MembersInjector.injectUseCase(instance, hideOrDeleteStationFromBroadcastRequestUseCaseProvider.get());
      return instance;
    }

    private RecordedProgramsChangeReceiver injectRecordedProgramsChangeReceiver(RecordedProgramsChangeReceiver instance) {
      RecordedProgramsChangeReceiver_MembersInjector.injectMInvalidator(instance, invalidatorProvider.get());
      return instance;
    }

    private CancelRecordingReceiver injectCancelRecordingReceiver(CancelRecordingReceiver instance) {
      // Lazy, so the scoped recording manager is built only when a cancel is handled.
      CancelRecordingReceiver_MembersInjector.injectMScheduleRecordingManager(instance, DoubleCheck.lazy(scheduleRecordingManagerProvider));
      return instance;
    }

    private NetworkConnectivityChangedReceiver injectNetworkConnectivityChangedReceiver(NetworkConnectivityChangedReceiver instance) {
      NetworkConnectivityChangedReceiver_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private SubscriptionChangeReceiver injectSubscriptionChangeReceiver(SubscriptionChangeReceiver instance) {
      SubscriptionChangeReceiver_MembersInjector.injectSyncScheduler(instance, syncSchedulerProvider.get());
      return instance;
    }

    private GlobalSyncReceiver injectGlobalSyncReceiver(GlobalSyncReceiver instance) {
      GlobalSyncReceiver_MembersInjector.injectLdsGlobalSyncHelper(instance, provideLDSGlobalSyncHelperProvider.get());
      return instance;
    }

    private InputSourcePreferenceReceiver injectInputSourcePreferenceReceiver(InputSourcePreferenceReceiver instance) {
      // The profile registry is Lazy, and the other three members are fetched eagerly.
      // providerUserSharedPreferences() builds a new instance for each receiver.
      InputSourcePreferenceReceiver_MembersInjector.injectProfileRegistryLazy(instance, DoubleCheck.lazy(profileRegistryProvider));
      InputSourcePreferenceReceiver_MembersInjector.injectProviderUserSharedPreferences(instance, providerUserSharedPreferences());
      InputSourcePreferenceReceiver_MembersInjector.injectUserProviderDao(instance, gcsUserProviderPreferenceDaoProvider.get());
      InputSourcePreferenceReceiver_MembersInjector.injectStationGroupCustomizationRepository(instance, stationGroupCustomizationRepositoryProvider.get());
      return instance;
    }

    private ForceConfigurationSyncReceiver injectForceConfigurationSyncReceiver(ForceConfigurationSyncReceiver instance) {
      ForceConfigurationSyncReceiver_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      ForceConfigurationSyncReceiver_MembersInjector.injectAppContext(instance, appContextProvider.get());
      return instance;
    }

    private PeriodicConfigurationSyncReceiver injectPeriodicConfigurationSyncReceiver(PeriodicConfigurationSyncReceiver instance) {
      PeriodicConfigurationSyncReceiver_MembersInjector.injectAppContext(instance, appContextProvider.get());
      PeriodicConfigurationSyncReceiver_MembersInjector.injectAccountManager(instance, accountManagerProvider.get());
      // Builds a new storage-stats use case per injection by calling the module function with four
      // singletons fetched now.
      PeriodicConfigurationSyncReceiver_MembersInjector.injectStorageStatsCheckUseCase(instance, UseCaseModule_Companion_StorageStatsCheckUseCaseFactory.storageStatsCheckUseCase(appContextProvider.get(), applicationScopeProvider.get(), storageWTFWeblabProvider.get(), wtfWrapperProvider.get()));
      return instance;
    }

    private TifProgramRefreshReceiver injectTifProgramRefreshReceiver(TifProgramRefreshReceiver instance) {
      TifProgramRefreshReceiver_MembersInjector.injectInvalidator(instance, invalidatorProvider.get());
      return instance;
    }

    private VewdTifProgramRefreshReceiver injectVewdTifProgramRefreshReceiver(VewdTifProgramRefreshReceiver instance) {
      VewdTifProgramRefreshReceiver_MembersInjector.injectInvalidator(instance, invalidatorProvider.get());
      return instance;
    }

    private ProviderReportWorker injectProviderReportWorker(ProviderReportWorker instance) {
      // Each worker gets a Lazy over a new unscoped reporter factory. The reporter reads the
      // database-backed station registry and a new GCS airing model.
      ProviderReportWorker_MembersInjector.injectProviderMetricsReporterLazy(instance, DoubleCheck.lazy(ProviderMetricsReporter_Factory.create(contentResolverProvider, stationRegistryProvider, gordonDatabaseSupportProvider, GcsProgramAiringDatabaseModel_Factory.create(), tifProgramAiringDatabaseModelProvider, cevicheMetricsProvider)));
      return instance;
    }

    private LdsCacheInvalidateReceiver injectLdsCacheInvalidateReceiver(LdsCacheInvalidateReceiver instance) {
      LdsCacheInvalidateReceiver_MembersInjector.injectInvalidator(instance, ldsCacheInvalidatorProvider.get());
      return instance;
    }

    private ChannelScanStartedReceiver injectChannelScanStartedReceiver(ChannelScanStartedReceiver instance) {
      // The same three scoped channel-manager weblabs that feed the channel manager gate and
      // WeblabFactory.
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ASMPWeblab(instance, channelManagerTwo7ASMPWeblabProvider.get());
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ASmartTvWeblab(instance, channelManagerTwo7ASmartTvWeblabProvider.get());
      ChannelScanStartedReceiver_MembersInjector.injectChannelManagerTwo7ABetaWeblab(instance, channelManagerTwo7ABetaWeblabProvider.get());
      return instance;
    }

    private StationProvider injectStationProvider(StationProvider instance) {
      StationProvider_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      return instance;
    }

    private TifExtensionProvider injectTifExtensionProvider(TifExtensionProvider instance) {
      // All five members are Lazy, so the content provider can be created before it touches the
      // database, scheduler, registries or configuration DAO.
      TifExtensionProvider_MembersInjector.injectMDbLazy(instance, DoubleCheck.lazy(gordonDatabaseSupportProvider));
      TifExtensionProvider_MembersInjector.injectMSyncSchedulerLazy(instance, DoubleCheck.lazy(syncSchedulerProvider));
      TifExtensionProvider_MembersInjector.injectMStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      TifExtensionProvider_MembersInjector.injectMProviderRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider));
      TifExtensionProvider_MembersInjector.injectMProviderConfigurationDaoLazy(instance, DoubleCheck.lazy((Provider) gcsProviderConfigurationDaoProvider));
      return instance;
    }

    private CardProvider injectCardProvider(CardProvider instance) {
      // Most members are Lazy. The logo directory and image use case are built new for this
      // provider, while the URI use case, descriptor wrapper and scope are shared singletons.
      CardProvider_MembersInjector.injectProgramLineupPusher(instance, DoubleCheck.lazy(programLineupPusherProvider));
      CardProvider_MembersInjector.injectHub(instance, DoubleCheck.lazy(hubProvider));
      CardProvider_MembersInjector.injectInvalidator(instance, DoubleCheck.lazy(invalidatorProvider));
      CardProvider_MembersInjector.injectProviderRegistry(instance, DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider));
      CardProvider_MembersInjector.injectStationRegistry(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      CardProvider_MembersInjector.injectOnNowItemInvalidator(instance, DoubleCheck.lazy(onNowItemInvalidatorProvider));
      CardProvider_MembersInjector.injectStaticLogoDirectory(instance, staticLogoDirectory());
      CardProvider_MembersInjector.injectSimplifiedCxCardImageUseCase(instance, simplifiedCxCardImageUseCase());
      CardProvider_MembersInjector.injectSimplifiedCxCardUriUseCase(instance, simplifiedCxCardUriUseCaseProvider.get());
      CardProvider_MembersInjector.injectParcelFileDescriptorWrapper(instance, parcelFileDescriptorWrapperProvider.get());
      CardProvider_MembersInjector.injectApplicationCoroutineScope(instance, applicationScopeProvider.get());
      // The IO dispatcher comes from the companion method directly, as in ioDispatcher().
      CardProvider_MembersInjector.injectIoDispatcher(instance, ContentServiceModule_Companion_ProvidesIoDispatcherFactory.providesIoDispatcher());
      return instance;
    }

    private LiveTvDbLogProvider injectLiveTvDbLogProvider(LiveTvDbLogProvider instance) {
      LiveTvDbLogProvider_MembersInjector.injectMDbLazy(instance, DoubleCheck.lazy(gordonDatabaseSupportProvider));
      return instance;
    }

    private TunerDetailsProvider injectTunerDetailsProvider(TunerDetailsProvider instance) {
      // The profile and configuration registries, the shadow-mode station registry and the tuner
      // filter are all fetched eagerly as singletons.
      TunerDetailsProvider_MembersInjector.injectProfileRegistry(instance, profileRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectProviderConfigurationRegistry(instance, providerConfigurationRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectStationRegistry(instance, shadowModeStationRegistryProvider.get());
      TunerDetailsProvider_MembersInjector.injectTunerDetailsFilter(instance, tunerDetailsFilterProvider.get());
      return instance;
    }

    /**
     * Sets nothing; the argument is left as it was.
     */
    @Override
    public void inject(SyncScheduler syncScheduler) {
    }

    /**
     * Sets nothing; the receiver is left as it was.
     */
    @Override
    public void inject(TvInputChangeReceiver tvInputChangeReceiver) {
    }

    @Override
    public void inject(OnUpdateReceiver onUpdateReceiver) {
      // Builds a new ProviderReportScheduler right away from three singletons fetched now.
      OnUpdateReceiver_MembersInjector.injectMProviderReportScheduler(onUpdateReceiver, ProviderReportScheduler_Factory.newInstance(workManagerProvider.get(), appContextProvider.get(), configurationManagerProvider.get()));
    }

    @Override
    public void inject(InternalCommandReceiver internalCommandReceiver) {
      // Unlike the update receiver, this one gets a Lazy over a new unscoped factory, so the
      // scheduler is built on first use and kept by that Lazy.
      InternalCommandReceiver_MembersInjector.injectProviderMetricsScheduler(internalCommandReceiver, DoubleCheck.lazy(ProviderReportScheduler_Factory.create(workManagerProvider, appContextProvider, configurationManagerProvider)));
    }

    private SyncWorker injectSyncWorker(SyncWorker instance) {
      // Twenty Lazy members, so the worker builds only the syncs a given run touches. Unscoped
      // ones, such as guide sync, list sync, loader, filter, mode sync and the CDA check, become
      // new per-worker instances on first get.
      SyncWorker_MembersInjector.injectGuideSyncLazy(instance, DoubleCheck.lazy(amzGuideSyncProvider));
      SyncWorker_MembersInjector.injectStationListSyncLazy(instance, DoubleCheck.lazy(stationListSyncProvider));
      SyncWorker_MembersInjector.injectProviderConfigurationDaoLazy(instance, DoubleCheck.lazy((Provider) gcsProviderConfigurationDaoProvider));
      SyncWorker_MembersInjector.injectStationSyncLazy(instance, DoubleCheck.lazy(stationSyncProvider));
      // This Lazy and the provider-sync Lazy below wrap the same scoped LCSProviderSync, so both
      // resolve to one instance.
      SyncWorker_MembersInjector.injectLcsProviderSyncLazy(instance, DoubleCheck.lazy(lCSProviderSyncProvider));
      SyncWorker_MembersInjector.injectProviderPreferenceSyncLazy(instance, DoubleCheck.lazy(providerPreferenceSyncProvider));
      SyncWorker_MembersInjector.injectCardProducerClientLazy(instance, DoubleCheck.lazy(cardProducerClientProvider));
      SyncWorker_MembersInjector.injectProviderRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider));
      SyncWorker_MembersInjector.injectUserStationPreferenceDaoLazy(instance, DoubleCheck.lazy(userStationPreferenceDaoProvider));
      SyncWorker_MembersInjector.injectProfileRegistryLazy(instance, DoubleCheck.lazy(profileRegistryProvider));
      SyncWorker_MembersInjector.injectStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      SyncWorker_MembersInjector.injectProviderSyncLazy(instance, DoubleCheck.lazy(lCSProviderSyncProvider));
      SyncWorker_MembersInjector.injectPreviewProgramSyncLazy(instance, DoubleCheck.lazy(previewProgramsSyncProvider));
      SyncWorker_MembersInjector.injectInvalidatorLazy(instance, DoubleCheck.lazy(invalidatorProvider));
      // A new unscoped filter factory wrapped in a Lazy; the filter is built on first use and kept
      // for this worker.
      SyncWorker_MembersInjector.injectTifStationFilter(instance, DoubleCheck.lazy(TifStationFilter_Factory.create()));
      SyncWorker_MembersInjector.injectTifStationLoader(instance, DoubleCheck.lazy(tifStationLoaderProvider));
      SyncWorker_MembersInjector.injectProviderModeSync(instance, DoubleCheck.lazy(providerModeSyncProvider));
      SyncWorker_MembersInjector.injectCheckCDAStateUseCase(instance, DoubleCheck.lazy((Provider) checkCDAStateUseCaseImplProvider));
      SyncWorker_MembersInjector.injectLdsEnablementSyncUseCase(instance, DoubleCheck.lazy(lDSEnablementSyncUseCaseProvider));
      SyncWorker_MembersInjector.injectNotifyLdsStationChangeHelper(instance, DoubleCheck.lazy(provideNotifyLDSBootHelperProvider));
      return instance;
    }

    private StationListUpdateWorker injectStationListUpdateWorker(StationListUpdateWorker instance) {
      // All nine members are Lazy; the upload client is reached through a raw cast of its
      // provider.
      StationListUpdateWorker_MembersInjector.injectStationSyncStatusDaoLazy(instance, DoubleCheck.lazy(stationSyncStatusDaoProvider));
      StationListUpdateWorker_MembersInjector.injectStationListHashCodeGeneratorLazy(instance, DoubleCheck.lazy(stationListHashCodeGeneratorProvider));
      StationListUpdateWorker_MembersInjector.injectStationListSyncClientLazy(instance, DoubleCheck.lazy((Provider) stationListSyncOdotClientProvider));
      StationListUpdateWorker_MembersInjector.injectProviderRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeProviderRegistryProvider));
      StationListUpdateWorker_MembersInjector.injectStationRegistryLazy(instance, DoubleCheck.lazy((Provider) shadowModeStationRegistryProvider));
      StationListUpdateWorker_MembersInjector.injectTimeProviderLazy(instance, DoubleCheck.lazy(timeProvider));
      StationListUpdateWorker_MembersInjector.injectAccountManagerLazy(instance, DoubleCheck.lazy(accountManagerProvider));
      StationListUpdateWorker_MembersInjector.injectWorkManagerLazy(instance, DoubleCheck.lazy(workManagerProvider));
      StationListUpdateWorker_MembersInjector.injectMetricRepositoryLazy(instance, DoubleCheck.lazy((Provider) minervaMetricRepositoryProvider));
      return instance;
    }

    private ProviderModeSyncWorker injectProviderModeSyncWorker(ProviderModeSyncWorker instance) {
      ProviderModeSyncWorker_MembersInjector.injectProviderModeSync(instance, DoubleCheck.lazy(providerModeSyncProvider));
      return instance;
    }

    private BatchClearProgramDBWorker injectBatchClearProgramDBWorker(
        BatchClearProgramDBWorker instance) {
      // EventDAO is unscoped, so this worker gets its own; the program and bucket DAOs are shared
      // singletons.
      BatchClearProgramDBWorker_MembersInjector.injectEventDAOLazy(instance, DoubleCheck.lazy(eventDAOProvider));
      BatchClearProgramDBWorker_MembersInjector.injectProgramDAOLazy(instance, DoubleCheck.lazy(programDAOProvider));
      BatchClearProgramDBWorker_MembersInjector.injectScheduleBucketDAOLazy(instance, DoubleCheck.lazy(scheduleBucketDAOProvider));
      return instance;
    }

    private LdsEnablementSyncWorker injectLdsEnablementSyncWorker(LdsEnablementSyncWorker instance) {
      // Gets a new SharedPreferenceDataSource over the default preferences, plus the scoped copy
      // use case and metrics helper.
      LdsEnablementSyncWorker_MembersInjector.injectSharedPreferenceDataSource(instance, sharedPreferenceDataSource());
      LdsEnablementSyncWorker_MembersInjector.injectCopyUserCustomizationsUseCase(instance, copyUserCustomizationUseCaseProvider.get());
      LdsEnablementSyncWorker_MembersInjector.injectShadowModeMetricsHelper(instance, shadowModeMetricsHelperProvider.get());
      return instance;
    }
  }
}

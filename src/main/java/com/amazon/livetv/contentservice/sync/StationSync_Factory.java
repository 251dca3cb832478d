/*
 * Assembles StationSync from twenty-two collaborators: an Android context, TIF station loading,
 * filtering and adapting, station and preference DAOs, station, provider and profile registries,
 * matching, logo and rank generation, metrics reporting, settings-tab management, invalidation,
 * scheduling and a lost-preference check. The factory holds one provider per collaborator and
 * builds nothing until get() is called. get() then resolves every provider and passes the results,
 * in fixed positional order, to newInstance, which calls the StationSync constructor. create() and
 * the public constructor are equivalent ways to obtain the factory. Unlike SyncScheduler_Factory,
 * this factory resolves every dependency eagerly, the SyncScheduler included.
 */
package com.amazon.livetv.contentservice.sync;

import android.content.Context;

import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.GcsUserProviderPreferenceDao;
import com.amazon.livetv.contentservice.station.StationMetadataDao;
import com.amazon.livetv.contentservice.station.StationMetadataRegistry;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.tifextension.TifExtensionHelper;
import com.amazon.livetv.contentservice.utils.LiveSettingsTabManager;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets the component use this object as a Provider<StationSync>. It stores no
 * instance, so each get() yields a separate StationSync.
 */
public final class StationSync_Factory implements Factory<StationSync> {
  /**
   * Supplies the Android Context that is passed first to StationSync. This factory does not choose
   * which Context is bound; it forwards whatever its provider returns.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TifStationLoader> tifStationLoaderProvider;

  private final Provider<StationMetadataDao> stationMetadataDaoProvider;

  private final Provider<GcsUserProviderPreferenceDao> userProviderPreferenceDaoProvider;

  private final Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider;

  private final Provider<StationMetadataRegistry> stationMetadataRegistryProvider;

  /**
   * The same IStationRegistry binding also feeds StationSyncMetricsReporter_Factory. StationSync
   * and its metrics reporter therefore share one registry only if that binding returns the same
   * object each time.
   */
  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<StationMatcher> matcherProvider;

  private final Provider<StationLogoGenerator> logoGenProvider;

  private final Provider<StationListSync> stationListSyncProvider;

  private final Provider<TifStationFilter> tifStationFilterProvider;

  private final Provider<TifStationAdapter> tifStationAdapterProvider;

  /**
   * Holds the StationSyncMetricsReporter under the name metricsUploader, the same name newInstance
   * uses for that parameter.
   */
  private final Provider<StationSyncMetricsReporter> metricsUploaderProvider;

  private final Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider;

  private final Provider<TifExtensionHelper> tifExtensionHelperProvider;

  private final Provider<UserRankGenerator> userRankGeneratorProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider;

  /**
   * Invalidator is also a dependency of SyncScheduler_Factory, and both factories receive whatever
   * this binding yields.
   */
  private final Provider<Invalidator> invalidatorProvider;

  /**
   * StationSync needs a SyncScheduler, while SyncScheduler_Factory takes StationSync only through
   * a Lazy. That difference lets this provider be resolved eagerly in get() without the two
   * constructions each needing the other first.
   */
  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<LostPreferenceCheckUseCase> preferenceCheckUseCaseProvider;

  /**
   * Each provider is stored without being called and without a null check. A null provider
   * therefore shows up as a NullPointerException only when get() runs.
   */
  public StationSync_Factory(Provider<Context> contextProvider,
      Provider<TifStationLoader> tifStationLoaderProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider,
      Provider<GcsUserProviderPreferenceDao> userProviderPreferenceDaoProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<StationMatcher> matcherProvider, Provider<StationLogoGenerator> logoGenProvider,
      Provider<StationListSync> stationListSyncProvider,
      Provider<TifStationFilter> tifStationFilterProvider,
      Provider<TifStationAdapter> tifStationAdapterProvider,
      Provider<StationSyncMetricsReporter> metricsUploaderProvider,
      Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider,
      Provider<TifExtensionHelper> tifExtensionHelperProvider,
      Provider<UserRankGenerator> userRankGeneratorProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider,
      Provider<Invalidator> invalidatorProvider, Provider<SyncScheduler> syncSchedulerProvider,
      Provider<LostPreferenceCheckUseCase> preferenceCheckUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.tifStationLoaderProvider = tifStationLoaderProvider;
    this.stationMetadataDaoProvider = stationMetadataDaoProvider;
    this.userProviderPreferenceDaoProvider = userProviderPreferenceDaoProvider;
    this.userStationPreferenceDaoProvider = userStationPreferenceDaoProvider;
    this.stationMetadataRegistryProvider = stationMetadataRegistryProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.matcherProvider = matcherProvider;
    this.logoGenProvider = logoGenProvider;
    this.stationListSyncProvider = stationListSyncProvider;
    this.tifStationFilterProvider = tifStationFilterProvider;
    this.tifStationAdapterProvider = tifStationAdapterProvider;
    this.metricsUploaderProvider = metricsUploaderProvider;
    this.stationExternalIdMapHelperProvider = stationExternalIdMapHelperProvider;
    this.tifExtensionHelperProvider = tifExtensionHelperProvider;
    this.userRankGeneratorProvider = userRankGeneratorProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.liveSettingsTabManagerProvider = liveSettingsTabManagerProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.preferenceCheckUseCaseProvider = preferenceCheckUseCaseProvider;
  }

  @Override
  public StationSync get() {
    // Java evaluates these arguments left to right, so providers are consulted in field order,
    // context first and the lost-preference check last, and any side effects of building a
    // dependency happen in that order. If one provider throws, the call ends with that exception,
    // the objects already obtained are discarded and no StationSync is created. Nothing is cached,
    // so two calls give two StationSync instances, which share a dependency only where its binding
    // returns the same object.
    return newInstance(contextProvider.get(), tifStationLoaderProvider.get(), stationMetadataDaoProvider.get(), userProviderPreferenceDaoProvider.get(), userStationPreferenceDaoProvider.get(), stationMetadataRegistryProvider.get(), stationRegistryProvider.get(), providerRegistryProvider.get(), matcherProvider.get(), logoGenProvider.get(), stationListSyncProvider.get(), tifStationFilterProvider.get(), tifStationAdapterProvider.get(), metricsUploaderProvider.get(), stationExternalIdMapHelperProvider.get(), tifExtensionHelperProvider.get(), userRankGeneratorProvider.get(), profileRegistryProvider.get(), liveSettingsTabManagerProvider.get(), invalidatorProvider.get(), syncSchedulerProvider.get(), preferenceCheckUseCaseProvider.get());
  }

  /**
   * A static equivalent of the constructor for the component to call. It returns a new factory
   * each time and resolves nothing.
   */
  public static StationSync_Factory create(Provider<Context> contextProvider,
      Provider<TifStationLoader> tifStationLoaderProvider,
      Provider<StationMetadataDao> stationMetadataDaoProvider,
      Provider<GcsUserProviderPreferenceDao> userProviderPreferenceDaoProvider,
      Provider<UserStationPreferenceDao> userStationPreferenceDaoProvider,
      Provider<StationMetadataRegistry> stationMetadataRegistryProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<StationMatcher> matcherProvider, Provider<StationLogoGenerator> logoGenProvider,
      Provider<StationListSync> stationListSyncProvider,
      Provider<TifStationFilter> tifStationFilterProvider,
      Provider<TifStationAdapter> tifStationAdapterProvider,
      Provider<StationSyncMetricsReporter> metricsUploaderProvider,
      Provider<StationExternalIdMapHelper> stationExternalIdMapHelperProvider,
      Provider<TifExtensionHelper> tifExtensionHelperProvider,
      Provider<UserRankGenerator> userRankGeneratorProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<LiveSettingsTabManager> liveSettingsTabManagerProvider,
      Provider<Invalidator> invalidatorProvider, Provider<SyncScheduler> syncSchedulerProvider,
      Provider<LostPreferenceCheckUseCase> preferenceCheckUseCaseProvider) {
    return new StationSync_Factory(contextProvider, tifStationLoaderProvider, stationMetadataDaoProvider, userProviderPreferenceDaoProvider, userStationPreferenceDaoProvider, stationMetadataRegistryProvider, stationRegistryProvider, providerRegistryProvider, matcherProvider, logoGenProvider, stationListSyncProvider, tifStationFilterProvider, tifStationAdapterProvider, metricsUploaderProvider, stationExternalIdMapHelperProvider, tifExtensionHelperProvider, userRankGeneratorProvider, profileRegistryProvider, liveSettingsTabManagerProvider, invalidatorProvider, syncSchedulerProvider, preferenceCheckUseCaseProvider);
  }

  /**
   * Builds a StationSync directly from ready objects, skipping providers, for callers that already
   * hold every dependency. Parameters are positional, and because every type is distinct, passing
   * arguments in the wrong slots fails to compile. Adding or reordering a constructor parameter
   * requires the same change here, in get(), in create(), in the constructor and in the fields.
   */
  public static StationSync newInstance(Context context, TifStationLoader tifStationLoader,
      StationMetadataDao stationMetadataDao,
      GcsUserProviderPreferenceDao userProviderPreferenceDao,
      UserStationPreferenceDao userStationPreferenceDao,
      StationMetadataRegistry stationMetadataRegistry, IStationRegistry stationRegistry,
      IProviderRegistry providerRegistry, StationMatcher matcher, StationLogoGenerator logoGen,
      StationListSync stationListSync, TifStationFilter tifStationFilter,
      TifStationAdapter tifStationAdapter, StationSyncMetricsReporter metricsUploader,
      StationExternalIdMapHelper stationExternalIdMapHelper, TifExtensionHelper tifExtensionHelper,
      UserRankGenerator userRankGenerator, ProfileRegistry profileRegistry,
      LiveSettingsTabManager liveSettingsTabManager, Invalidator invalidator,
      SyncScheduler syncScheduler, LostPreferenceCheckUseCase preferenceCheckUseCase) {
    return new StationSync(context, tifStationLoader, stationMetadataDao, userProviderPreferenceDao, userStationPreferenceDao, stationMetadataRegistry, stationRegistry, providerRegistry, matcher, logoGen, stationListSync, tifStationFilter, tifStationAdapter, metricsUploader, stationExternalIdMapHelper, tifExtensionHelper, userRankGenerator, profileRegistry, liveSettingsTabManager, invalidator, syncScheduler, preferenceCheckUseCase);
  }
}

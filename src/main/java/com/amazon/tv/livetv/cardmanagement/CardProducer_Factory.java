/*
 * Builds CardProducer objects for Dagger by holding one javax.inject Provider for each constructor
 * dependency and resolving them on demand. The constructor and the static create method only store
 * the 29 providers, so nothing is built until get() runs. Each get() call asks 28 providers for a
 * value in constructor order. It wraps the last provider, for ProgramLineupPusher, in
 * DoubleCheck.lazy, so that dependency is built only when CardProducer first asks for it.
 * newInstance is the shared construction step: get() funnels into it, and a caller that already
 * holds every dependency can call it directly.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.Context;
import android.os.Handler;

import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.ProviderGroupRegistry;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.station.SortOnNowRowStationUseCase;
import com.amazon.livetv.contentservice.station.TunedStationUseCase;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StaticLogoDirectory;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.ProviderStationMapUseCase;
import com.amazon.tv.livetv.cardmanagement.usecase.UpdateHomeTabUseCase;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.metrics.IngressOriginCevicheConverter;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new CardProducer. Whether the dependencies inside are shared between calls
 * depends on what each Provider returns, not on this class.
 */
public final class CardProducer_Factory implements Factory<CardProducer> {
  /**
   * The providers are kept unresolved, so creating the factory builds none of the dependencies.
   * Every field is final and set once in the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Invalidator> invalidatorProvider;

  private final Provider<CardProducerClient> cardProducerClientProvider;

  private final Provider<IStationRegistry> stationRegistryProvider;

  private final Provider<ProviderManager> providerManagerProvider;

  private final Provider<IProviderRegistry> providerRegistryProvider;

  private final Provider<ProfileRegistry> profileRegistryProvider;

  private final Provider<ProviderGroupRegistry> providerGroupRegistryProvider;

  private final Provider<GenreManager> genreManagerProvider;

  private final Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider;

  private final Provider<RecordedProgramManager> recordedProgramManagerProvider;

  private final Provider<StaticLogoDirectory> staticLogoDirectoryProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider;

  private final Provider<CardJobStrategyScheduler> cardJobStrategySchedulerProvider;

  /**
   * The field holds a Provider of a type that is itself named FeatureEnablementProvider.
   * featureEnablementProvider.get() therefore yields a FeatureEnablementProvider object, which is
   * passed to CardProducer as it is.
   */
  private final Provider<FeatureEnablementProvider> featureEnablementProvider;

  /**
   * Same pattern as above: timeProvider.get() returns a TimeProvider object, not a time value.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider;

  private final Provider<UpdateHomeTabUseCase> updateHomeTabUseCaseProvider;

  private final Provider<IntentBuilder> intentBuilderProvider;

  private final Provider<CdaUtils> cdaUtilsProvider;

  private final Provider<TunedStationUseCase> tunedStationUseCaseProvider;

  private final Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider;

  private final Provider<ParentalControlsRepository> parentalControlsRepositoryProvider;

  /**
   * Its name differs from its EnablementRepository type. It fills the parameter named
   * channelManager2EnablementRepository in newInstance, so match it by position and not by type
   * name when editing the argument lists.
   */
  private final Provider<EnablementRepository> channelManager2EnablementRepositoryProvider;

  private final Provider<ChannelScanDataSource> channelScanDataSourceProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<ProviderStationMapUseCase> providerStationMapUseCaseProvider;

  /**
   * The only dependency not resolved eagerly in get(). It reaches CardProducer as a Lazy wrapper
   * rather than as a finished object.
   */
  private final Provider<ProgramLineupPusher> programLineupPusherProvider;

  /**
   * Every parameter has a distinct Provider type, so a swapped argument fails to compile rather
   * than wiring the wrong dependency. The order must still stay aligned with create and
   * newInstance.
   */
  public CardProducer_Factory(Provider<Context> contextProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<CardProducerClient> cardProducerClientProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider,
      Provider<RecordedProgramManager> recordedProgramManagerProvider,
      Provider<StaticLogoDirectory> staticLogoDirectoryProvider, Provider<Handler> handlerProvider,
      Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider,
      Provider<CardJobStrategyScheduler> cardJobStrategySchedulerProvider,
      Provider<FeatureEnablementProvider> featureEnablementProvider,
      Provider<TimeProvider> timeProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<UpdateHomeTabUseCase> updateHomeTabUseCaseProvider,
      Provider<IntentBuilder> intentBuilderProvider, Provider<CdaUtils> cdaUtilsProvider,
      Provider<TunedStationUseCase> tunedStationUseCaseProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<EnablementRepository> channelManager2EnablementRepositoryProvider,
      Provider<ChannelScanDataSource> channelScanDataSourceProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<ProviderStationMapUseCase> providerStationMapUseCaseProvider,
      Provider<ProgramLineupPusher> programLineupPusherProvider) {
    // Only assignments happen here. A null provider is accepted and surfaces as a
    // NullPointerException only when get() dereferences it; for programLineupPusherProvider that
    // happens only on the first Lazy.get().
    this.contextProvider = contextProvider;
    this.invalidatorProvider = invalidatorProvider;
    this.cardProducerClientProvider = cardProducerClientProvider;
    this.stationRegistryProvider = stationRegistryProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.providerRegistryProvider = providerRegistryProvider;
    this.profileRegistryProvider = profileRegistryProvider;
    this.providerGroupRegistryProvider = providerGroupRegistryProvider;
    this.genreManagerProvider = genreManagerProvider;
    this.onNowItemInvalidatorProvider = onNowItemInvalidatorProvider;
    this.recordedProgramManagerProvider = recordedProgramManagerProvider;
    this.staticLogoDirectoryProvider = staticLogoDirectoryProvider;
    this.handlerProvider = handlerProvider;
    this.ingressOriginCevicheConverterProvider = ingressOriginCevicheConverterProvider;
    this.cardJobStrategySchedulerProvider = cardJobStrategySchedulerProvider;
    this.featureEnablementProvider = featureEnablementProvider;
    this.timeProvider = timeProvider;
    this.sortOnNowRowStationUseCaseProvider = sortOnNowRowStationUseCaseProvider;
    this.updateHomeTabUseCaseProvider = updateHomeTabUseCaseProvider;
    this.intentBuilderProvider = intentBuilderProvider;
    this.cdaUtilsProvider = cdaUtilsProvider;
    this.tunedStationUseCaseProvider = tunedStationUseCaseProvider;
    this.smartTvDeviceInfoRepositoryProvider = smartTvDeviceInfoRepositoryProvider;
    this.parentalControlsRepositoryProvider = parentalControlsRepositoryProvider;
    this.channelManager2EnablementRepositoryProvider = channelManager2EnablementRepositoryProvider;
    this.channelScanDataSourceProvider = channelScanDataSourceProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.providerStationMapUseCaseProvider = providerStationMapUseCaseProvider;
    // Stored as a Provider, not a Lazy, so that get() can wrap it in a fresh DoubleCheck for each
    // CardProducer it builds.
    this.programLineupPusherProvider = programLineupPusherProvider;
  }

  /**
   * Resolves the dependencies on every call. Two get() calls give two CardProducer objects, each
   * with its own Lazy for ProgramLineupPusher, so each caches its pusher separately.
   */
  @Override
  public CardProducer get() {
    // Java evaluates the arguments left to right, so the providers run in field order from
    // contextProvider to providerStationMapUseCaseProvider. If one of them throws, the later ones
    // are not called and no CardProducer is built. For the last argument, DoubleCheck.lazy builds
    // nothing yet. The first Lazy.get() calls programLineupPusherProvider.get() once under a lock,
    // and later calls return that cached object. As a result, 28 providers run now and the 29th
    // runs at most once, later.
    return newInstance(contextProvider.get(), invalidatorProvider.get(), cardProducerClientProvider.get(), stationRegistryProvider.get(), providerManagerProvider.get(), providerRegistryProvider.get(), profileRegistryProvider.get(), providerGroupRegistryProvider.get(), genreManagerProvider.get(), onNowItemInvalidatorProvider.get(), recordedProgramManagerProvider.get(), staticLogoDirectoryProvider.get(), handlerProvider.get(), ingressOriginCevicheConverterProvider.get(), cardJobStrategySchedulerProvider.get(), featureEnablementProvider.get(), timeProvider.get(), sortOnNowRowStationUseCaseProvider.get(), updateHomeTabUseCaseProvider.get(), intentBuilderProvider.get(), cdaUtilsProvider.get(), tunedStationUseCaseProvider.get(), smartTvDeviceInfoRepositoryProvider.get(), parentalControlsRepositoryProvider.get(), channelManager2EnablementRepositoryProvider.get(), channelScanDataSourceProvider.get(), ldsEnablementUseCaseProvider.get(), providerStationMapUseCaseProvider.get(), DoubleCheck.lazy(programLineupPusherProvider));
  }

  /**
   * Static entry point that only calls the constructor. It takes the same 29 providers in the same
   * order and creates no dependency.
   */
  public static CardProducer_Factory create(Provider<Context> contextProvider,
      Provider<Invalidator> invalidatorProvider,
      Provider<CardProducerClient> cardProducerClientProvider,
      Provider<IStationRegistry> stationRegistryProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<IProviderRegistry> providerRegistryProvider,
      Provider<ProfileRegistry> profileRegistryProvider,
      Provider<ProviderGroupRegistry> providerGroupRegistryProvider,
      Provider<GenreManager> genreManagerProvider,
      Provider<OnNowItemInvalidator> onNowItemInvalidatorProvider,
      Provider<RecordedProgramManager> recordedProgramManagerProvider,
      Provider<StaticLogoDirectory> staticLogoDirectoryProvider, Provider<Handler> handlerProvider,
      Provider<IngressOriginCevicheConverter> ingressOriginCevicheConverterProvider,
      Provider<CardJobStrategyScheduler> cardJobStrategySchedulerProvider,
      Provider<FeatureEnablementProvider> featureEnablementProvider,
      Provider<TimeProvider> timeProvider,
      Provider<SortOnNowRowStationUseCase> sortOnNowRowStationUseCaseProvider,
      Provider<UpdateHomeTabUseCase> updateHomeTabUseCaseProvider,
      Provider<IntentBuilder> intentBuilderProvider, Provider<CdaUtils> cdaUtilsProvider,
      Provider<TunedStationUseCase> tunedStationUseCaseProvider,
      Provider<SmartTvDeviceInfoRepository> smartTvDeviceInfoRepositoryProvider,
      Provider<ParentalControlsRepository> parentalControlsRepositoryProvider,
      Provider<EnablementRepository> channelManager2EnablementRepositoryProvider,
      Provider<ChannelScanDataSource> channelScanDataSourceProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<ProviderStationMapUseCase> providerStationMapUseCaseProvider,
      Provider<ProgramLineupPusher> programLineupPusherProvider) {
    // Passes every argument through unchanged. Any edit to the parameter list must be mirrored
    // here, in the constructor, in get() and in newInstance.
    return new CardProducer_Factory(contextProvider, invalidatorProvider, cardProducerClientProvider, stationRegistryProvider, providerManagerProvider, providerRegistryProvider, profileRegistryProvider, providerGroupRegistryProvider, genreManagerProvider, onNowItemInvalidatorProvider, recordedProgramManagerProvider, staticLogoDirectoryProvider, handlerProvider, ingressOriginCevicheConverterProvider, cardJobStrategySchedulerProvider, featureEnablementProvider, timeProvider, sortOnNowRowStationUseCaseProvider, updateHomeTabUseCaseProvider, intentBuilderProvider, cdaUtilsProvider, tunedStationUseCaseProvider, smartTvDeviceInfoRepositoryProvider, parentalControlsRepositoryProvider, channelManager2EnablementRepositoryProvider, channelScanDataSourceProvider, ldsEnablementUseCaseProvider, providerStationMapUseCaseProvider, programLineupPusherProvider);
  }

  /**
   * Builds a CardProducer from objects that are already resolved. Unlike get(), it takes the
   * ProgramLineupPusher as a Lazy that the caller supplies, so the caller decides how and when
   * that object is created.
   */
  public static CardProducer newInstance(Context context, Invalidator invalidator,
      CardProducerClient cardProducerClient, IStationRegistry stationRegistry,
      ProviderManager providerManager, IProviderRegistry providerRegistry,
      ProfileRegistry profileRegistry, ProviderGroupRegistry providerGroupRegistry,
      GenreManager genreManager, OnNowItemInvalidator onNowItemInvalidator,
      RecordedProgramManager recordedProgramManager, StaticLogoDirectory staticLogoDirectory,
      Handler handler, IngressOriginCevicheConverter ingressOriginCevicheConverter,
      CardJobStrategyScheduler cardJobStrategyScheduler,
      FeatureEnablementProvider featureEnablementProvider, TimeProvider timeProvider,
      SortOnNowRowStationUseCase sortOnNowRowStationUseCase,
      UpdateHomeTabUseCase updateHomeTabUseCase, IntentBuilder intentBuilder, CdaUtils cdaUtils,
      TunedStationUseCase tunedStationUseCase,
      SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
      ParentalControlsRepository parentalControlsRepository,
      EnablementRepository channelManager2EnablementRepository,
      ChannelScanDataSource channelScanDataSource, LDSEnablementUseCase ldsEnablementUseCase,
      ProviderStationMapUseCase providerStationMapUseCase,
      Lazy<ProgramLineupPusher> programLineupPusher) {
    // Forwards the 29 arguments in declared order to the CardProducer constructor; every other
    // argument list in this class follows this order.
    return new CardProducer(context, invalidator, cardProducerClient, stationRegistry, providerManager, providerRegistry, profileRegistry, providerGroupRegistry, genreManager, onNowItemInvalidator, recordedProgramManager, staticLogoDirectory, handler, ingressOriginCevicheConverter, cardJobStrategyScheduler, featureEnablementProvider, timeProvider, sortOnNowRowStationUseCase, updateHomeTabUseCase, intentBuilder, cdaUtils, tunedStationUseCase, smartTvDeviceInfoRepository, parentalControlsRepository, channelManager2EnablementRepository, channelScanDataSource, ldsEnablementUseCase, providerStationMapUseCase, programLineupPusher);
  }
}

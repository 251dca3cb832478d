/*
 * Builds ShadowModeProgramSyncResolver objects for Dagger from eighteen Provider fields, one per
 * resolver dependency. The constructor, or the static create helper, stores the Providers without
 * reading them. Each call to get() asks every Provider for a value and passes the values in a
 * fixed order to newInstance, which calls the resolver constructor. The lookups come in pairs: a
 * type from the contentservice resolver package next to an Lds-prefixed type declared in this
 * package, which is why the Lds types need no import.
 */
package com.amazon.livetv.livedeviceservice.shadowmode.resolver;

import com.amazon.livetv.contentservice.resolver.GcsBaseProgramItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookup;
import com.amazon.livetv.contentservice.resolver.GcsProgramAiringItemLookupWithAmazonId;
import com.amazon.livetv.contentservice.resolver.GcsProgramLineupLookup;
import com.amazon.livetv.contentservice.resolver.StationProgramLineupLookup;
import com.amazon.livetv.contentservice.resolver.TifProgramAiringItemLookup;
import com.amazon.livetv.livedeviceservice.shadowmode.ProgramComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Implementing Dagger's Factory means callers only see get(). No resolver is cached here, so every
 * get() call builds a new ShadowModeProgramSyncResolver; whether its dependencies are shared
 * depends on what each Provider returns.
 */
public final class ShadowModeProgramSyncResolver_Factory implements Factory<ShadowModeProgramSyncResolver> {
  /**
   * Read only inside get(), so a Provider that throws fails the get() call, not the construction
   * of this factory.
   */
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  /**
   * Its value becomes the second constructor argument, directly after the application scope.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The comparison logger, metrics helper and the two enablement use cases are the only non-lookup
   * dependencies besides the scope and dispatcher.
   */
  private final Provider<ProgramComparisonLogger> programComparisonLoggerProvider;

  private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

  private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  /**
   * Pairs with the next field: the TIF lookup from contentservice and its Lds counterpart sit side
   * by side in every argument list.
   */
  private final Provider<TifProgramAiringItemLookup> tifProgramAiringItemLookupProvider;

  private final Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider;

  /**
   * Feeds the newInstance parameter named thauGcsLookup; the field and parameter names differ, but
   * position, not name, decides where the value lands.
   */
  private final Provider<GcsProgramAiringItemLookup> gcsProgramAiringItemLookupProvider;

  /**
   * Counterpart of the field above, passed as ldsThauGcsLookup even though its type is
   * LdsCatalogProgramAiringItemLookup.
   */
  private final Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider;

  /**
   * Base-program lookup keyed by Amazon id, passed as thauGcsBaseProgramItemLookup.
   */
  private final Provider<GcsBaseProgramItemLookupWithAmazonId> gcsBaseProgramItemLookupWithAmazonIdProvider;

  private final Provider<LdsBaseProgramItemLookupWithAmazonId> ldsBaseProgramItemLookupWithAmazonIdProvider;

  /**
   * The WithAmazonId airing lookups reach the resolver through the parameters named with a V2
   * suffix, thauGcsLookupV2 and ldsThauGcsLookupV2.
   */
  private final Provider<GcsProgramAiringItemLookupWithAmazonId> gcsProgramAiringItemLookupWithAmazonIdProvider;

  private final Provider<LdsProgramAiringItemLookupWithAmazonId> ldsProgramAiringItemLookupWithAmazonIdProvider;

  /**
   * Holds a GcsProgramLineupLookup provider; the shorter field name does not change which argument
   * slot it fills.
   */
  private final Provider<GcsProgramLineupLookup> gcsLineupLookupProvider;

  private final Provider<LdsProgramLineupLookup> ldsProgramLineupLookupProvider;

  /**
   * The field name carries a gcs prefix while its type, StationProgramLineupLookup, does not; it
   * fills the gcsStationLineupLookup slot.
   */
  private final Provider<StationProgramLineupLookup> gcsStationProgramLineupLookupProvider;

  private final Provider<LdsStationProgramLineupLookup> ldsStationProgramLineupLookupProvider;

  /**
   * Only assigns references. No Provider.get() is called here, so building the factory does not
   * build any dependency.
   */
  public ShadowModeProgramSyncResolver_Factory(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProgramComparisonLogger> programComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<TifProgramAiringItemLookup> tifProgramAiringItemLookupProvider,
      Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider,
      Provider<GcsProgramAiringItemLookup> gcsProgramAiringItemLookupProvider,
      Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider,
      Provider<GcsBaseProgramItemLookupWithAmazonId> gcsBaseProgramItemLookupWithAmazonIdProvider,
      Provider<LdsBaseProgramItemLookupWithAmazonId> ldsBaseProgramItemLookupWithAmazonIdProvider,
      Provider<GcsProgramAiringItemLookupWithAmazonId> gcsProgramAiringItemLookupWithAmazonIdProvider,
      Provider<LdsProgramAiringItemLookupWithAmazonId> ldsProgramAiringItemLookupWithAmazonIdProvider,
      Provider<GcsProgramLineupLookup> gcsLineupLookupProvider,
      Provider<LdsProgramLineupLookup> ldsProgramLineupLookupProvider,
      Provider<StationProgramLineupLookup> gcsStationProgramLineupLookupProvider,
      Provider<LdsStationProgramLineupLookup> ldsStationProgramLineupLookupProvider) {
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.programComparisonLoggerProvider = programComparisonLoggerProvider;
    this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
    this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.tifProgramAiringItemLookupProvider = tifProgramAiringItemLookupProvider;
    this.ldsTifProgramAiringItemLookupProvider = ldsTifProgramAiringItemLookupProvider;
    this.gcsProgramAiringItemLookupProvider = gcsProgramAiringItemLookupProvider;
    this.ldsCatalogProgramAiringItemLookupProvider = ldsCatalogProgramAiringItemLookupProvider;
    this.gcsBaseProgramItemLookupWithAmazonIdProvider = gcsBaseProgramItemLookupWithAmazonIdProvider;
    this.ldsBaseProgramItemLookupWithAmazonIdProvider = ldsBaseProgramItemLookupWithAmazonIdProvider;
    this.gcsProgramAiringItemLookupWithAmazonIdProvider = gcsProgramAiringItemLookupWithAmazonIdProvider;
    this.ldsProgramAiringItemLookupWithAmazonIdProvider = ldsProgramAiringItemLookupWithAmazonIdProvider;
    this.gcsLineupLookupProvider = gcsLineupLookupProvider;
    this.ldsProgramLineupLookupProvider = ldsProgramLineupLookupProvider;
    this.gcsStationProgramLineupLookupProvider = gcsStationProgramLineupLookupProvider;
    this.ldsStationProgramLineupLookupProvider = ldsStationProgramLineupLookupProvider;
  }

  /**
   * Overrides Provider.get(), which Dagger's Factory inherits.
   */
  @Override
  public ShadowModeProgramSyncResolver get() {
    // Resolves the eighteen Providers left to right in field order, then delegates to newInstance.
    // The order of Provider.get() calls is also the order in which any side effects of those
    // Providers run.
    return newInstance(applicationCoroutineScopeProvider.get(), ioDispatcherProvider.get(), programComparisonLoggerProvider.get(), shadowModeMetricsHelperProvider.get(), shadowModeEnablementUseCaseProvider.get(), ldsEnablementUseCaseProvider.get(), tifProgramAiringItemLookupProvider.get(), ldsTifProgramAiringItemLookupProvider.get(), gcsProgramAiringItemLookupProvider.get(), ldsCatalogProgramAiringItemLookupProvider.get(), gcsBaseProgramItemLookupWithAmazonIdProvider.get(), ldsBaseProgramItemLookupWithAmazonIdProvider.get(), gcsProgramAiringItemLookupWithAmazonIdProvider.get(), ldsProgramAiringItemLookupWithAmazonIdProvider.get(), gcsLineupLookupProvider.get(), ldsProgramLineupLookupProvider.get(), gcsStationProgramLineupLookupProvider.get(), ldsStationProgramLineupLookupProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eighteen Providers in the same order and
   * returning a factory that has not yet resolved any of them.
   */
  public static ShadowModeProgramSyncResolver_Factory create(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProgramComparisonLogger> programComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<TifProgramAiringItemLookup> tifProgramAiringItemLookupProvider,
      Provider<LdsTifProgramAiringItemLookup> ldsTifProgramAiringItemLookupProvider,
      Provider<GcsProgramAiringItemLookup> gcsProgramAiringItemLookupProvider,
      Provider<LdsCatalogProgramAiringItemLookup> ldsCatalogProgramAiringItemLookupProvider,
      Provider<GcsBaseProgramItemLookupWithAmazonId> gcsBaseProgramItemLookupWithAmazonIdProvider,
      Provider<LdsBaseProgramItemLookupWithAmazonId> ldsBaseProgramItemLookupWithAmazonIdProvider,
      Provider<GcsProgramAiringItemLookupWithAmazonId> gcsProgramAiringItemLookupWithAmazonIdProvider,
      Provider<LdsProgramAiringItemLookupWithAmazonId> ldsProgramAiringItemLookupWithAmazonIdProvider,
      Provider<GcsProgramLineupLookup> gcsLineupLookupProvider,
      Provider<LdsProgramLineupLookup> ldsProgramLineupLookupProvider,
      Provider<StationProgramLineupLookup> gcsStationProgramLineupLookupProvider,
      Provider<LdsStationProgramLineupLookup> ldsStationProgramLineupLookupProvider) {
    // Forwards every Provider unchanged and in declaration order to the constructor.
    return new ShadowModeProgramSyncResolver_Factory(applicationCoroutineScopeProvider, ioDispatcherProvider, programComparisonLoggerProvider, shadowModeMetricsHelperProvider, shadowModeEnablementUseCaseProvider, ldsEnablementUseCaseProvider, tifProgramAiringItemLookupProvider, ldsTifProgramAiringItemLookupProvider, gcsProgramAiringItemLookupProvider, ldsCatalogProgramAiringItemLookupProvider, gcsBaseProgramItemLookupWithAmazonIdProvider, ldsBaseProgramItemLookupWithAmazonIdProvider, gcsProgramAiringItemLookupWithAmazonIdProvider, ldsProgramAiringItemLookupWithAmazonIdProvider, gcsLineupLookupProvider, ldsProgramLineupLookupProvider, gcsStationProgramLineupLookupProvider, ldsStationProgramLineupLookupProvider);
  }

  /**
   * Builds a resolver from already-resolved dependencies, with no Providers involved. The argument
   * order must match the Provider order used in get(): scope, dispatcher, logger, metrics helper,
   * the two enablement use cases, then the lookup pairs for TIF airings, airings, base programs by
   * Amazon id, airings by Amazon id, lineups and station lineups.
   */
  public static ShadowModeProgramSyncResolver newInstance(CoroutineScope applicationCoroutineScope,
      CoroutineDispatcher ioDispatcher, ProgramComparisonLogger programComparisonLogger,
      ShadowModeMetricsHelper shadowModeMetricsHelper,
      ShadowModeEnablementUseCase shadowModeEnablementUseCase,
      LDSEnablementUseCase ldsEnablementUseCase, TifProgramAiringItemLookup tifLookup,
      LdsTifProgramAiringItemLookup ldsTifLookup, GcsProgramAiringItemLookup thauGcsLookup,
      LdsCatalogProgramAiringItemLookup ldsThauGcsLookup,
      GcsBaseProgramItemLookupWithAmazonId thauGcsBaseProgramItemLookup,
      LdsBaseProgramItemLookupWithAmazonId ldsThauGcsBaseProgramItemLookup,
      GcsProgramAiringItemLookupWithAmazonId thauGcsLookupV2,
      LdsProgramAiringItemLookupWithAmazonId ldsThauGcsLookupV2,
      GcsProgramLineupLookup gcsLineupLookup, LdsProgramLineupLookup ldsLineupLookup,
      StationProgramLineupLookup gcsStationLineupLookup,
      LdsStationProgramLineupLookup ldsStationLineupLookup) {
    // Passes the arguments to the resolver constructor in the same order they were received, so
    // this method adds no checks or defaults of its own.
    return new ShadowModeProgramSyncResolver(applicationCoroutineScope, ioDispatcher, programComparisonLogger, shadowModeMetricsHelper, shadowModeEnablementUseCase, ldsEnablementUseCase, tifLookup, ldsTifLookup, thauGcsLookup, ldsThauGcsLookup, thauGcsBaseProgramItemLookup, ldsThauGcsBaseProgramItemLookup, thauGcsLookupV2, ldsThauGcsLookupV2, gcsLineupLookup, ldsLineupLookup, gcsStationLineupLookup, ldsStationLineupLookup);
  }
}

/*
 * Assembles ShadowModeStationRegistry from eight providers. The content-service StationRegistry
 * and LdsStationRegistry are passed as Lazy handles. The application coroutine scope, IO
 * dispatcher, both enablement use cases, station comparison logger and metrics helper are fetched
 * each time get() runs. Only the final provider fields are kept, so every get() returns a separate
 * registry. newInstance() is the direct constructor call that get() delegates to.
 */
package com.amazon.livetv.livedeviceservice.registries;

import com.amazon.livetv.contentservice.station.StationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.livetv.livedeviceservice.shadowmode.StationComparisonLogger;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ShadowModeStationRegistry_Factory implements Factory<ShadowModeStationRegistry> {
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * get() wraps this provider in a Lazy, so the registry is resolved on first use. The same object
   * is returned on every later Lazy.get().
   */
  private final Provider<StationRegistry> gcsStationRegistryProvider;

  /**
   * Also lazily wrapped. Because the provider is typed to the concrete LdsStationRegistry, the
   * graph needs a binding for that class itself.
   */
  private final Provider<LdsStationRegistry> ldsStationRegistryProvider;

  private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  private final Provider<StationComparisonLogger> stationComparisonLoggerProvider;

  private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

  public ShadowModeStationRegistry_Factory(Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<StationRegistry> gcsStationRegistryProvider,
      Provider<LdsStationRegistry> ldsStationRegistryProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<StationComparisonLogger> stationComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider) {
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.gcsStationRegistryProvider = gcsStationRegistryProvider;
    this.ldsStationRegistryProvider = ldsStationRegistryProvider;
    this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
    this.stationComparisonLoggerProvider = stationComparisonLoggerProvider;
    this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
  }

  @Override
  public ShadowModeStationRegistry get() {
    // Unlike the provider-registry factory, the LDS enablement use case comes here before the
    // comparison logger and metrics helper, matching this registry's constructor. Fetch order is
    // scope, dispatcher, shadow-mode use case, LDS use case, logger, then metrics helper; the two
    // registries are only wrapped.
    return newInstance(applicationCoroutineScopeProvider.get(), ioDispatcherProvider.get(), DoubleCheck.lazy(gcsStationRegistryProvider), DoubleCheck.lazy(ldsStationRegistryProvider), shadowModeEnablementUseCaseProvider.get(), ldsEnablementUseCaseProvider.get(), stationComparisonLoggerProvider.get(), shadowModeMetricsHelperProvider.get());
  }

  /**
   * Only captures the providers, in the order get() later feeds them to newInstance(); nothing is
   * fetched here.
   */
  public static ShadowModeStationRegistry_Factory create(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<StationRegistry> gcsStationRegistryProvider,
      Provider<LdsStationRegistry> ldsStationRegistryProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider,
      Provider<StationComparisonLogger> stationComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider) {
    return new ShadowModeStationRegistry_Factory(applicationCoroutineScopeProvider, ioDispatcherProvider, gcsStationRegistryProvider, ldsStationRegistryProvider, shadowModeEnablementUseCaseProvider, ldsEnablementUseCaseProvider, stationComparisonLoggerProvider, shadowModeMetricsHelperProvider);
  }

  /**
   * Usable without any providers. The two registries must already be Lazy handles, which lets the
   * caller control when each is first resolved, and the other six values must be built beforehand.
   */
  public static ShadowModeStationRegistry newInstance(CoroutineScope applicationCoroutineScope,
      CoroutineDispatcher ioDispatcher, Lazy<StationRegistry> gcsStationRegistry,
      Lazy<LdsStationRegistry> ldsStationRegistry,
      ShadowModeEnablementUseCase shadowModeEnablementUseCase,
      LDSEnablementUseCase ldsEnablementUseCase,
      StationComparisonLogger stationComparisonLogger,
      ShadowModeMetricsHelper shadowModeMetricsHelper) {
    return new ShadowModeStationRegistry(applicationCoroutineScope, ioDispatcher, gcsStationRegistry, ldsStationRegistry, shadowModeEnablementUseCase, ldsEnablementUseCase, stationComparisonLogger, shadowModeMetricsHelper);
  }
}

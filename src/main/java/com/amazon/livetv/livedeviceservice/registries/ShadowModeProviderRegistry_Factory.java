/*
 * Assembles ShadowModeProviderRegistry from eight providers. The content-service ProviderRegistry
 * and the LdsProviderRegistry arrive as Lazy handles. The coroutine scope, IO dispatcher, two
 * enablement use cases, installed-provider comparison logger and metrics helper are fetched
 * eagerly on each get(). The factory holds nothing beyond its eight final provider fields, so
 * every get() returns a separate registry, and create() and the constructor capture providers
 * without calling any of them.
 */
package com.amazon.livetv.livedeviceservice.registries;

import com.amazon.livetv.contentservice.provider.ProviderRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.InstalledProviderComparisonLogger;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeEnablementUseCase;
import com.amazon.livetv.livedeviceservice.shadowmode.ShadowModeMetricsHelper;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ShadowModeProviderRegistry_Factory implements Factory<ShadowModeProviderRegistry> {
  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Passed on only as a Lazy. Building the registry through get() therefore does not call this
   * provider; the first Lazy.get() on the built object does, and later calls return the same
   * instance.
   */
  private final Provider<ProviderRegistry> gcsProviderRegistryProvider;

  /**
   * Deferred in the same way. Because the provider is typed to the concrete LdsProviderRegistry,
   * the graph needs a binding for that class itself.
   */
  private final Provider<LdsProviderRegistry> ldsProviderRegistryProvider;

  private final Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider;

  private final Provider<InstalledProviderComparisonLogger> installedProviderComparisonLoggerProvider;

  private final Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider;

  private final Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider;

  public ShadowModeProviderRegistry_Factory(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProviderRegistry> gcsProviderRegistryProvider,
      Provider<LdsProviderRegistry> ldsProviderRegistryProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<InstalledProviderComparisonLogger> installedProviderComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider) {
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.gcsProviderRegistryProvider = gcsProviderRegistryProvider;
    this.ldsProviderRegistryProvider = ldsProviderRegistryProvider;
    this.shadowModeEnablementUseCaseProvider = shadowModeEnablementUseCaseProvider;
    this.installedProviderComparisonLoggerProvider = installedProviderComparisonLoggerProvider;
    this.shadowModeMetricsHelperProvider = shadowModeMetricsHelperProvider;
    this.ldsEnablementUseCaseProvider = ldsEnablementUseCaseProvider;
  }

  @Override
  public ShadowModeProviderRegistry get() {
    // Evaluation runs left to right: the scope and dispatcher are fetched first and the two
    // registries are merely wrapped. The shadow-mode use case, comparison logger, metrics helper
    // and LDS use case are then fetched in that order. A provider that throws stops construction
    // before any later provider is called.
    return newInstance(applicationCoroutineScopeProvider.get(), ioDispatcherProvider.get(), DoubleCheck.lazy(gcsProviderRegistryProvider), DoubleCheck.lazy(ldsProviderRegistryProvider), shadowModeEnablementUseCaseProvider.get(), installedProviderComparisonLoggerProvider.get(), shadowModeMetricsHelperProvider.get(), ldsEnablementUseCaseProvider.get());
  }

  /**
   * Stores the eight providers unchanged; the parameter order here is the one get() relies on when
   * passing them to newInstance().
   */
  public static ShadowModeProviderRegistry_Factory create(
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProviderRegistry> gcsProviderRegistryProvider,
      Provider<LdsProviderRegistry> ldsProviderRegistryProvider,
      Provider<ShadowModeEnablementUseCase> shadowModeEnablementUseCaseProvider,
      Provider<InstalledProviderComparisonLogger> installedProviderComparisonLoggerProvider,
      Provider<ShadowModeMetricsHelper> shadowModeMetricsHelperProvider,
      Provider<LDSEnablementUseCase> ldsEnablementUseCaseProvider) {
    return new ShadowModeProviderRegistry_Factory(applicationCoroutineScopeProvider, ioDispatcherProvider, gcsProviderRegistryProvider, ldsProviderRegistryProvider, shadowModeEnablementUseCaseProvider, installedProviderComparisonLoggerProvider, shadowModeMetricsHelperProvider, ldsEnablementUseCaseProvider);
  }

  /**
   * Bypasses every provider and calls the constructor directly. The caller supplies both Lazy
   * handles and so decides when, if ever, each registry gets resolved.
   */
  public static ShadowModeProviderRegistry newInstance(
      CoroutineScope applicationCoroutineScope, CoroutineDispatcher ioDispatcher,
      Lazy<ProviderRegistry> gcsProviderRegistry, Lazy<LdsProviderRegistry> ldsProviderRegistry,
      ShadowModeEnablementUseCase shadowModeEnablementUseCase,
      InstalledProviderComparisonLogger installedProviderComparisonLogger,
      ShadowModeMetricsHelper shadowModeMetricsHelper,
      LDSEnablementUseCase ldsEnablementUseCase) {
    return new ShadowModeProviderRegistry(applicationCoroutineScope, ioDispatcher, gcsProviderRegistry, ldsProviderRegistry, shadowModeEnablementUseCase, installedProviderComparisonLogger, shadowModeMetricsHelper, ldsEnablementUseCase);
  }
}

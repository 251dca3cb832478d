/*
 * Builds AddChannelsRepository instances from fifteen providers that are stored when the factory
 * is created. get() resolves ten of them at once. It wraps the other five (the provider, profile
 * and station registries, the show/hide update and the metrics) in DoubleCheck lazies, so those
 * are fetched only when the repository first asks for them. A factory is obtained through create()
 * or the constructor. newInstance() is the single place where the resolved arguments are handed,
 * in a fixed order, to the repository constructor.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;

import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry;
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever;
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview;
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AddChannelsRepository_Factory implements Factory<AddChannelsRepository> {
  private final Provider<Context> contextProvider;

  /**
   * The five fields whose names end in LazyProvider are never called directly. get() only wraps
   * them, so their dependencies are not created while the repository is being built.
   */
  private final Provider<IProviderRegistry> providerRegistryLazyProvider;

  private final Provider<ProfileRegistry> profileRegistryLazyProvider;

  private final Provider<IStationRegistry> stationRegistryLazyProvider;

  private final Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<AddChannelTogglePreview> addChannelTogglePreviewProvider;

  private final Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateLazyProvider;

  private final Provider<ProviderNameRetriever> providerNameRetrieverProvider;

  private final Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider;

  private final Provider<CevicheMetrics> cevicheMetricsLazyProvider;

  private final Provider<EnablementRepository> channelManagerEnablementRepositoryProvider;

  private final Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider;

  /**
   * Only stores the providers and invokes none of them, so creating the factory never creates a
   * dependency. The parameter order matches create() and must stay aligned with the argument order
   * used in get().
   */
  public AddChannelsRepository_Factory(Provider<Context> contextProvider,
      Provider<IProviderRegistry> providerRegistryLazyProvider,
      Provider<ProfileRegistry> profileRegistryLazyProvider,
      Provider<IStationRegistry> stationRegistryLazyProvider,
      Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<SyncScheduler> syncSchedulerProvider,
      Provider<AddChannelTogglePreview> addChannelTogglePreviewProvider,
      Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateLazyProvider,
      Provider<ProviderNameRetriever> providerNameRetrieverProvider,
      Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider,
      Provider<CevicheMetrics> cevicheMetricsLazyProvider,
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider,
      Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider) {
    this.contextProvider = contextProvider;
    this.providerRegistryLazyProvider = providerRegistryLazyProvider;
    this.profileRegistryLazyProvider = profileRegistryLazyProvider;
    this.stationRegistryLazyProvider = stationRegistryLazyProvider;
    this.providerConfigurationRegistryProvider = providerConfigurationRegistryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.addChannelTogglePreviewProvider = addChannelTogglePreviewProvider;
    this.providerStationsShowHideUpdateLazyProvider = providerStationsShowHideUpdateLazyProvider;
    this.providerNameRetrieverProvider = providerNameRetrieverProvider;
    this.systemPropertyWrapperProvider = systemPropertyWrapperProvider;
    this.cevicheMetricsLazyProvider = cevicheMetricsLazyProvider;
    this.channelManagerEnablementRepositoryProvider = channelManagerEnablementRepositoryProvider;
    this.providerDrawableRetrieverProvider = providerDrawableRetrieverProvider;
  }

  /**
   * Each call returns a new AddChannelsRepository, and the factory caches nothing between calls.
   * The ten eager providers are invoked now, and each of the five lazy wrappers is new. For
   * example, two get() calls give two repositories, and each repository's registry Lazy calls the
   * underlying provider at most once, on that Lazy's own first get().
   */
  @Override
  public AddChannelsRepository get() {
    // DoubleCheck.lazy memoizes under a lock, so concurrent first calls on one Lazy still yield a
    // single value. Argument positions here must match newInstance(), because adjacent parameters
    // of the same Lazy type would not be caught if swapped.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(providerRegistryLazyProvider), DoubleCheck.lazy(profileRegistryLazyProvider), DoubleCheck.lazy(stationRegistryLazyProvider), providerConfigurationRegistryProvider.get(), ioDispatcherProvider.get(), applicationScopeProvider.get(), syncSchedulerProvider.get(), addChannelTogglePreviewProvider.get(), DoubleCheck.lazy(providerStationsShowHideUpdateLazyProvider), providerNameRetrieverProvider.get(), systemPropertyWrapperProvider.get(), DoubleCheck.lazy(cevicheMetricsLazyProvider), channelManagerEnablementRepositoryProvider.get(), providerDrawableRetrieverProvider.get());
  }

  /**
   * Equivalent to the constructor: it takes the same fifteen providers in the same order and
   * returns a factory without resolving any of them.
   */
  public static AddChannelsRepository_Factory create(Provider<Context> contextProvider,
      Provider<IProviderRegistry> providerRegistryLazyProvider,
      Provider<ProfileRegistry> profileRegistryLazyProvider,
      Provider<IStationRegistry> stationRegistryLazyProvider,
      Provider<ProviderConfigurationRegistry> providerConfigurationRegistryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<SyncScheduler> syncSchedulerProvider,
      Provider<AddChannelTogglePreview> addChannelTogglePreviewProvider,
      Provider<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateLazyProvider,
      Provider<ProviderNameRetriever> providerNameRetrieverProvider,
      Provider<SystemPropertiesWrapper> systemPropertyWrapperProvider,
      Provider<CevicheMetrics> cevicheMetricsLazyProvider,
      Provider<EnablementRepository> channelManagerEnablementRepositoryProvider,
      Provider<ProviderDrawableRetriever> providerDrawableRetrieverProvider) {
    return new AddChannelsRepository_Factory(contextProvider, providerRegistryLazyProvider, profileRegistryLazyProvider, stationRegistryLazyProvider, providerConfigurationRegistryProvider, ioDispatcherProvider, applicationScopeProvider, syncSchedulerProvider, addChannelTogglePreviewProvider, providerStationsShowHideUpdateLazyProvider, providerNameRetrieverProvider, systemPropertyWrapperProvider, cevicheMetricsLazyProvider, channelManagerEnablementRepositoryProvider, providerDrawableRetrieverProvider);
  }

  /**
   * Builds a repository from values that are already resolved, bypassing the providers entirely.
   * Arguments are forwarded by position, so adding or reordering a repository constructor
   * parameter means changing this signature, get(), create() and the constructor together.
   */
  public static AddChannelsRepository newInstance(Context context,
      Lazy<IProviderRegistry> providerRegistryLazy, Lazy<ProfileRegistry> profileRegistryLazy,
      Lazy<IStationRegistry> stationRegistryLazy,
      ProviderConfigurationRegistry providerConfigurationRegistry,
      CoroutineDispatcher ioDispatcher, CoroutineScope applicationScope,
      SyncScheduler syncScheduler, AddChannelTogglePreview addChannelTogglePreview,
      Lazy<ProviderStationsShowHideUpdate> providerStationsShowHideUpdateLazy,
      ProviderNameRetriever providerNameRetriever, SystemPropertiesWrapper systemPropertyWrapper,
      Lazy<CevicheMetrics> cevicheMetricsLazy,
      EnablementRepository channelManagerEnablementRepository,
      ProviderDrawableRetriever providerDrawableRetriever) {
    return new AddChannelsRepository(context, providerRegistryLazy, profileRegistryLazy, stationRegistryLazy, providerConfigurationRegistry, ioDispatcher, applicationScope, syncScheduler, addChannelTogglePreview, providerStationsShowHideUpdateLazy, providerNameRetriever, systemPropertyWrapper, cevicheMetricsLazy, channelManagerEnablementRepository, providerDrawableRetriever);
  }
}

/*
 * Builds AppState objects from seventeen providers, one for each AppState constructor argument.
 * The constructor and create only store the providers, so no dependency is built until get() is
 * called. Each get() resolves ten providers at once and wraps the other seven with
 * DoubleCheck.lazy, so those are built only when AppState first asks its Lazy for them. get() then
 * calls newInstance, which passes every value to the AppState constructor in the same fixed order
 * as the fields.
 */
package com.amazon.livetv.contentservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livetv.contentservice.ambient.AmbientSyncUseCase;
import com.amazon.livetv.contentservice.capability.AlexaCapabilitySyncUseCase;
import com.amazon.livetv.contentservice.liveevent.sync.CardSmartRefreshController;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.provider.sync.UserProviderPreferenceMonitor;
import com.amazon.livetv.contentservice.sync.DeviceSleepMonitor;
import com.amazon.livetv.contentservice.sync.SyncScheduler;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.cardmanagement.CardProducer;
import com.amazon.tv.livetv.cardmanagement.ProgramLineupMonitor;
import com.amazon.tv.livetv.metrics.CollectUsageMetricsRefresher;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.weblab.WeblabFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppState_Factory implements Factory<AppState> {
  /**
   * Resolved eagerly in get(), as are the accountManager, context, mapAccountManager and
   * deviceSleepMonitor providers below it. Every get() call asks these providers again rather than
   * reusing an earlier result.
   */
  private final Provider<ReceiverRegistrar> receiverRegistrarProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  private final Provider<DeviceSleepMonitor> deviceSleepMonitorProvider;

  /**
   * One of seven providers that get() hands over only as a Lazy. The controller is requested from
   * this provider the first time AppState calls get() on its Lazy, and that Lazy then keeps
   * returning the same object.
   */
  private final Provider<CardSmartRefreshController> cardSmartRefreshControllerLazyProvider;

  /**
   * Its name has no Lazy suffix, but get() still wraps this provider with DoubleCheck.lazy, and
   * newInstance takes it as Lazy<SyncScheduler>.
   */
  private final Provider<SyncScheduler> syncSchedulerProvider;

  /**
   * Also wrapped lazily in get(), as are the card producer and program lineup providers that
   * follow.
   */
  private final Provider<UserProviderPreferenceMonitor> userProviderPreferenceMonitorLazyProvider;

  private final Provider<CardProducer> cardProducerLazyProvider;

  private final Provider<ProgramLineupMonitor> programLineupMonitorLazyProvider;

  /**
   * This field is a Provider of TimeProvider, so get() calls timeProvider.get() to obtain the
   * TimeProvider itself, eagerly.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<WeblabFactory> weblabFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider;

  /**
   * The Alexa capability and ambient sync use cases are both delivered lazily, so constructing
   * AppState does not by itself build either one.
   */
  private final Provider<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCaseProvider;

  private final Provider<AmbientSyncUseCase> ambientSyncUseCaseProvider;

  /**
   * Resolved eagerly and passed last, which matches the final AppState constructor parameter.
   */
  private final Provider<CollectUsageMetricsRefresher> collectUsageMetricsRefresherProvider;

  public AppState_Factory(Provider<ReceiverRegistrar> receiverRegistrarProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Context> contextProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<DeviceSleepMonitor> deviceSleepMonitorProvider,
      Provider<CardSmartRefreshController> cardSmartRefreshControllerLazyProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<UserProviderPreferenceMonitor> userProviderPreferenceMonitorLazyProvider,
      Provider<CardProducer> cardProducerLazyProvider,
      Provider<ProgramLineupMonitor> programLineupMonitorLazyProvider,
      Provider<TimeProvider> timeProvider, Provider<WeblabFactory> weblabFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCaseProvider,
      Provider<AmbientSyncUseCase> ambientSyncUseCaseProvider,
      Provider<CollectUsageMetricsRefresher> collectUsageMetricsRefresherProvider) {
    // The constructor only stores the providers and calls none of them, so creating the factory
    // builds no dependency.
    this.receiverRegistrarProvider = receiverRegistrarProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.contextProvider = contextProvider;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    this.deviceSleepMonitorProvider = deviceSleepMonitorProvider;
    this.cardSmartRefreshControllerLazyProvider = cardSmartRefreshControllerLazyProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.userProviderPreferenceMonitorLazyProvider = userProviderPreferenceMonitorLazyProvider;
    this.cardProducerLazyProvider = cardProducerLazyProvider;
    this.programLineupMonitorLazyProvider = programLineupMonitorLazyProvider;
    this.timeProvider = timeProvider;
    this.weblabFactoryProvider = weblabFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.secureSettingsDataSourceProvider = secureSettingsDataSourceProvider;
    this.alexaCapabilitySyncUseCaseProvider = alexaCapabilitySyncUseCaseProvider;
    this.ambientSyncUseCaseProvider = ambientSyncUseCaseProvider;
    this.collectUsageMetricsRefresherProvider = collectUsageMetricsRefresherProvider;
  }

  @Override
  public AppState get() {
    // A new Lazy wrapper is made on every call, so each AppState gets its own Lazy handles;
    // whether the objects behind them are shared depends on what the providers return. The
    // argument order must follow newInstance's parameters exactly, with eager and lazy values
    // interleaved.
    return newInstance(receiverRegistrarProvider.get(), accountManagerProvider.get(), contextProvider.get(), mapAccountManagerProvider.get(), deviceSleepMonitorProvider.get(), DoubleCheck.lazy(cardSmartRefreshControllerLazyProvider), DoubleCheck.lazy(syncSchedulerProvider), DoubleCheck.lazy(userProviderPreferenceMonitorLazyProvider), DoubleCheck.lazy(cardProducerLazyProvider), DoubleCheck.lazy(programLineupMonitorLazyProvider), timeProvider.get(), weblabFactoryProvider.get(), sharedPreferencesProvider.get(), secureSettingsDataSourceProvider.get(), DoubleCheck.lazy(alexaCapabilitySyncUseCaseProvider), DoubleCheck.lazy(ambientSyncUseCaseProvider), collectUsageMetricsRefresherProvider.get());
  }

  public static AppState_Factory create(Provider<ReceiverRegistrar> receiverRegistrarProvider,
      Provider<AccountManager> accountManagerProvider, Provider<Context> contextProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<DeviceSleepMonitor> deviceSleepMonitorProvider,
      Provider<CardSmartRefreshController> cardSmartRefreshControllerLazyProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<UserProviderPreferenceMonitor> userProviderPreferenceMonitorLazyProvider,
      Provider<CardProducer> cardProducerLazyProvider,
      Provider<ProgramLineupMonitor> programLineupMonitorLazyProvider,
      Provider<TimeProvider> timeProvider, Provider<WeblabFactory> weblabFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SecureSettingsDataSource> secureSettingsDataSourceProvider,
      Provider<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCaseProvider,
      Provider<AmbientSyncUseCase> ambientSyncUseCaseProvider,
      Provider<CollectUsageMetricsRefresher> collectUsageMetricsRefresherProvider) {
    // Static equivalent of the constructor, taking the same seventeen providers in the same order.
    return new AppState_Factory(receiverRegistrarProvider, accountManagerProvider, contextProvider, mapAccountManagerProvider, deviceSleepMonitorProvider, cardSmartRefreshControllerLazyProvider, syncSchedulerProvider, userProviderPreferenceMonitorLazyProvider, cardProducerLazyProvider, programLineupMonitorLazyProvider, timeProvider, weblabFactoryProvider, sharedPreferencesProvider, secureSettingsDataSourceProvider, alexaCapabilitySyncUseCaseProvider, ambientSyncUseCaseProvider, collectUsageMetricsRefresherProvider);
  }

  public static AppState newInstance(ReceiverRegistrar receiverRegistrar,
      AccountManager accountManager, Context context, MAPAccountManager mapAccountManager,
      DeviceSleepMonitor deviceSleepMonitor,
      Lazy<CardSmartRefreshController> cardSmartRefreshControllerLazy, Lazy<SyncScheduler> syncScheduler,
      Lazy<UserProviderPreferenceMonitor> userProviderPreferenceMonitorLazy,
      Lazy<CardProducer> cardProducerLazy, Lazy<ProgramLineupMonitor> programLineupMonitorLazy,
      TimeProvider timeProvider, WeblabFactory weblabFactory, SharedPreferences sharedPreferences,
      SecureSettingsDataSource secureSettingsDataSource,
      Lazy<AlexaCapabilitySyncUseCase> alexaCapabilitySyncUseCase,
      Lazy<AmbientSyncUseCase> ambientSyncUseCase,
      CollectUsageMetricsRefresher collectUsageMetricsRefresher) {
    // Builds AppState straight from values that are already resolved and from Lazy handles, with
    // no providers involved, and passes each argument through unchanged.
    return new AppState(receiverRegistrar, accountManager, context, mapAccountManager, deviceSleepMonitor, cardSmartRefreshControllerLazy, syncScheduler, userProviderPreferenceMonitorLazy, cardProducerLazy, programLineupMonitorLazy, timeProvider, weblabFactory, sharedPreferences, secureSettingsDataSource, alexaCapabilitySyncUseCase, ambientSyncUseCase, collectUsageMetricsRefresher);
  }
}

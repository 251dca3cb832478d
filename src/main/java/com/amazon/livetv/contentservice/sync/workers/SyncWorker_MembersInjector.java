/*
 * Injects a SyncWorker with twenty dependencies: sync components, DAOs, registries, use cases and
 * helpers. Each method writes one Lazy handle into the matching worker field and does nothing
 * else, so no dependency is created until the worker calls get() on it. The methods share no state
 * and need no order. The worker's fields must stay reachable from this package for the direct
 * writes to compile.
 */
package com.amazon.livetv.contentservice.sync.workers;

import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao;
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync;
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.AmzGuideSync;
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCase;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.ProviderModeSync;
import com.amazon.livetv.contentservice.sync.StationListSync;
import com.amazon.livetv.contentservice.sync.StationSync;
import com.amazon.livetv.contentservice.sync.TifStationFilter;
import com.amazon.livetv.contentservice.sync.TifStationLoader;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase;
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;

import dagger.Lazy;

public final class SyncWorker_MembersInjector {
  /**
   * Holding a Lazy rather than the guide sync itself lets a run that never calls get() skip
   * building it.
   */
  public static void injectGuideSyncLazy(SyncWorker instance, Lazy<AmzGuideSync> guideSyncLazy) {
    instance.guideSyncLazy = guideSyncLazy;
  }

  public static void injectStationListSyncLazy(SyncWorker instance,
      Lazy<StationListSync> stationListSyncLazy) {
    instance.stationListSyncLazy = stationListSyncLazy;
  }

  public static void injectProviderConfigurationDaoLazy(SyncWorker instance,
      Lazy<ProviderConfigurationDao> providerConfigurationDaoLazy) {
    instance.providerConfigurationDaoLazy = providerConfigurationDaoLazy;
  }

  public static void injectStationSyncLazy(SyncWorker instance,
      Lazy<StationSync> stationSyncLazy) {
    instance.stationSyncLazy = stationSyncLazy;
  }

  /**
   * This field and providerSyncLazy both take a Lazy<LCSProviderSync>, each filled by its own
   * method. If the bound type changes, both methods and both fields need the same edit.
   */
  public static void injectLcsProviderSyncLazy(SyncWorker instance,
      Lazy<LCSProviderSync> lcsProviderSyncLazy) {
    instance.lcsProviderSyncLazy = lcsProviderSyncLazy;
  }

  public static void injectProviderPreferenceSyncLazy(SyncWorker instance,
      Lazy<ProviderPreferenceSync> providerPreferenceSyncLazy) {
    instance.providerPreferenceSyncLazy = providerPreferenceSyncLazy;
  }

  public static void injectCardProducerClientLazy(SyncWorker instance,
      Lazy<CardProducerClient> cardProducerClientLazy) {
    instance.cardProducerClientLazy = cardProducerClientLazy;
  }

  public static void injectProviderRegistryLazy(SyncWorker instance,
      Lazy<IProviderRegistry> providerRegistryLazy) {
    instance.providerRegistryLazy = providerRegistryLazy;
  }

  public static void injectUserStationPreferenceDaoLazy(SyncWorker instance,
      Lazy<UserStationPreferenceDao> userStationPreferenceDaoLazy) {
    instance.userStationPreferenceDaoLazy = userStationPreferenceDaoLazy;
  }

  public static void injectProfileRegistryLazy(SyncWorker instance,
      Lazy<ProfileRegistry> profileRegistryLazy) {
    instance.profileRegistryLazy = profileRegistryLazy;
  }

  public static void injectStationRegistryLazy(SyncWorker instance,
      Lazy<IStationRegistry> stationRegistryLazy) {
    instance.stationRegistryLazy = stationRegistryLazy;
  }

  /**
   * Second LCSProviderSync handle, set separately from lcsProviderSyncLazy.
   */
  public static void injectProviderSyncLazy(SyncWorker instance,
      Lazy<LCSProviderSync> providerSyncLazy) {
    instance.providerSyncLazy = providerSyncLazy;
  }

  public static void injectPreviewProgramSyncLazy(SyncWorker instance,
      Lazy<PreviewProgramsSync> previewProgramSyncLazy) {
    instance.previewProgramSyncLazy = previewProgramSyncLazy;
  }

  public static void injectInvalidatorLazy(SyncWorker instance,
      Lazy<Invalidator> invalidatorLazy) {
    instance.invalidatorLazy = invalidatorLazy;
  }

  /**
   * Six fields carry no Lazy suffix yet still hold Lazy handles: tifStationFilter,
   * tifStationLoader, providerModeSync, checkCDAStateUseCase, ldsEnablementSyncUseCase and
   * notifyLdsStationChangeHelper. The worker must call get() on them before use.
   */
  public static void injectTifStationFilter(SyncWorker instance,
      Lazy<TifStationFilter> tifStationFilter) {
    instance.tifStationFilter = tifStationFilter;
  }

  public static void injectTifStationLoader(SyncWorker instance,
      Lazy<TifStationLoader> tifStationLoader) {
    instance.tifStationLoader = tifStationLoader;
  }

  public static void injectProviderModeSync(SyncWorker instance,
      Lazy<ProviderModeSync> providerModeSync) {
    instance.providerModeSync = providerModeSync;
  }

  public static void injectCheckCDAStateUseCase(SyncWorker instance,
      Lazy<CheckCDAStateUseCase> checkCDAStateUseCase) {
    instance.checkCDAStateUseCase = checkCDAStateUseCase;
  }

  /**
   * Like every method here, this overwrites the field on each call, so injecting twice keeps only
   * the second handle.
   */
  public static void injectLdsEnablementSyncUseCase(SyncWorker instance,
      Lazy<LDSEnablementSyncUseCase> ldsEnablementSyncUseCase) {
    instance.ldsEnablementSyncUseCase = ldsEnablementSyncUseCase;
  }

  public static void injectNotifyLdsStationChangeHelper(SyncWorker instance,
      Lazy<NotifyLdsStationChangeHelper> notifyLdsStationChangeHelper) {
    instance.notifyLdsStationChangeHelper = notifyLdsStationChangeHelper;
  }
}

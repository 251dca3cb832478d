/*
 * Builds a WeblabFactory for Dagger out of twenty-three experiment objects, each reached through
 * its own javax.inject.Provider. The providers are stored once, either by the constructor or by
 * the static create method that forwards to it. Each get() call asks every provider for its value
 * in a fixed order and hands the results to newInstance, which calls the WeblabFactory
 * constructor. newInstance can also be called directly with ready-made objects, skipping the
 * providers. The parameter order is the same in all four places and has to match the order of the
 * WeblabFactory constructor.
 */
package com.amazon.tv.livetv.weblab;

import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab;
import com.amazon.tv.livetv.weblab.experiments.AlexaCapabilitySyncWeblab;
import com.amazon.tv.livetv.weblab.experiments.AutoCropEpgStationLogoWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServicePrimaryWeblab;
import com.amazon.tv.livetv.weblab.experiments.FireTvLiveDeviceServiceShadowModeWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.LivePlayerTwoSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;
import com.amazon.tv.livetv.weblab.experiments.PersonalizationPlaybackEventWeblab;
import com.amazon.tv.livetv.weblab.experiments.PreferenceReportWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionBetaWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowExpansionSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowFTVEWeblab;
import com.amazon.tv.livetv.weblab.experiments.RecommendationRowSMPWeblab;
import com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab;
import com.amazon.tv.livetv.weblab.experiments.SmartPrefetchStationSync;
import com.amazon.tv.livetv.weblab.experiments.StationHashV2Weblab;
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the object graph obtains a WeblabFactory by calling get(). The
 * only state is the final provider fields, which never change after construction.
 */
public final class WeblabFactory_Factory implements Factory<WeblabFactory> {
  /**
   * Each provider field is read only inside get(). No provider is invoked while this factory is
   * being built, so creating it does not yet create any experiment object.
   */
  private final Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider;

  private final Provider<StorageWTFWeblab> storageWTFWeblabProvider;

  private final Provider<Null200ResponseWeblab> null200ResponseWeblabProvider;

  private final Provider<StationHashV2Weblab> stationHashV2WeblabProvider;

  private final Provider<PreferenceReportWeblab> preferenceReportWeblabProvider;

  private final Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider;

  /**
   * The field name reads FTVE, but it holds the provider of ChannelManagerTwo7ASmartTvWeblab.
   * get() passes its value as the seventh argument, between the Beta and the SMP channel-manager
   * experiments.
   */
  private final Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7AFTVEWeblabProvider;

  private final Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider;

  private final Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider;

  private final Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider;

  private final Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider;

  private final Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider;

  private final Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider;

  private final Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider;

  private final Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider;

  private final Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider;

  private final Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider;

  private final Provider<FireTvLiveDeviceServiceShadowModeWeblab> fireTvLiveDeviceServiceShadowModeWeblabProvider;

  private final Provider<FireTvLiveDeviceServicePrimaryWeblab> fireTvLiveDeviceServicePrimaryWeblabProvider;

  private final Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider;

  /**
   * Its value is passed twenty-first, after the AutoCropEpgStationLogoWeblab value and before the
   * PersonalizationPlaybackEventWeblab value.
   */
  private final Provider<SmartPrefetchStationSync> smartPrefetchStationSyncProvider;

  private final Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider;

  /**
   * The last provider. Its value is always the final argument passed to newInstance and to the
   * WeblabFactory constructor.
   */
  private final Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider;

  /**
   * Stores the providers without calling or checking them. A null provider is accepted here and
   * only fails, with a NullPointerException, when get() calls its get method.
   */
  public WeblabFactory_Factory(
      Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider,
      Provider<StorageWTFWeblab> storageWTFWeblabProvider,
      Provider<Null200ResponseWeblab> null200ResponseWeblabProvider,
      Provider<StationHashV2Weblab> stationHashV2WeblabProvider,
      Provider<PreferenceReportWeblab> preferenceReportWeblabProvider,
      Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider,
      Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7AFTVEWeblabProvider,
      Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider,
      Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider,
      Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider,
      Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider,
      Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider,
      Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider,
      Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider,
      Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider,
      Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider,
      Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider,
      Provider<FireTvLiveDeviceServiceShadowModeWeblab> fireTvLiveDeviceServiceShadowModeWeblabProvider,
      Provider<FireTvLiveDeviceServicePrimaryWeblab> fireTvLiveDeviceServicePrimaryWeblabProvider,
      Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider,
      Provider<SmartPrefetchStationSync> smartPrefetchStationSyncProvider,
      Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider,
      Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider) {
    // Each parameter is copied into the final field of the same name, so the set of providers is
    // fixed for the life of this factory. Switching an experiment source means building a new
    // factory.
    this.alexaCapabilitySyncWeblabProvider = alexaCapabilitySyncWeblabProvider;
    this.storageWTFWeblabProvider = storageWTFWeblabProvider;
    this.null200ResponseWeblabProvider = null200ResponseWeblabProvider;
    this.stationHashV2WeblabProvider = stationHashV2WeblabProvider;
    this.preferenceReportWeblabProvider = preferenceReportWeblabProvider;
    this.channelManagerTwo7ABetaWeblabProvider = channelManagerTwo7ABetaWeblabProvider;
    // The Provider of ChannelManagerTwo7ASmartTvWeblab is stored under the FTVE name, matching the
    // parameter name above.
    this.channelManagerTwo7AFTVEWeblabProvider = channelManagerTwo7AFTVEWeblabProvider;
    this.channelManagerTwo7ASMPWeblabProvider = channelManagerTwo7ASMPWeblabProvider;
    this.livePlayerTwoFTVEWeblabProvider = livePlayerTwoFTVEWeblabProvider;
    this.livePlayerTwoSMPWeblabProvider = livePlayerTwoSMPWeblabProvider;
    this.recommendationRowBetaWeblabProvider = recommendationRowBetaWeblabProvider;
    this.recommendationRowFTVEWeblabProvider = recommendationRowFTVEWeblabProvider;
    this.recommendationRowSMPWeblabProvider = recommendationRowSMPWeblabProvider;
    this.skipNonLiveUserGuideSyncWeblabProvider = skipNonLiveUserGuideSyncWeblabProvider;
    this.recommendationRowExpansionBetaWeblabProvider = recommendationRowExpansionBetaWeblabProvider;
    this.recommendationRowExpansionFTVEWeblabProvider = recommendationRowExpansionFTVEWeblabProvider;
    this.recommendationRowExpansionSMPWeblabProvider = recommendationRowExpansionSMPWeblabProvider;
    this.fireTvLiveDeviceServiceShadowModeWeblabProvider = fireTvLiveDeviceServiceShadowModeWeblabProvider;
    this.fireTvLiveDeviceServicePrimaryWeblabProvider = fireTvLiveDeviceServicePrimaryWeblabProvider;
    this.autoCropEpgStationLogoWeblabProvider = autoCropEpgStationLogoWeblabProvider;
    this.smartPrefetchStationSyncProvider = smartPrefetchStationSyncProvider;
    this.personalizationPlaybackEventWeblabProvider = personalizationPlaybackEventWeblabProvider;
    // Adding an experiment touches every member here: a new field, a new parameter in the
    // constructor, create and newInstance, and a new argument in get() and in both forwarding
    // calls. All of these must sit at the same position as in the WeblabFactory constructor.
    this.addChannelsEnablementWeblabProvider = addChannelsEnablementWeblabProvider;
  }

  /**
   * Every call queries all twenty-three providers again. Whether two calls give factories that
   * share experiment objects is therefore decided by how those providers were bound, not by this
   * class.
   */
  @Override
  public WeblabFactory get() {
    // Java evaluates the arguments left to right, so the providers run in field order, from
    // alexaCapabilitySyncWeblabProvider through addChannelsEnablementWeblabProvider. If the fifth
    // provider throws, for example, the remaining eighteen are never called and no WeblabFactory
    // is returned.
    return newInstance(alexaCapabilitySyncWeblabProvider.get(), storageWTFWeblabProvider.get(), null200ResponseWeblabProvider.get(), stationHashV2WeblabProvider.get(), preferenceReportWeblabProvider.get(), channelManagerTwo7ABetaWeblabProvider.get(), channelManagerTwo7AFTVEWeblabProvider.get(), channelManagerTwo7ASMPWeblabProvider.get(), livePlayerTwoFTVEWeblabProvider.get(), livePlayerTwoSMPWeblabProvider.get(), recommendationRowBetaWeblabProvider.get(), recommendationRowFTVEWeblabProvider.get(), recommendationRowSMPWeblabProvider.get(), skipNonLiveUserGuideSyncWeblabProvider.get(), recommendationRowExpansionBetaWeblabProvider.get(), recommendationRowExpansionFTVEWeblabProvider.get(), recommendationRowExpansionSMPWeblabProvider.get(), fireTvLiveDeviceServiceShadowModeWeblabProvider.get(), fireTvLiveDeviceServicePrimaryWeblabProvider.get(), autoCropEpgStationLogoWeblabProvider.get(), smartPrefetchStationSyncProvider.get(), personalizationPlaybackEventWeblabProvider.get(), addChannelsEnablementWeblabProvider.get());
  }

  /**
   * Static entry point that forwards its providers unchanged, and in the same order, to the
   * constructor. It adds no caching, so two calls with the same providers yield two separate
   * factory objects.
   */
  public static WeblabFactory_Factory create(
      Provider<AlexaCapabilitySyncWeblab> alexaCapabilitySyncWeblabProvider,
      Provider<StorageWTFWeblab> storageWTFWeblabProvider,
      Provider<Null200ResponseWeblab> null200ResponseWeblabProvider,
      Provider<StationHashV2Weblab> stationHashV2WeblabProvider,
      Provider<PreferenceReportWeblab> preferenceReportWeblabProvider,
      Provider<ChannelManagerTwo7ABetaWeblab> channelManagerTwo7ABetaWeblabProvider,
      Provider<ChannelManagerTwo7ASmartTvWeblab> channelManagerTwo7AFTVEWeblabProvider,
      Provider<ChannelManagerTwo7ASMPWeblab> channelManagerTwo7ASMPWeblabProvider,
      Provider<LivePlayerTwoFTVEWeblab> livePlayerTwoFTVEWeblabProvider,
      Provider<LivePlayerTwoSMPWeblab> livePlayerTwoSMPWeblabProvider,
      Provider<RecommendationRowBetaWeblab> recommendationRowBetaWeblabProvider,
      Provider<RecommendationRowFTVEWeblab> recommendationRowFTVEWeblabProvider,
      Provider<RecommendationRowSMPWeblab> recommendationRowSMPWeblabProvider,
      Provider<SkipNonLiveUserGuideSyncWeblab> skipNonLiveUserGuideSyncWeblabProvider,
      Provider<RecommendationRowExpansionBetaWeblab> recommendationRowExpansionBetaWeblabProvider,
      Provider<RecommendationRowExpansionFTVEWeblab> recommendationRowExpansionFTVEWeblabProvider,
      Provider<RecommendationRowExpansionSMPWeblab> recommendationRowExpansionSMPWeblabProvider,
      Provider<FireTvLiveDeviceServiceShadowModeWeblab> fireTvLiveDeviceServiceShadowModeWeblabProvider,
      Provider<FireTvLiveDeviceServicePrimaryWeblab> fireTvLiveDeviceServicePrimaryWeblabProvider,
      Provider<AutoCropEpgStationLogoWeblab> autoCropEpgStationLogoWeblabProvider,
      Provider<SmartPrefetchStationSync> smartPrefetchStationSyncProvider,
      Provider<PersonalizationPlaybackEventWeblab> personalizationPlaybackEventWeblabProvider,
      Provider<AddChannelsEnablementWeblab> addChannelsEnablementWeblabProvider) {
    // Every parameter has a distinct Provider type. Passing the providers here in a different
    // order therefore fails to compile, rather than silently crossing two experiments.
    return new WeblabFactory_Factory(alexaCapabilitySyncWeblabProvider, storageWTFWeblabProvider, null200ResponseWeblabProvider, stationHashV2WeblabProvider, preferenceReportWeblabProvider, channelManagerTwo7ABetaWeblabProvider, channelManagerTwo7AFTVEWeblabProvider, channelManagerTwo7ASMPWeblabProvider, livePlayerTwoFTVEWeblabProvider, livePlayerTwoSMPWeblabProvider, recommendationRowBetaWeblabProvider, recommendationRowFTVEWeblabProvider, recommendationRowSMPWeblabProvider, skipNonLiveUserGuideSyncWeblabProvider, recommendationRowExpansionBetaWeblabProvider, recommendationRowExpansionFTVEWeblabProvider, recommendationRowExpansionSMPWeblabProvider, fireTvLiveDeviceServiceShadowModeWeblabProvider, fireTvLiveDeviceServicePrimaryWeblabProvider, autoCropEpgStationLogoWeblabProvider, smartPrefetchStationSyncProvider, personalizationPlaybackEventWeblabProvider, addChannelsEnablementWeblabProvider);
  }

  /**
   * Builds the WeblabFactory straight from finished experiment objects, so a caller that already
   * holds them needs no providers. get() reaches the same result by resolving each provider first.
   * The values pass through without checks, nulls included, and arrive at the WeblabFactory
   * constructor exactly as given.
   */
  public static WeblabFactory newInstance(AlexaCapabilitySyncWeblab alexaCapabilitySyncWeblab,
      StorageWTFWeblab storageWTFWeblab, Null200ResponseWeblab null200ResponseWeblab,
      StationHashV2Weblab stationHashV2Weblab, PreferenceReportWeblab preferenceReportWeblab,
      ChannelManagerTwo7ABetaWeblab channelManagerTwo7ABetaWeblab,
      ChannelManagerTwo7ASmartTvWeblab channelManagerTwo7AFTVEWeblab,
      ChannelManagerTwo7ASMPWeblab channelManagerTwo7ASMPWeblab,
      LivePlayerTwoFTVEWeblab livePlayerTwoFTVEWeblab, LivePlayerTwoSMPWeblab livePlayerTwoSMPWeblab,
      RecommendationRowBetaWeblab recommendationRowBetaWeblab,
      RecommendationRowFTVEWeblab recommendationRowFTVEWeblab,
      RecommendationRowSMPWeblab recommendationRowSMPWeblab,
      com.amazon.tv.livetv.weblab.experiments.SkipNonLiveUserGuideSyncWeblab skipNonLiveUserGuideSyncWeblab,
      RecommendationRowExpansionBetaWeblab recommendationRowExpansionBetaWeblab,
      RecommendationRowExpansionFTVEWeblab recommendationRowExpansionFTVEWeblab,
      RecommendationRowExpansionSMPWeblab recommendationRowExpansionSMPWeblab,
      FireTvLiveDeviceServiceShadowModeWeblab fireTvLiveDeviceServiceShadowModeWeblab,
      FireTvLiveDeviceServicePrimaryWeblab fireTvLiveDeviceServicePrimaryWeblab,
      AutoCropEpgStationLogoWeblab autoCropEpgStationLogoWeblab,
      SmartPrefetchStationSync smartPrefetchStationSync,
      PersonalizationPlaybackEventWeblab personalizationPlaybackEventWeblab,
      AddChannelsEnablementWeblab addChannelsEnablementWeblab) {
    // The arguments follow the parameter list one to one. Since WeblabFactory receives them
    // positionally, this call is the single place that fixes which object fills which constructor
    // slot, and it must be updated whenever that constructor changes.
    return new WeblabFactory(alexaCapabilitySyncWeblab, storageWTFWeblab, null200ResponseWeblab, stationHashV2Weblab, preferenceReportWeblab, channelManagerTwo7ABetaWeblab, channelManagerTwo7AFTVEWeblab, channelManagerTwo7ASMPWeblab, livePlayerTwoFTVEWeblab, livePlayerTwoSMPWeblab, recommendationRowBetaWeblab, recommendationRowFTVEWeblab, recommendationRowSMPWeblab, skipNonLiveUserGuideSyncWeblab, recommendationRowExpansionBetaWeblab, recommendationRowExpansionFTVEWeblab, recommendationRowExpansionSMPWeblab, fireTvLiveDeviceServiceShadowModeWeblab, fireTvLiveDeviceServicePrimaryWeblab, autoCropEpgStationLogoWeblab, smartPrefetchStationSync, personalizationPlaybackEventWeblab, addChannelsEnablementWeblab);
  }
}

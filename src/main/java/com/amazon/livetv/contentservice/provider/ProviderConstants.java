/*
 * Holds the static tables that describe TV-input providers: ProviderConfiguration objects made
 * with ProviderConfiguration.builder(), package-name sets that sort providers into groups, and
 * maps from a package name or unique id to a display-name string, a per-region replacement name,
 * an icon drawable or a scan protocol. Java runs the field initializers and static blocks in
 * source order, so each block can read only what is declared and filled above it. The icon block
 * near the end needs PROVIDER_CONFIGS and ID_TO_LOGO, and ID_TO_LOGO in turn needs
 * CUSTOM_STATION_GROUP_IDS. getUniqueId builds the *_INPUT_ID keys, and the two getters at the
 * bottom choose between the CM1 and CM2 drawable maps.
 */
package com.amazon.livetv.contentservice.provider;

import amazon.media.tv.ScanProtocol;

import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration.SortOrder;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.utils.TIFUtils;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

@SuppressWarnings("checkstyle:FinalClass")

public class ProviderConstants {
   /**
    * Log tag; in this class only the default branch of setIcons writes a log line with it.
    */
   private static final String TAG = "ProviderConstants";

   /**
    * Declared here but assigned in the first static block below, which runs after every field
    * initializer in between; ID_TO_LOGO's block reads it, so that block must stay below the one
    * that fills it.
    */
   public static final SortedSet<String> CUSTOM_STATION_GROUP_IDS;

   /**
    * Unique id of a tuner input, built by getUniqueId from the same package and qualifier that
    * MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION uses; the qualifier is non-empty, so the result is
    * the package part, a slash, then ".tuner.TunerInputService/HW0". ID_TO_LOGO maps this id to
    * Icon.ANTENNA.
    */
   public static final String MEDIATEK_INPUT_ID =
           getUniqueId("com.mediatek.tvinput", ".tuner.TunerInputService/HW0");
   /**
    * Same pattern with MSTAR_PROVIDER_CONFIGURATION's package and qualifier; this qualifier is a
    * full class name with no leading dot, and getUniqueId still appends it unchanged after the
    * slash.
    */
   public static final String MSTAR_INPUT_ID =
           getUniqueId("com.mstar.android.tv.inputservice",
                   "com.amazon.android.tv.inputservice.TunerInputService/HW1");
   /**
    * Pairs with AMLOGIC_PROVIDER_CONFIGURATION's package and qualifier; ID_TO_LOGO maps it to
    * Icon.ANTENNA.
    */
   public static final String AMLOGIC_INPUT_ID =
           getUniqueId("com.droidlogic.tvinput", ".services.ADTVInputService/HW16");
   /**
    * Pairs with AMLOGIC_DTV_PROVIDER_CONFIGURATION's package and qualifier; ID_TO_LOGO maps it to
    * Icon.ANTENNA as well.
    */
   public static final String AMLOGIC_DTV_INPUT_ID =
           getUniqueId("com.droidlogic.dtvkit.inputsource", ".DtvkitTvInput/HW19");
   /**
    * Uses the package of RECAST_PROVIDER_CONFIGURATION with a qualifier that configuration itself
    * never sets; ID_TO_LOGO maps both this id and the bare package to Icon.FIRE_TV_RECAST, so
    * either form of lookup finds the icon.
    */
   public static final String RECAST_INPUT_ID =
           getUniqueId("com.amazon.franktvinput", ".FrankTvInputService");

   /**
    * Eighteen package names, assigned in a static block below; every package in
    * BROADCAST_PROVIDERS is also in this set, and four packages here are not broadcast ones.
    */
   public static final Set<String> NON_3P_PROVIDERS;
   /**
    * Fourteen package names; each one also appears in NON_3P_PROVIDERS.
    */
   public static final Set<String> BROADCAST_PROVIDERS;
   /**
    * Twenty-two package names, filled in a static block below; they include all four members of
    * PUBLIC_SERVICE_BROADCAST_PROVIDERS.
    */
   public static final Set<String> AVOID_SMART_PREFETECH_PROVIDERS;
   /**
    * Four package names, each of which also sits at the end of the AVOID_SMART_PREFETECH_PROVIDERS
    * list.
    */
   public static final Set<String> PUBLIC_SERVICE_BROADCAST_PROVIDERS;

   /**
    * Configuration for the input MSTAR_INPUT_ID identifies: same package and qualifier,
    * "channelNum" sort order, rank 100, and GUIDE_UNENTITLED plus ADD_CHANNELS_INCLUDED in
    * blacklistedFeatures. Its logoId and rowId strings are reused by several other antenna
    * configurations, so a value shared by design must be changed in every copy.
    */
   public static final ProviderConfiguration MSTAR_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.mstar.android.tv.inputservice")
                   .qualifierId("com.amazon.android.tv.inputservice.TunerInputService/HW1")
                   .logoId("1254252374292")
                   .defaultSortOrder(SortOrder.from("channelNum"))
                   .showBroadcastRatingsFlag(false).supportsTvInputs(false).defaultRank(100)
                   .rowId("livetv @@ provider @@ antenna").supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .blacklistedFeatures(new HashSet<>(Arrays
                           .asList(CxFeature.GUIDE_UNENTITLED, CxFeature.ADD_CHANNELS_INCLUDED)))
                           .displayMode(ProviderDisplayMode.NONE)
                   .build();

   /**
    * Same settings as MSTAR_PROVIDER_CONFIGURATION apart from package and qualifier, which match
    * AMLOGIC_INPUT_ID; nothing links the two copies, so a change meant for both has to be repeated
    * by hand.
    */
   public static final ProviderConfiguration AMLOGIC_PROVIDER_CONFIGURATION =
       ProviderConfiguration.builder().packageName("com.droidlogic.tvinput")
               .qualifierId(".services.ADTVInputService/HW16")
               .logoId("1254252374292")
               .defaultSortOrder(SortOrder.from("channelNum"))
               .showBroadcastRatingsFlag(false)
               .supportsTvInputs(false)
               .defaultRank(100)
               .rowId("livetv @@ provider @@ antenna")
               .supportedContent(
                   Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
               .blacklistedFeatures(
                   new HashSet<>(
                       Arrays.asList(
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
               .displayMode(ProviderDisplayMode.NONE)
               .build();

   /**
    * A third copy of the same antenna setup, paired with AMLOGIC_DTV_INPUT_ID's package and
    * qualifier.
    */
   public static final ProviderConfiguration AMLOGIC_DTV_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.droidlogic.dtvkit.inputsource")
                   .qualifierId(".DtvkitTvInput/HW19")
                   .logoId("1254252374292")
                   .defaultSortOrder(SortOrder.from("channelNum"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(100)
                   .rowId("livetv @@ provider @@ antenna")
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .blacklistedFeatures(
                           new HashSet<>(
                                   Arrays.asList(
                                           CxFeature.GUIDE_UNENTITLED,
                                           CxFeature.ADD_CHANNELS_INCLUDED)))
                   .displayMode(ProviderDisplayMode.NONE)
                   .build();

   /**
    * Sets no qualifierId; its four attributes come from ProviderAttributeSet0.of, so a null or
    * repeated attribute would throw while this class initializes. Of the configurations built up
    * to PHILO it is the only one with supportsTvInputs(true), and its rank is 1.
    */
   public static final ProviderConfiguration VEWD_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.vewd.core.tis")
                   .attributes(ProviderAttributeSet0.of(ProviderAttribute.MDS_DATA_REFRESH,
                           ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                           ProviderAttribute.SCAN_INPUT_SOURCE,
                           ProviderAttribute.SHOW_TEXT_LOGO))
                   .logoId("1254252374292")
                   .defaultSortOrder(SortOrder.from("channelNum"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(true)
                   .defaultRank(1)
                   .rowId("livetv @@ provider @@ antenna")
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .blacklistedFeatures(new HashSet<>(
                           Arrays.asList(CxFeature.GUIDE_UNENTITLED, CxFeature.ADD_CHANNELS_INCLUDED)))
                   .displayMode(ProviderDisplayMode.NONE)
                   .build();

   /**
    * Package-only configuration: "default" sort order, rank Integer.MAX_VALUE, no rowId, no
    * qualifierId and no blacklistedFeatures. PVDE, PLUTO and PHILO below follow the same shape.
    */
   public static final ProviderConfiguration AVOD_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.amazon.avod")
                   .logoId("7746384336")
                   .defaultSortOrder(SortOrder.from("default"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(Integer.MAX_VALUE)
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .build();

   /**
    * Identical to AVOD_PROVIDER_CONFIGURATION, logoId string included, except for the package
    * name.
    */
   public static final ProviderConfiguration PVDE_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.amazon.firebat")
                   .logoId("7746384336")
                   .defaultSortOrder(SortOrder.from("default"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(Integer.MAX_VALUE)
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .build();

   /**
    * Rank 110 with a rowId no other configuration uses; it sets no qualifierId and no displayMode,
    * so those fields hold whatever the builder leaves by default.
    */
   public static final ProviderConfiguration RECAST_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.amazon.franktvinput")
                   .logoId("3422418397481")
                   .defaultSortOrder(SortOrder.from("channelNum"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(110)
                   .rowId("livetv @@ provider @@ recast")
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .blacklistedFeatures(new HashSet<>(
                           Arrays.asList(CxFeature.GUIDE_UNENTITLED, CxFeature.ADD_CHANNELS_INCLUDED)))
                   .build();

   /**
    * Differs from the PHILO shape below only by package and by setting no logoId.
    */
   public static final ProviderConfiguration PLUTO_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("tv.pluto.android")
                   .defaultSortOrder(SortOrder.from("default"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(Integer.MAX_VALUE)
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .build();

   /**
    * Package-only entry with its own logoId string; like AVOD, PVDE and PLUTO it is added to
    * PROVIDER_CONFIGS without a providerIcon, so the icon loop passes over it whenever
    * getProviderIcon() returns null.
    */
   public static final ProviderConfiguration PHILO_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.philo.philo")
                   .logoId("34798202896")
                   .defaultSortOrder(SortOrder.from("default"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(Integer.MAX_VALUE)
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .build();

   /**
    * Provider Info required when on MTK devices with a antenna input.
    */
   public static final ProviderConfiguration MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION =
           ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                   .qualifierId(".tuner.TunerInputService/HW0")
                   .logoId("1254252374292")
                   .defaultSortOrder(SortOrder.from("channelNum"))
                   .showBroadcastRatingsFlag(false)
                   .supportsTvInputs(false)
                   .defaultRank(100)
                   .rowId("livetv @@ provider @@ antenna")
                   .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                   .blacklistedFeatures(new HashSet<>(
                           Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                   .displayMode(ProviderDisplayMode.NONE)
                   .build();

    /**
     * MTK Satellite Provider
     */
    public static final ProviderConfiguration GENERIC_MTK_SATELLITE_PROVIDER_CONFIGURATION =
             ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.dvbtuner")
                     .providerName("Satellite Channels")
                     .blacklistedFeatures(new HashSet<>(
                             Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                     CxFeature.ADD_CHANNELS_INCLUDED)))
                     .qualifierId(".DvbTvInputService/HW0@Satellite")
                     .defaultSortOrder(SortOrder.from("channelNum"))
                     .showBroadcastRatingsFlag(false)
                     .supportsTvInputs(true)
                     .defaultRank(2)
                     .rowId("livetv @@ provider @@ mediatek @@ dvb")
                     .supportedContent(
                             Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                     .providerIcon(ProviderConstants.Icon.SATELLITE)
                     .displayMode(ProviderDisplayMode.NONE)
                     .build();

    /**
     * MTK Cable Provider
     */
    public static final ProviderConfiguration GENERIC_MTK_CABLE_PROVIDER_CONFIGURATION =
             ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.dvbtuner")
                     .providerName("Cable Channels")
                     .blacklistedFeatures(new HashSet<>(
                             Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                     CxFeature.ADD_CHANNELS_INCLUDED)))
                     .qualifierId(".DvbTvInputService/HW0@Cable")
                     .defaultSortOrder(SortOrder.from("channelNum"))
                     .showBroadcastRatingsFlag(false)
                     .supportsTvInputs(true)
                     .defaultRank(3)
                     .rowId("livetv @@ provider @@ mediatek @@ dvb")
                     .supportedContent(
                             Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                     .providerIcon(ProviderConstants.Icon.CABLE)
                     .displayMode(ProviderDisplayMode.NONE)
                     .build();

    /**
     * Digital Antenna Provider - default HW id
     */
    public static final ProviderConfiguration
        MEDIATEK_HW_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.atsctuner")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".AtscTunerInputService/HW")
                .logoId("1254252374292")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(false)
                .defaultRank(1)
                .rowId("livetv @@ provider @@ mediatek @@ atsc")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.ANTENNA)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * Digital Antenna Provider - HW0 id
     */
    public static final ProviderConfiguration
        MEDIATEK_HW0_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.atsctuner")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".AtscTunerInputService/HW0")
                .logoId("1254252374292")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(false)
                .defaultRank(1000)
                .rowId("livetv @@ provider @@ mediatek @@ atsc")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.ANTENNA)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK DVB Provider Info with Antenna Icon
     */
    public static final ProviderConfiguration
            MEDIATEK_DVB_TERRESTRIAL_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder()
                            .packageName("com.mediatek.dtv.tvinput.dvbtuner")
                            .qualifierId(".DvbTvInputService/HW0")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1000)
                            .rowId("livetv @@ provider @@ mediatek @@ dvb")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * MTK DVB Cable Provider
     */
    public static final ProviderConfiguration
            MEDIATEK_DVB_CABLE_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder()
                            .packageName("com.mediatek.dtv.tvinput.dvbtuner")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".DvbcTvInputService/HW0")
                            .logoId("1254252374292")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1000)
                            .rowId("livetv @@ provider @@ mediatek @@ dvb_c")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.CABLE)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * MTK DVB Satellite Provider
     */
    public static final ProviderConfiguration
            MEDIATEK_DVB_SATELLITE_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder()
                    .packageName("com.mediatek.dtv.tvinput.dvbtuner")
                    .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                            CxFeature.ADD_CHANNELS_INCLUDED)))
                    .qualifierId(".DvbsTvInputService/HW0")
                    .logoId("1254252374292")
                    .defaultSortOrder(SortOrder.from("channelNum"))
                    .showBroadcastRatingsFlag(false)
                    .supportsTvInputs(true)
                    .defaultRank(1000)
                    .rowId("livetv @@ provider @@ mediatek @@ dvb_s")
                    .supportedContent(
                            Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                    .providerIcon(ProviderConstants.Icon.SATELLITE)
                    .displayMode(ProviderDisplayMode.NONE)
                    .build();

    /**
     * MTK Provider Info required when on MTK devices with JP antenna inputs.
     */
    public static final ProviderConfiguration
            JP_MEDIATEK_TERRESTRIAL_ARIB_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.aribtuner")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".TerrestrialAribTunerInputService/HW0")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1000)
                            .rowId("livetv @@ provider @@ mediatek @@ terrestrialarib")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * BS ARIB Provider Info required when on MTK devices with JP satellite inputs.
     */
    public static final ProviderConfiguration
            JP_MEDIATEK_BS_ARIB_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.aribtuner")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".BSAribTunerInputService/HW0")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1100)
                            .rowId("livetv @@ provider @@ mediatek @@ bsarib")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.SATELLITE)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * CS ARIB Provider Info required when on MTK devices with JP satellite inputs.
     */
    public static final ProviderConfiguration
            JP_MEDIATEK_CS_ARIB_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput.aribtuner")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".CSAribTunerInputService/HW0")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1200)
                            .rowId("livetv @@ provider @@ mediatek @@ csarib")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.SATELLITE)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * IWEDIA ATSC3.0 Provider Info.
     */
    public static final ProviderConfiguration
            IWEDIA_ATSC3_ANTENNA_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.iwedia.tvinput")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".Atsc3TvInputService/HW0")
                            .logoId("1254252374292")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(200)
                            .rowId("livetv @@ provider @@ mediatek @@ atsc")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * IWEDIA 4K Satellite Provider Info.
     */
    public static final ProviderConfiguration
            IWEDIA_CS4K_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.iwedia.tvinput")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".TvService")
                            .logoId("1254252374292")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(200)
                            .rowId("livetv @@ provider @@ mediatek @@ isdb_cs4k")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * MTK JP Provider Info required when on MTK devices with HW0 antenna inputs.
     */
    public static final ProviderConfiguration
        JP_MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                    CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".tuner.TerrestrialTunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(175)
                .rowId("livetv @@ provider @@ mediatek @@ isdb_t")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.ANTENNA)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK JP DVB Provider Info required when on MTK devices with HW0 DVB-T inputs.
     */
    public static final ProviderConfiguration
            JP_MEDIATEK_DVB_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput")
                            .qualifierId(".DvbTvInputService/HW0")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1)
                            .rowId("livetv @@ provider @@ mediatek @@ terrestrialarib")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * MTK JP DVB Provider Info required when on MTK devices with HW0 DVB-T inputs.
     */
    public static final ProviderConfiguration
        JP_MEDIATEK_DVB_TUNER_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG)))
                .qualifierId(".dvbtunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(1)
                .rowId("livetv @@ provider @@ mediatek @@ terrestrialarib")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK JP ISDB Provider Info required when on MTK devices with HW0 ISDB-T inputs.
     */
    public static final ProviderConfiguration
        JP_MEDIATEK_ISDB_TUNER_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.dtv.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG)))
                .qualifierId(".TerrestrialAribTunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(1)
                .rowId("livetv @@ provider @@ mediatek @@ terrestrialarib")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK JP ISDB BS Provider Info required when on MTK devices with HW0 BS inputs.
     */
    public static final ProviderConfiguration
        MEDIATEK_BS_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                    CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".tuner.BSTunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(180)
                .rowId("livetv @@ provider @@ mediatek @@ isdb_bs")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.SATELLITE)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK JP ISDB CS Provider Info required when on MTK devices with HW0 CS inputs.
     */
    public static final ProviderConfiguration
            MEDIATEK_CS_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                    .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                            CxFeature.GUIDE_UNENTITLED,
                            CxFeature.ADD_CHANNELS_INCLUDED)))
                    .qualifierId(".tuner.CSTunerInputService/HW0")
                    .defaultSortOrder(SortOrder.from("channelNum"))
                    .showBroadcastRatingsFlag(false)
                    .supportsTvInputs(true)
                    .defaultRank(185)
                    .rowId("livetv @@ provider @@ mediatek @@ isdb_cs")
                    .supportedContent(
                            Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                    .providerIcon(ProviderConstants.Icon.SATELLITE)
                    .displayMode(ProviderDisplayMode.NONE)
                    .build();

    /**
     * MTK JP ISDB BS4K Provider Info required when on MTK devices with HW0 BS4K inputs.
     */
    public static final ProviderConfiguration
        MEDIATEK_BS4K_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                    CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".tuner.BS4KTunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(190)
                .rowId("livetv @@ provider @@ mediatek @@ isdb_bs4k")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.SATELLITE)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK JP ISDB CS4K Provider Info required when on MTK devices with HW0 CS4K inputs.
     */
    public static final ProviderConfiguration
        MEDIATEK_CS4K_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder().packageName("com.mediatek.tvinput")
                .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                    CxFeature.GUIDE_UNENTITLED,
                                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                .qualifierId(".tuner.CS4KTunerInputService/HW0")
                .defaultSortOrder(SortOrder.from("channelNum"))
                .showBroadcastRatingsFlag(false)
                .supportsTvInputs(true)
                .defaultRank(195)
                .rowId("livetv @@ provider @@ mediatek @@ isdb_cs4k")
                .supportedContent(
                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                .providerIcon(ProviderConstants.Icon.SATELLITE)
                .displayMode(ProviderDisplayMode.NONE)
                .build();

    /**
     * MTK Analog Antenna Provider
     */
    public static final ProviderConfiguration
            MEDIATEK_ANALOG_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder().packageName("com.mediatek.tis")
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED)))
                            .qualifierId(".AnalogInputService/HW1")
                            .logoId("1254252374292")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(2)
                            .rowId("livetv @@ provider @@ mediatek @@ atsc")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(ProviderConstants.Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * VEWD Provider Info Terrestrial providers
     */
    public static final ProviderConfiguration VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet1.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".TerrestrialHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(120)
            .rowId("livetv @@ provider @@ vewd @@ dvb_t")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.ANTENNA)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * FVP VEWD Provider Info Terrestrial providers
     */
    public static final ProviderConfiguration FVP_VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet2.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".TerrestrialHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(120)
            .rowId("livetv @@ provider @@ vewd @@ dvb_t")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.ANTENNA)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG, CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * VEWD Provider Info Cable providers
     */
    public static final ProviderConfiguration VEWD_CABLE_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet3.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".CableHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(140)
            .rowId("livetv @@ provider @@ vewd @@ dvb_c")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.CABLE)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * FVP VEWD Provider Info Cable providers
     */
    public static final ProviderConfiguration FVP_VEWD_CABLE_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet4.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".CableHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(140)
            .rowId("livetv @@ provider @@ vewd @@ dvb_c")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.CABLE)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG, CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * VEWD Provider Info Satellite providers
     */
    public static final ProviderConfiguration VEWD_SATELLITE_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet5.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".SatelliteHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(130)
            .rowId("livetv @@ provider @@ vewd @@ dvb_s")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.SATELLITE)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * FVP VEWD Provider Info Satellite providers
     */
    public static final ProviderConfiguration FVP_VEWD_SATELLITE_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.vewd.core.tis")
            .attributes(ProviderAttributeSet6.of(ProviderAttribute.MDS_DATA_REFRESH,
                                   ProviderAttribute.SUPPORTS_CHANNEL_REORDERING,
                                   ProviderAttribute.SCAN_INPUT_SOURCE,
                                   ProviderAttribute.SHOW_TEXT_LOGO))
            .qualifierId(".SatelliteHbbTvInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(130)
            .rowId("livetv @@ provider @@ vewd @@ dvb_s")
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(Icon.SATELLITE)
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG, CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /* Shortcut Mapping Provider is used for mappings; its blacklisted features keep it out of
    the guide and rows. */
    public static final ProviderConfiguration SHORTCUT_MAPPING_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder().packageName("com.amazon.tv.regionalsettings")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(false)
            .defaultRank(Integer.MAX_VALUE)
            .supportedContent(
                Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                 CxFeature.CHANNEL_MANAGEMENT,
                                                 CxFeature.ON_NOW_ROW,
                                                 CxFeature.GENRE_ROW,
                                                 CxFeature.PROVIDER_ROW,
                                                 CxFeature.EPG_PROVIDER_ROW,
                                                 CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_HIDE_PROVIDER)))
            .build();

    /**
     * JP Proton TD Provider Info
     */
    public static final ProviderConfiguration JP_PROTON_TD_PROVIDER_CONFIGURATION =
        ProviderConfiguration.builder()
            .packageName("com.panasonic.dtv.tis")
            .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                                 CxFeature.GUIDE_UNENTITLED,
                                                 CxFeature.ADD_CHANNELS_INCLUDED)))
            .providerName("Antenna")
            .qualifierId(".ProtonTDInputService")
            .defaultSortOrder(SortOrder.from("channelNum"))
            .showBroadcastRatingsFlag(false)
            .supportsTvInputs(true)
            .defaultRank(1000)
            .rowId("livetv @@ provider @@ panasonic @@ protontd")
            .supportedContent(Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
            .providerIcon(ProviderConstants.Icon.ANTENNA)
            .displayMode(ProviderDisplayMode.NONE)
            .build();

    /**
     * Proton TD Provider Info
     */
    public static final ProviderConfiguration
            PROTON_TD_PROVIDER_CONFIGURATION =
                    ProviderConfiguration.builder()
                            .packageName("com.panasonic.dtv.tis")
                            .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                            .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                                    CxFeature.GUIDE_UNENTITLED,
                                    CxFeature.ADD_CHANNELS_INCLUDED,
                                    CxFeature.CHANNEL_MANAGEMENT)))
                            .providerName("Antenna")
                            .qualifierId(".ProtonTDInputService")
                            .defaultSortOrder(SortOrder.from("channelNum"))
                            .showBroadcastRatingsFlag(false)
                            .supportsTvInputs(true)
                            .defaultRank(1000)
                            .rowId("livetv @@ provider @@ panasonic @@ protontd")
                            .supportedContent(
                                    Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                            .providerIcon(Icon.ANTENNA)
                            .displayMode(ProviderDisplayMode.NONE)
                            .build();

    /**
     * Proton BS Provider Info
     */
    public static final ProviderConfiguration
            PROTON_BS_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder()
                    .packageName("com.panasonic.dtv.tis")
                    .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                    .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                            CxFeature.GUIDE_UNENTITLED,
                            CxFeature.ADD_CHANNELS_INCLUDED)))
                    .providerName("BS")
                    .qualifierId(".ProtonBSInputService")
                    .defaultSortOrder(SortOrder.from("channelNum"))
                    .showBroadcastRatingsFlag(false)
                    .supportsTvInputs(true)
                    .defaultRank(1100)
                    .rowId("livetv @@ provider @@ panasonic @@ protonbs")
                    .supportedContent(
                            Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                    .providerIcon(Icon.SATELLITE)
                    .displayMode(ProviderDisplayMode.NONE)
                    .build();

    /**
     * Proton CS Provider Info
     */
    public static final ProviderConfiguration
            PROTON_CS_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder()
                    .packageName("com.panasonic.dtv.tis")
                    .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                    .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                            CxFeature.GUIDE_UNENTITLED,
                            CxFeature.ADD_CHANNELS_INCLUDED)))
                    .providerName("CS")
                    .qualifierId(".ProtonCSInputService")
                    .defaultSortOrder(SortOrder.from("channelNum"))
                    .showBroadcastRatingsFlag(false)
                    .supportsTvInputs(true)
                    .defaultRank(1200)
                    .rowId("livetv @@ provider @@ panasonic @@ protoncs")
                    .supportedContent(
                            Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                    .providerIcon(Icon.SATELLITE)
                    .displayMode(ProviderDisplayMode.NONE)
                    .build();

    /**
     * Proton BS4K Provider Info
     */
    public static final ProviderConfiguration
          PROTON_BS4K_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                          CxFeature.GUIDE_UNENTITLED,
                          CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("BS4K")
                  .qualifierId(".ProtonBS4KInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(1300)
                  .rowId("livetv @@ provider @@ panasonic @@ protonbs4k")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.SATELLITE)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton CS4K Provider Info
     */
    public static final ProviderConfiguration
          PROTON_CS4K_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("CS4K")
                  .qualifierId(".ProtonCS4KInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(1400)
                  .rowId("livetv @@ provider @@ panasonic @@ protoncs4k")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.SATELLITE)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton DVBT Provider Info
     */
    public static final ProviderConfiguration
          PROTON_DVBT_PROVIDER_CONFIGURATION =
            ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                           CxFeature.CHANNEL_MANAGEMENT,
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("DVB-T")
                  .qualifierId(".ProtonDVBTInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(190)
                  .rowId("livetv @@ provider @@ panasonic @@ protondvbt")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.ANTENNA)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton DVBS Provider Info
     */
    public static final ProviderConfiguration
          PROTON_DVBS_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                           CxFeature.CHANNEL_MANAGEMENT,
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("DVB-S")
                  .qualifierId(".ProtonDVBSInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(200)
                  .rowId("livetv @@ provider @@ panasonic @@ protondvbs")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.SATELLITE)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton DVBC Provider Info
     */
    public static final ProviderConfiguration
          PROTON_DVBC_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                           CxFeature.CHANNEL_MANAGEMENT,
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("DVB-C")
                  .qualifierId(".ProtonDVBCInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(200)
                  .rowId("livetv @@ provider @@ panasonic @@ protondvbc")
                  .supportedContent(
                           Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.CABLE)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton DTMB Provider Info
     */
    public static final ProviderConfiguration
          PROTON_DTMB_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.EPG,
                           CxFeature.CHANNEL_MANAGEMENT,
                           CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("DTMB")
                  .qualifierId(".ProtonDTMBInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(200)
                  .rowId("livetv @@ provider @@ panasonic @@ protondtmb")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.ANTENNA)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Proton Analog Provider Info
     */
    public static final ProviderConfiguration
          PROTON_ANALOG_PROVIDER_CONFIGURATION =
          ProviderConfiguration.builder()
                  .packageName("com.panasonic.dtv.tis")
                  .attributes(new HashSet<>(Arrays.asList(ProviderAttribute.MDS_DATA_REFRESH)))
                  .blacklistedFeatures(new HashSet<>(Arrays.asList(CxFeature.GUIDE_UNENTITLED,
                           CxFeature.ADD_CHANNELS_INCLUDED)))
                  .providerName("Analog")
                  .qualifierId(".ProtonAnalogInputService")
                  .defaultSortOrder(SortOrder.from("channelNum"))
                  .showBroadcastRatingsFlag(false)
                  .supportsTvInputs(true)
                  .defaultRank(200)
                  .rowId("livetv @@ provider @@ panasonic @@ protonanalog")
                  .supportedContent(
                          Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
                  .providerIcon(Icon.ANTENNA)
                  .displayMode(ProviderDisplayMode.NONE)
                  .build();

    /**
     * Sample Tuner Provider Info
     */
    public static final ProviderConfiguration AMAZON_SAMPLE_PROVIDER_CONFIGURATION =
       ProviderConfiguration.builder()
               .packageName("com.amazon.tv.sampletvinput")
               .defaultSortOrder(SortOrder.from("default"))
               .showBroadcastRatingsFlag(false)
               .supportsTvInputs(true)
               .defaultRank(9)
               .rowId("livetv @@ provider @@ antenna")
               .supportedContent(Collections.singleton(ProviderConfiguration.ContentSupport.LINEAR))
               .providerIcon(Icon.ANTENNA)
               .displayMode(ProviderDisplayMode.NONE)
               .build();

   /**
    * Feeds the icon loop further down; a configuration must be added in the block that fills this
    * set for its providerIcon to reach the CM1 and CM2 maps, since defining the constant alone
    * puts nothing into those maps.
    */
   private static final Set<ProviderConfiguration> PROVIDER_CONFIGS;

   /**
    * Generic TIS provider map.
    * Content is map of packageName, qualifierId
    * Use this map to add generic DVB [Satellite, cable etc] information based on the packageName
    * and qualifierId of the input that we get from TIF.
    */
   public static final Map<String, String> GENERIC_TIS_SUPPORTED_PROVIDER_MAP;

   static {
       // TreeSet keeps the ids in string order, which is the order callers see when iterating
       // CUSTOM_STATION_GROUP_IDS.
       final TreeSet<String> stationGroupIds = new TreeSet<>();
       // Runs for i = 1 through 5, giving five ids ending in custom1 to custom5. Order is by
       // string, not number: raising the bound to 10 would place "custom10" between "custom1" and
       // "custom2".
       for (int i = 1; i <= 5; i++) {
           stationGroupIds.add("com.amazon.tv.stationgroup.custom" + i);
       }
       // Wrapped unmodifiable before assignment; ID_TO_LOGO later maps every one of these five ids
       // to Icon.CUSTOM.
       CUSTOM_STATION_GROUP_IDS = Collections.unmodifiableSortedSet(stationGroupIds);
   }

   static {
       // Membership set: callers can only ask whether a package is listed, and a HashSet gives no
       // meaningful iteration order.
       final Set<String> set = new HashSet<>();
       set.add("com.mstar.android.tv.inputservice");
       set.add("com.droidlogic.tvinput");
       set.add("com.droidlogic.dtvkit.inputsource");
       set.add("com.mediatek.tvinput");
       set.add("com.mediatek.tis");
       // This package, used by the JP_MEDIATEK DVB and ISDB tuner configurations, is one of the
       // four entries here that BROADCAST_PROVIDERS leaves out; the other three are the hedwig,
       // AVOD and PVDE packages.
       set.add("com.mediatek.dtv.tvinput");
       set.add("com.mediatek.dtv.tvinput.atsctuner");
       set.add("com.mediatek.dtv.tvinput.aribtuner");
       set.add("com.mediatek.dtv.tvinput.dvbtuner");
       // Package shared by VEWD_PROVIDER_CONFIGURATION and all six VEWD_ and FVP_VEWD_
       // configurations; isDvbSource tests input ids for this same prefix.
       set.add("com.vewd.core.tis");
       set.add("com.amazon.hedwig");
       set.add("com.amazon.franktvinput");
       set.add("com.amazon.avod");
       set.add("com.amazon.firebat");
       // Package of SHORTCUT_MAPPING_PROVIDER_CONFIGURATION.
       set.add("com.amazon.tv.regionalsettings");
       // Package used by every PROTON_ configuration, JP_PROTON_TD included.
       set.add("com.panasonic.dtv.tis");
       set.add("com.iwedia.tvinput");
       // Package of AMAZON_SAMPLE_PROVIDER_CONFIGURATION; isDvbSource checks a different sample
       // package prefix, not this one.
       set.add("com.amazon.tv.sampletvinput");
       // Assigned only after all eighteen adds, so once class initialization finishes readers see
       // the full set.
       NON_3P_PROVIDERS = set;
   }

   static {
       // Holds the NON_3P_PROVIDERS packages minus four; the entries are listed in a different
       // order, which has no effect on a HashSet.
       final Set<String> set = new HashSet<>();
       set.add("com.mstar.android.tv.inputservice");
       set.add("com.droidlogic.tvinput");
       set.add("com.droidlogic.dtvkit.inputsource");
       set.add("com.mediatek.tvinput");
       set.add("com.mediatek.dtv.tvinput.atsctuner");
       set.add("com.vewd.core.tis");
       set.add("com.amazon.franktvinput");
       // The shortcut-mapping package counts as broadcast here even though its configuration
       // blacklists the guide and all the row features.
       set.add("com.amazon.tv.regionalsettings");
       set.add("com.panasonic.dtv.tis");
       set.add("com.mediatek.dtv.tvinput.aribtuner");
       set.add("com.iwedia.tvinput");
       // The analog tuner package; it is also the only member of the JP entry in
       // DISABLED_PROVIDER_REGION_OVERRIDES.
       set.add("com.mediatek.tis");
       set.add("com.mediatek.dtv.tvinput.dvbtuner");
       set.add("com.amazon.tv.sampletvinput");
       // Assigned once all fourteen entries are in place.
       BROADCAST_PROVIDERS = set;
   }

   static {
       // Package names checked by membership; only partly overlapping the other tables, since the
       // AVOD package is the one entry that also belongs to NON_3P_PROVIDERS and has a
       // configuration above.
       final Set<String> set = new HashSet<>();
       set.add("com.hulu.plus");
       set.add("com.amazon.firetv.youtube.tv");
       set.add("com.att.tv");
       set.add("com.hbo.hbonow");
       // The only package in this set that NON_3P_PROVIDERS also contains.
       set.add("com.amazon.avod");
       set.add("com.rogers.sportsnet.sportsnet");
       set.add("ca.cbc.android.cbctv");
       set.add("de.swr.ard.avp.mobile.android.amazon");
       set.add("com.zdf.android.mediathek");
       set.add("de.prosiebensat1digital.seventv");
       set.add("tv.molotov.app");
       set.add("fr.francetv.pluzz");
       set.add("it.rainet.androidtv");
       set.add("com.antena3.atresplayer.tv");
       set.add("com.amazon.tv.devicecontrol");
       set.add("com.jio.media.stb.ondemand");
       set.add("tv.abema");
       set.add("com.globo.globotv");
       // This entry and the next three are exactly the contents of
       // PUBLIC_SERVICE_BROADCAST_PROVIDERS.
       set.add("com.channel4.ondemand");
       set.add("com.mobileiq.demand5");
       set.add("air.ITVMobilePlayer");
       set.add("uk.co.bbc.iplayer");
       // Assigned after all twenty-two adds.
       AVOID_SMART_PREFETECH_PROVIDERS = set;
    }

   /**
    * Static public service broadcast provider package list
    */
   static {
       // Four packages copied from the end of AVOID_SMART_PREFETECH_PROVIDERS; the two sets are
       // filled separately, so a package added to one does not appear in the other.
       final Set<String> set = new HashSet<>();
       set.add("com.channel4.ondemand");
       set.add("com.mobileiq.demand5");
       set.add("air.ITVMobilePlayer");
       set.add("uk.co.bbc.iplayer");
       PUBLIC_SERVICE_BROADCAST_PROVIDERS = set;
   }

    /**
     * Base display-name table: maps a bare package name or a configuration's unique id to a string
     * resource id. The per-region maps in PROVIDER_NAME_REGION_OVERRIDES hold replacement ids for
     * some of the same keys.
     */
    public static final Map<String, Integer> PROVIDER_NAME_MAP;

    /**
     * DE overrides; private, so outside code reaches it only through
     * PROVIDER_NAME_REGION_OVERRIDES.
     */
    private static final Map<String, Integer> DE_PROVIDER_NAME_MAP;
    /**
     * GB overrides; reachable from outside only through PROVIDER_NAME_REGION_OVERRIDES.
     */
    private static final Map<String, Integer> GB_PROVIDER_NAME_MAP;
    /**
     * JP overrides; reachable from outside only through PROVIDER_NAME_REGION_OVERRIDES.
     */
    private static final Map<String, Integer> JP_PROVIDER_NAME_MAP;

    /**
     * Region code ("DE", "GB" or "JP") to that region's override map; any other code gets null
     * from get().
     */
    public static final Map<String, Map<String, Integer>> PROVIDER_NAME_REGION_OVERRIDES;

    /**
     * Drawable resource ids keyed by unique id, package name, bare qualifier or other id, filled
     * in the icon static block from PROVIDER_CONFIGS first and ID_TO_LOGO second.
     */
    public static final Map<String, Integer> PROVIDER_BANNER_MAP_CM1;
    /**
     * getProviderIconMap(false) returns this field, and its entries are the same as the CM1 banner
     * map's.
     */
    public static final Map<String, Integer> PROVIDER_ICON_MAP_CM1;
    /**
     * CM2 counterparts of the two CM1 maps; only these contain entries for the custom station
     * group ids, since setIcons writes Icon.CUSTOM to the CM2 map alone.
     */
    public static final Map<String, Integer> PROVIDER_BANNER_MAP_CM2;
    public static final Map<String, Integer> PROVIDER_ICON_MAP_CM2;

    /**
     * Icon per id for keys that the configurations in PROVIDER_CONFIGS do not cover by themselves:
     * raw input ids, bare package names, two qualifier strings, the literal "favorite" and the
     * custom station group ids.
     */
    private static final Map<String, Icon> ID_TO_LOGO;

    /**
     * Scan protocol keyed by a VEWD configuration's unique id; three entries, and get() returns
     * null for any other id.
     */
    public static final Map<String, ScanProtocol> INPUT_ID_TO_SCAN_PROTOCOL;

    /**
     * Package names listed for the JP region; exposed only through
     * DISABLED_PROVIDER_REGION_OVERRIDES.
     */
    private static final Set<String> JP_DISABLED_PROVIDER_SET;
    /**
     * Region code to a set of package names.
     */
    public static final Map<String, Set<String>> DISABLED_PROVIDER_REGION_OVERRIDES;

    static {
        // Collects every base name before freezing; HashMap.put replaces the value when a key
        // repeats, so for a duplicated key the later put wins.
        final Map<String, Integer> map = new HashMap<>();
        map.put("com.amazon.franktvinput", R.string.provider_name_recast);
        // Bare package keys like this one sit beside unique-id keys built from package plus
        // qualifier, so the same input may be found under either form.
        map.put("com.mediatek.tvinput", R.string.provider_name_antenna);
        map.put("com.mediatek.dtv.tvinput", R.string.provider_name_antenna);
        map.put("com.mediatek.dtv.tvinput.atsctuner", R.string.provider_name_antenna);
        map.put("com.mediatek.dtv.tvinput.aribtuner", R.string.provider_name_antenna);

        // Keys here come from ProviderConfiguration.getUniqueId(); each call needs that constant
        // to be initialized already, which holds because every configuration field is declared
        // above this block.
        map.put(JP_MEDIATEK_TERRESTRIAL_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        map.put(JP_MEDIATEK_BS_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_bs);
        map.put(JP_MEDIATEK_CS_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_cs);

        // The HW and HW0 digital antenna configurations get different names: the plain antenna
        // string for HW, the digital antenna string for HW0.
        map.put(MEDIATEK_HW_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_antenna);
        map.put(MEDIATEK_HW0_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_antenna_digital);
        // The two IWEDIA configurations share a package and rank yet get different names: the
        // ATSC3 string for one, the plain antenna string for the CS4K one.
        map.put(IWEDIA_ATSC3_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId(),
            R.string.provider_name_antenna_atsc3);
        map.put(IWEDIA_CS4K_PROVIDER_CONFIGURATION.getUniqueId(),
            R.string.provider_name_antenna);
        // The analog tuner's unique id gets its own analog antenna string.
        map.put(MEDIATEK_ANALOG_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_antenna_analog);

        // Bare package keys for the configurations defined first in the file; each gets the
        // generic antenna name.
        map.put("com.mstar.android.tv.inputservice", R.string.provider_name_antenna);
        map.put("com.droidlogic.tvinput", R.string.provider_name_antenna);
        map.put("com.droidlogic.dtvkit.inputsource", R.string.provider_name_antenna);
        // Package-name keys from here on: four of them (AVOD, PVDE, PHILO, PLUTO) also have a
        // configuration above, the rest have none in this class.
        map.put("com.amazon.avod", R.string.provider_name_avod);
        map.put("com.amazon.firebat", R.string.provider_name_pvde);
        map.put("com.hulu.plus", R.string.provider_name_hulu);
        map.put("com.amazon.firetv.youtube.tv", R.string.provider_name_youtube_tv);
        map.put("com.sling", R.string.provider_name_sling_tv);
        map.put("com.philo.philo", R.string.provider_name_philo);
        map.put("com.espn.gtv", R.string.provider_name_espn);
        map.put("com.dazn", R.string.provider_name_dazn);
        map.put("com.discovery.discoveryplus.firetv", R.string.provider_name_discovery_plus);
        map.put("com.fox.now", R.string.provider_name_fox_now);
        map.put("com.amazon.imdb.tv.android.app",
            R.string.provider_name_imdb_freevee_tv);
        map.put("tv.pluto.android", R.string.provider_name_pluto_tv);
        map.put("com.plexapp.android", R.string.provider_name_plex);
        map.put("com.tubitv.ott", R.string.provider_name_tubi);
        map.put("com.amazon.hedwig", R.string.provider_name_hedwig);
        map.put("com.haystack.android", R.string.provider_name_haystack);
        map.put("com.redbull.rbtv", R.string.provider_name_redbull);

        // Only the non-FVP VEWD configurations are keyed here, each with its own terrestrial,
        // satellite or cable string.
        map.put(VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_vewd_terrestrial);
        map.put(VEWD_SATELLITE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_vewd_satellite);
        map.put(VEWD_CABLE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_vewd_cable);
        // The MEDIATEK_DVB_* configurations reuse the provider_name_proton_dvb_* strings that the
        // PROTON_DVBT, DVBS and DVBC entries below also use.
        map.put(MEDIATEK_DVB_TERRESTRIAL_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_dvb_terrestrial);
        map.put(MEDIATEK_DVB_SATELLITE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_dvb_satellite);
        map.put(MEDIATEK_DVB_CABLE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_dvb_cable);

        // Name for the shortcut-mapping package, whose configuration blacklists all the guide and
        // row features.
        map.put("com.amazon.tv.regionalsettings",
                R.string.provider_name_shortcut_mapping);
        // JP_PROTON_TD and PROTON_TD set the same package and qualifierId and map to the same
        // string, so the looked-up name is identical whether or not their unique ids coincide.
        map.put(JP_PROTON_TD_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_isdb_t);
        map.put(PROTON_TD_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_isdb_t);
        // The BS, CS, BS4K and CS4K Proton configurations each get their own ISDB string.
        map.put(PROTON_BS_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_isdb_bs);
        map.put(PROTON_CS_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_proton_isdb_cs);
        map.put(PROTON_BS4K_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_isdb_bs4k);
        map.put(PROTON_CS4K_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_isdb_cs4k);
        // DVBT, DVBC and DVBS Proton entries take the same three strings the MEDIATEK_DVB_* keys
        // use above.
        map.put(PROTON_DVBT_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_dvb_terrestrial);
        map.put(PROTON_DVBC_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_dvb_cable);
        map.put(PROTON_DVBS_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_dvb_satellite);
        // DTMB and analog each have a dedicated string.
        map.put(PROTON_DTMB_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_dtmb);
        map.put(PROTON_ANALOG_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_proton_analog);
        // The two GENERIC_MTK_ configurations share the dvbtuner package and differ only in the
        // "@Cable" or "@Satellite" ending of their qualifier, which keeps their unique ids apart
        // as long as the qualifier is part of the id.
        map.put(GENERIC_MTK_CABLE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_dvb_cable);
        map.put(GENERIC_MTK_SATELLITE_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_dvb_satellite);

        // Frozen after the last put; callers get an unmodifiable view, and put on it throws.
        PROVIDER_NAME_MAP = Collections.unmodifiableMap(map);
    }

    static {
        // One entry from package to qualifier; the qualifier equals
        // MEDIATEK_DVB_TERRESTRIAL_PROVIDER_CONFIGURATION's, and both GENERIC_MTK_ qualifiers are
        // this string plus an "@Satellite" or "@Cable" ending.
        final Map<String, String> map = new HashMap<>();
        map.put("com.mediatek.dtv.tvinput.dvbtuner", ".DvbTvInputService/HW0");
        GENERIC_TIS_SUPPORTED_PROVIDER_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Overrides for German markets
     */
    static {
        // Replaces the base name for the bare tuner package (the antenna string) with the
        // broadcast string; keys not listed here have no DE value at all, so a lookup must fall
        // back to PROVIDER_NAME_MAP itself.
        final Map<String, Integer> map = new HashMap<>();
        map.put("com.mediatek.tvinput", R.string.provider_name_broadcast);

        DE_PROVIDER_NAME_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Overrides for British markets
     */
    static {
        // Same single entry as the DE map, built as a separate map object; changing one does not
        // change the other.
        final Map<String, Integer> map = new HashMap<>();
        map.put("com.mediatek.tvinput", R.string.provider_name_broadcast);

        GB_PROVIDER_NAME_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Overrides for Japanese markets
     */
    static {
        // Keys are configuration unique ids only, no bare packages; several of them, such as
        // JP_MEDIATEK_ANTENNA and MEDIATEK_BS, have no unique-id entry in the base map.
        final Map<String, Integer> map = new HashMap<>();
        map.put(JP_MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        // Repeats the value the base map already gives this key; the BS_ARIB and CS_ARIB entries
        // below do the same.
        map.put(JP_MEDIATEK_TERRESTRIAL_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        // The JP_MEDIATEK_DVB, DVB_TUNER and ISDB_TUNER configurations share one package and the
        // terrestrial name; they differ in qualifierId and in whether EPG is blacklisted.
        map.put(JP_MEDIATEK_DVB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        map.put(JP_MEDIATEK_DVB_TUNER_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        map.put(JP_MEDIATEK_ISDB_TUNER_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_terrestrial);
        map.put(JP_MEDIATEK_BS_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_bs);
        map.put(JP_MEDIATEK_CS_ARIB_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_cs);
        map.put(MEDIATEK_BS_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_bs);
        map.put(MEDIATEK_CS_PROVIDER_CONFIGURATION.getUniqueId(),
                R.string.provider_name_mediatek_cs);
        // The BS4K and CS4K tuners get their own 4K strings rather than the plain BS and CS ones.
        map.put(MEDIATEK_BS4K_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_mediatek_bs4k);
        map.put(MEDIATEK_CS4K_PROVIDER_CONFIGURATION.getUniqueId(),
                  R.string.provider_name_mediatek_cs4k);

        JP_PROVIDER_NAME_MAP = Collections.unmodifiableMap(map);
    }

    static {
        // Codes are matched as exact, case-sensitive strings: get("de") finds nothing even though
        // "DE" is present.
        final Map<String, Map<String, Integer>> map = new HashMap<>();
        map.put("DE", DE_PROVIDER_NAME_MAP);
        map.put("GB", GB_PROVIDER_NAME_MAP);
        map.put("JP", JP_PROVIDER_NAME_MAP);

        PROVIDER_NAME_REGION_OVERRIDES = Collections.unmodifiableMap(map);
    }

    static {
        // Forty-five configurations; equality and hashing come from ProviderConfiguration, so two
        // configurations it considers equal would collapse into one element.
        final Set<ProviderConfiguration> set = new HashSet<>();
        set.add(MSTAR_PROVIDER_CONFIGURATION);
        set.add(AMLOGIC_PROVIDER_CONFIGURATION);
        set.add(AMLOGIC_DTV_PROVIDER_CONFIGURATION);
        set.add(VEWD_PROVIDER_CONFIGURATION);
        set.add(AVOD_PROVIDER_CONFIGURATION);
        set.add(PVDE_PROVIDER_CONFIGURATION);
        set.add(RECAST_PROVIDER_CONFIGURATION);
        set.add(PLUTO_PROVIDER_CONFIGURATION);
        set.add(PHILO_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_HW_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_HW0_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION);
        set.add(JP_MEDIATEK_TERRESTRIAL_ARIB_PROVIDER_CONFIGURATION);
        set.add(JP_MEDIATEK_BS_ARIB_PROVIDER_CONFIGURATION);
        set.add(JP_MEDIATEK_CS_ARIB_PROVIDER_CONFIGURATION);
        set.add(IWEDIA_ATSC3_ANTENNA_PROVIDER_CONFIGURATION);
        set.add(IWEDIA_CS4K_PROVIDER_CONFIGURATION);
        set.add(JP_MEDIATEK_ANTENNA_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_BS_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_CS_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_BS4K_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_CS4K_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_ANALOG_PROVIDER_CONFIGURATION);
        set.add(VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION);
        set.add(VEWD_CABLE_PROVIDER_CONFIGURATION);
        set.add(VEWD_SATELLITE_PROVIDER_CONFIGURATION);
        set.add(FVP_VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION);
        set.add(FVP_VEWD_CABLE_PROVIDER_CONFIGURATION);
        set.add(FVP_VEWD_SATELLITE_PROVIDER_CONFIGURATION);
        set.add(SHORTCUT_MAPPING_PROVIDER_CONFIGURATION);
        set.add(JP_PROTON_TD_PROVIDER_CONFIGURATION);
        set.add(PROTON_TD_PROVIDER_CONFIGURATION);
        set.add(PROTON_BS_PROVIDER_CONFIGURATION);
        set.add(PROTON_CS_PROVIDER_CONFIGURATION);
        set.add(PROTON_BS4K_PROVIDER_CONFIGURATION);
        set.add(PROTON_CS4K_PROVIDER_CONFIGURATION);
        set.add(PROTON_DVBT_PROVIDER_CONFIGURATION);
        set.add(PROTON_DVBS_PROVIDER_CONFIGURATION);
        set.add(PROTON_DVBC_PROVIDER_CONFIGURATION);
        set.add(PROTON_DTMB_PROVIDER_CONFIGURATION);
        set.add(PROTON_ANALOG_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_DVB_TERRESTRIAL_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_DVB_CABLE_PROVIDER_CONFIGURATION);
        set.add(MEDIATEK_DVB_SATELLITE_PROVIDER_CONFIGURATION);
        set.add(AMAZON_SAMPLE_PROVIDER_CONFIGURATION);
        // Frozen before the icon block iterates it; that block is its only reader in this class.
        PROVIDER_CONFIGS = Collections.unmodifiableSet(set);
    }

    static {
        // No key repeats within this block, so the order of the puts has no effect here; the whole
        // map is applied after the configuration icons, so its entries win on any key the two
        // share.
        final Map<String, Icon> map = new HashMap<>();
        map.put(MSTAR_INPUT_ID, Icon.ANTENNA);
        map.put(MEDIATEK_INPUT_ID, Icon.ANTENNA);
        map.put(AMLOGIC_INPUT_ID, Icon.ANTENNA);
        map.put(AMLOGIC_DTV_INPUT_ID, Icon.ANTENNA);
        map.put(RECAST_INPUT_ID, Icon.FIRE_TV_RECAST);
        map.put("com.mstar.android.tv.inputservice", Icon.ANTENNA);
        map.put("com.mediatek.tvinput", Icon.ANTENNA);
        map.put("com.mediatek.dtv.tvinput", Icon.ANTENNA);
        // Bare qualifier strings are keys too; a lookup gets the antenna icon only if it passes
        // exactly this form, with no package prefix.
        map.put(".DvbTvInputService/HW0", Icon.ANTENNA);
        map.put(".dvbtunerInputService/HW0", Icon.ANTENNA);
        map.put("com.mediatek.dtv.tvinput.atsctuner", Icon.ANTENNA);
        map.put("com.mediatek.dtv.tvinput.aribtuner", Icon.ANTENNA);
        map.put("com.mediatek.tis", Icon.ANTENNA);
        map.put("com.droidlogic.tvinput", Icon.ANTENNA);
        map.put("com.droidlogic.dtvkit.inputsource", Icon.ANTENNA);
        map.put("com.amazon.franktvinput", Icon.FIRE_TV_RECAST);
        // A literal key that is not a package name; it is the only use of Icon.FAVORITE.
        map.put("favorite", Icon.FAVORITE);
        // Reads CUSTOM_STATION_GROUP_IDS, already filled because its static block comes earlier in
        // the file; each of the five ids gets Icon.CUSTOM.
        for (String id : ProviderConstants.CUSTOM_STATION_GROUP_IDS) {
            map.put(id, Icon.CUSTOM);
        }
        ID_TO_LOGO = Collections.unmodifiableMap(map);
    }

    static {
        // Keyed by the three non-FVP VEWD unique ids; each maps to the protocol matching its
        // terrestrial, satellite or cable qualifier.
        final Map<String, ScanProtocol> map = new HashMap<>();
        map.put(VEWD_TERRESTRIAL_PROVIDER_CONFIGURATION.getUniqueId(), ScanProtocol.DVB_T);
        map.put(VEWD_SATELLITE_PROVIDER_CONFIGURATION.getUniqueId(), ScanProtocol.SATELLITE);
        map.put(VEWD_CABLE_PROVIDER_CONFIGURATION.getUniqueId(), ScanProtocol.DVB_C);
        INPUT_ID_TO_SCAN_PROTOCOL = Collections.unmodifiableMap(map);
    }

    static {
        // Working maps filled side by side: setIcons writes each key into both, except for
        // Icon.CUSTOM, which goes only into the CM2 map.
        final HashMap<String, Integer> iconMapCM1 = new HashMap<>();
        final HashMap<String, Integer> iconMapCM2 = new HashMap<>();

        // HashSet iteration order is unspecified; it matters only if two configurations yield the
        // same unique id with different icons, since the later put would win.
        for (ProviderConfiguration providerConfiguration : PROVIDER_CONFIGS) {
            // Configurations with no providerIcon are skipped; setIcons switches on the enum and
            // would throw NullPointerException for null.
            if (providerConfiguration.getProviderIcon() != null) {
                String uniqueId = providerConfiguration.getUniqueId();
                setIcons(providerConfiguration.getProviderIcon(), uniqueId, iconMapCM1, iconMapCM2);
            }
        }

        // Runs after the configuration loop, so where an ID_TO_LOGO key equals a configuration's
        // unique id, the ID_TO_LOGO icon replaces the one set earlier.
        for (String id : ID_TO_LOGO.keySet()) {
            setIcons(ID_TO_LOGO.get(id), id, iconMapCM1, iconMapCM2);
        }

        // Banner and icon maps of the same CM version share one backing map
        PROVIDER_BANNER_MAP_CM1 = Collections.unmodifiableMap(iconMapCM1);
        PROVIDER_ICON_MAP_CM1 = Collections.unmodifiableMap(iconMapCM1);
        // The CM2 pair wraps iconMapCM2 and therefore holds the custom station group entries that
        // the CM1 pair lacks.
        PROVIDER_BANNER_MAP_CM2 = Collections.unmodifiableMap(iconMapCM2);
        PROVIDER_ICON_MAP_CM2 = Collections.unmodifiableMap(iconMapCM2);
    }

    static {
        // Single entry: the package of MEDIATEK_ANALOG_PROVIDER_CONFIGURATION.
        final Set<String> jpSet = new HashSet<>();
        jpSet.add("com.mediatek.tis");
        JP_DISABLED_PROVIDER_SET = jpSet;

        final Map<String, Set<String>> set = new HashMap<>();
        // "JP" is the only region present, so get() for any other code returns null.
        set.put("JP", JP_DISABLED_PROVIDER_SET);

        DISABLED_PROVIDER_REGION_OVERRIDES = Collections.unmodifiableMap(set);
    }

    /**
     * HARDCODED: This is a list of every possible icon type that we use.
     * To add a different icon type, add it to this enum and add logic in the
     * setIcons function in this class.
     */
    public enum Icon {
        /**
         * Drawn with separate CM1 (94dp) and CM2 (30dp) satellite drawables; used as providerIcon
         * by the satellite configurations.
         */
        SATELLITE,
        /**
         * Separate CM1 and CM2 antenna drawables; it is the value of 14 of the 22 ID_TO_LOGO
         * entries.
         */
        ANTENNA,
        /**
         * Separate CM1 and CM2 cable drawables; used by the cable configurations.
         */
        CABLE,
        /**
         * The same logo drawable goes into both the CM1 and CM2 maps.
         */
        FIRE_TV_RECAST,
        /**
         * Used only for the literal "favorite" key in ID_TO_LOGO; no configuration in this class
         * sets it.
         */
        FAVORITE,
        /**
         * Has a CM2 drawable only, so a CM1 lookup for a custom station group id returns null.
         */
        CUSTOM
    }

    /**
     * Writes the drawable ids for one icon under one key into both maps. Callers must pass the
     * working HashMaps, not the unmodifiable views, because put on a view throws; an existing key
     * is overwritten.
     */
    private static void setIcons(Icon icon,
                                 String key,
                                 Map<String, Integer> iconMapCM1,
                                 Map<String, Integer> iconMapCM2) {
        // Switching on a null enum throws NullPointerException, so callers filter out null icons
        // first, as the configuration loop does.
        switch (icon) {
            case CABLE:
                iconMapCM1.put(key, R.drawable.ic_cm1_cable_94dp_default);
                iconMapCM2.put(key, R.drawable.ic_cm2_cable_30dp);
                break;
            case ANTENNA:
                iconMapCM1.put(key, R.drawable.ic_cm1_antenna_94dp_default);
                iconMapCM2.put(key, R.drawable.ic_cm2_antenna_30dp);
                break;
            case SATELLITE:
                iconMapCM1.put(key, R.drawable.ic_cm1_satellite_94dp_default);
                iconMapCM2.put(key, R.drawable.ic_cm2_satellite_30dp);
                break;
            case FIRE_TV_RECAST:
                iconMapCM1.put(key, R.drawable.ic_logo_firetv_recast);
                iconMapCM2.put(key, R.drawable.ic_logo_firetv_recast);
                break;
            case FAVORITE:
                iconMapCM1.put(key, R.drawable.ic_favorite_on_default_24dp);
                iconMapCM2.put(key, R.drawable.ic_cm2_favorite_30dp);
                break;
            case CUSTOM:
                // Custom station groups only have a CM2 asset
                iconMapCM2.put(key, R.drawable.ic_cm2_custom_list_50dp);
                break;
            // Reached only if a constant is added to Icon without a case here; the key then gets
            // no drawable in either map, only an error log.
            default:
                Log.e(TAG, "Invalid Icon Type for " + key);
                break;
        }
    }

    /**
     * Builds an input-style id of the form package, slash, qualifier. With a null or empty
     * qualifier (Strings.isNullOrEmpty) providerId is returned unchanged, without passing through
     * TIFUtils. Example: qualifier ".DtvkitTvInput/HW19" gives
     * TIFUtils.getPackageName(providerId), then "/", then ".DtvkitTvInput/HW19".
     */
    public static String getUniqueId(String providerId, String qualifierId) {
        if (Strings.isNullOrEmpty(qualifierId)) {
            return providerId;
        }
        // %1$s and %2$s are positional arguments, so the package part always comes first and the
        // qualifier is appended as is, including any slashes of its own such as a "/HW0" ending.
        return String.format("%1$s/%2$s", TIFUtils.getPackageName(providerId),
                qualifierId);
    }

    /**
     * Plain prefix test on the raw id: null gives false; a bare package or a "package/qualifier"
     * id that starts with either prefix gives true. Example: an id starting "com.vewd.core.tis/"
     * returns true, one starting with the dvbtuner package returns false.
     */
    public static boolean isDvbSource(String inputId) {
        if (inputId == null) {
            return false;
        }
        return inputId.startsWith("com.vewd.core.tis")
                || inputId.startsWith("com.example.android.sampletvinput");
    }

    /**
     * Picks the CM2 or the CM1 banner map by flag; both are unmodifiable views built in the icon
     * block.
     */
    public static Map<String, Integer> getProviderBannerMap(boolean isCM2Enabled) {
        if (isCM2Enabled) return PROVIDER_BANNER_MAP_CM2;
        else return PROVIDER_BANNER_MAP_CM1;
    }

    /**
     * For the same flag this returns a map with the same entries as getProviderBannerMap.
     */
    public static Map<String, Integer> getProviderIconMap(boolean isCM2Enabled) {
        if (isCM2Enabled) return PROVIDER_ICON_MAP_CM2;
        else return PROVIDER_ICON_MAP_CM1;
    }
}

/*
 * Sets a MiniguideFragment's injectable fields, one static method per field, each a plain
 * assignment of the object passed in. Because the fields are written directly, they must stay
 * visible to this package, and renaming a field breaks the matching method. The methods share no
 * state and each touches only its own field, so they can run in any order. A field keeps whatever
 * value it had until its method runs, and a second call replaces the earlier value.
 */
package com.amazon.tv.livetv.miniguide;

import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.repositories.IStationRepository;
import com.amazon.livetv.livedeviceservice.utility.LDSEnablementUseCase;
import com.amazon.livetv.livedeviceservice.utility.ProgramsDataHelper;
import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

/**
 * Holds only static setters, so callers use it without creating an instance.
 */
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
})
public final class MiniguideFragment_MembersInjector {
  // The content service client is stored exactly as given, with nothing checked or copied on the
  // way.
  public static void injectClient(MiniguideFragment instance,
      LiveTvContentServiceClient client) {
    instance.client = client;
  }

  public static void injectCevicheMetrics(MiniguideFragment instance,
      CevicheMetrics cevicheMetrics) {
    instance.cevicheMetrics = cevicheMetrics;
  }

  // Each setter takes the fragment first and the value second, as every other method here does.
  public static void injectThemeUtil(MiniguideFragment instance, ThemeUtil themeUtil) {
    instance.themeUtil = themeUtil;
  }

  public static void injectSimplifiedCxRepository(MiniguideFragment instance,
      SimplifiedCxRepository simplifiedCxRepository) {
    instance.simplifiedCxRepository = simplifiedCxRepository;
  }

  public static void injectGenreManager(MiniguideFragment instance, GenreManager genreManager) {
    instance.genreManager = genreManager;
  }

  public static void injectMSmartTvDeviceInfoRepository(MiniguideFragment instance,
      SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository) {
    instance.mSmartTvDeviceInfoRepository = mSmartTvDeviceInfoRepository;
  }

  public static void injectMActivityStarterWrapper(MiniguideFragment instance,
      ActivityStarterWrapper mActivityStarterWrapper) {
    instance.mActivityStarterWrapper = mActivityStarterWrapper;
  }

  public static void injectAddChannelsPillEnablement(MiniguideFragment instance,
      AddChannelsPillEnablementRepository addChannelsPillEnablement) {
    instance.addChannelsPillEnablement = addChannelsPillEnablement;
  }

  public static void injectMMetricRepository(MiniguideFragment instance,
      MetricRepository mMetricRepository) {
    instance.mMetricRepository = mMetricRepository;
  }

  public static void injectLdsEnablementUseCase(MiniguideFragment instance,
      LDSEnablementUseCase ldsEnablementUseCase) {
    instance.ldsEnablementUseCase = ldsEnablementUseCase;
  }

  public static void injectProgramsDataHelper(MiniguideFragment instance,
      ProgramsDataHelper programsDataHelper) {
    instance.programsDataHelper = programsDataHelper;
  }

  // The parameter is the IStationRepository interface type, so any implementation bound to it can
  // be passed here.
  public static void injectStationRepository(MiniguideFragment instance,
      IStationRepository stationRepository) {
    instance.stationRepository = stationRepository;
  }
}

/*
 * Copies dependencies into the fields of a GuideActivity, one static method per field, in the
 * style of a Dagger members injector. Each method is a plain assignment with no checks, so a null
 * argument is stored as null, and the methods can run in any order because each writes a separate
 * field. The fields must be non-private for these writes to compile, and this class shares the
 * activity's package. The activity sees a dependency only after its method has been called.
 */
package com.amazon.tv.livetv.guide;

import com.amazon.livetv.contentservice.executors.TimedMetricExecutor;
import com.amazon.livetv.contentservice.provider.ThemeUtil;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.dependencies.ViewModelFactory;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.guide.data.datasource.StationCache;
import com.amazon.tv.livetv.guide.data.repository.EpgUxFeatureRepository;
import com.amazon.tv.livetv.guide.minidetails.v2.LiveMiniDetailsMetadataContainerV2;
import com.amazon.tv.livetv.guide.pills.GuidePillsContainer;
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository;
import com.amazon.tv.livetv.guide.pills.data.repository.LastSelectedGuidePillRepository;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillContentDescriptionUseCase;
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillDisplayNameUseCase;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowAdapter;
import com.amazon.tv.livetv.guide.recommendationrow.RecommendationRowLayoutContainer;
import com.amazon.tv.livetv.guide.stationlist.v2.StationListContainerV2;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository;

import dagger.Lazy;

/**
 * Holds no state and is never instantiated; all of its members are static.
 */
public final class GuideActivity_MembersInjector {
  /**
   * Overwrites the field on every call, so calling again replaces the earlier client.
   */
  public static void injectMClient(GuideActivity instance,
      LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }

  public static void injectMAccountManager(GuideActivity instance,
      AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMCevicheMetrics(GuideActivity instance,
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMPlaybackDeviceInfoRepository(GuideActivity instance,
      PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository) {
    instance.mPlaybackDeviceInfoRepository = mPlaybackDeviceInfoRepository;
  }

  public static void injectMThemeUtil(GuideActivity instance, ThemeUtil mThemeUtil) {
    instance.mThemeUtil = mThemeUtil;
  }

  public static void injectMLastSelectedGuidePillRepository(GuideActivity instance,
      LastSelectedGuidePillRepository mLastSelectedGuidePillRepository) {
    instance.mLastSelectedGuidePillRepository = mLastSelectedGuidePillRepository;
  }

  public static void injectMAddChannelsPillEnablementRepository(GuideActivity instance,
      AddChannelsPillEnablementRepository mAddChannelsPillEnablementRepository) {
    instance.mAddChannelsPillEnablementRepository = mAddChannelsPillEnablementRepository;
  }

  public static void injectGetGuidePillDisplayNameUseCase(GuideActivity instance,
      GetGuidePillDisplayNameUseCase getGuidePillDisplayNameUseCase) {
    instance.getGuidePillDisplayNameUseCase = getGuidePillDisplayNameUseCase;
  }

  public static void injectGetGuidePillContentDescriptionUseCase(GuideActivity instance,
      GetGuidePillContentDescriptionUseCase getGuidePillContentDescriptionUseCase) {
    instance.getGuidePillContentDescriptionUseCase = getGuidePillContentDescriptionUseCase;
  }

  public static void injectMSimplifiedCxRepository(GuideActivity instance,
      SimplifiedCxRepository mSimplifiedCxRepository) {
    instance.mSimplifiedCxRepository = mSimplifiedCxRepository;
  }

  public static void injectMParentalControlsRepository(GuideActivity instance,
      ParentalControlsRepository mParentalControlsRepository) {
    instance.mParentalControlsRepository = mParentalControlsRepository;
  }

  public static void injectMSmartTvDeviceInfoRepository(GuideActivity instance,
      SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository) {
    instance.mSmartTvDeviceInfoRepository = mSmartTvDeviceInfoRepository;
  }

  public static void injectMTimedMetricExecutor(GuideActivity instance,
      TimedMetricExecutor mTimedMetricExecutor) {
    instance.mTimedMetricExecutor = mTimedMetricExecutor;
  }

  public static void injectMEpgUxFeatureRepository(GuideActivity instance,
      EpgUxFeatureRepository mEpgUxFeatureRepository) {
    instance.mEpgUxFeatureRepository = mEpgUxFeatureRepository;
  }

  public static void injectMetricRepository(GuideActivity instance,
      MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }

  /**
   * The same stopwatch object is stored, so any timing it already holds is kept.
   */
  public static void injectEpgSessionTimer(GuideActivity instance, Stopwatch epgSessionTimer) {
    instance.epgSessionTimer = epgSessionTimer;
  }

  /**
   * The registry is wrapped in a Dagger Lazy, so the activity receives the wrapper and no registry
   * instance is produced until get() is called on it.
   */
  public static void injectProviderRegistry(GuideActivity instance,
      Lazy<IProviderRegistry> providerRegistry) {
    instance.providerRegistry = providerRegistry;
  }

  public static void injectGuideActivityLatencyTracker(GuideActivity instance,
      GuideActivityLatencyTracker guideActivityLatencyTracker) {
    instance.guideActivityLatencyTracker = guideActivityLatencyTracker;
  }

  public static void injectMOperatorNameDataSource(GuideActivity instance,
      OperatorNameDataSource mOperatorNameDataSource) {
    instance.mOperatorNameDataSource = mOperatorNameDataSource;
  }

  /**
   * A factory is stored rather than a container, so the activity builds containers itself from it.
   */
  public static void injectRecommendationRowLayoutContainerFactory(GuideActivity instance,
      RecommendationRowLayoutContainer.Factory recommendationRowLayoutContainerFactory) {
    instance.recommendationRowLayoutContainerFactory = recommendationRowLayoutContainerFactory;
  }

  public static void injectRecommendationRowAdapter(GuideActivity instance,
      RecommendationRowAdapter recommendationRowAdapter) {
    instance.recommendationRowAdapter = recommendationRowAdapter;
  }

  public static void injectGuidePillsContainerFactory(GuideActivity instance,
      GuidePillsContainer.Factory guidePillsContainerFactory) {
    instance.guidePillsContainerFactory = guidePillsContainerFactory;
  }

  public static void injectStationListContainerV2Factory(GuideActivity instance,
      StationListContainerV2.Factory stationListContainerV2Factory) {
    instance.stationListContainerV2Factory = stationListContainerV2Factory;
  }

  public static void injectMiniDetailsMetadataContainerV2Factory(GuideActivity instance,
      LiveMiniDetailsMetadataContainerV2.Factory miniDetailsMetadataContainerV2Factory) {
    instance.miniDetailsMetadataContainerV2Factory = miniDetailsMetadataContainerV2Factory;
  }

  /**
   * This method and the next take the same EnablementRepository type, so the compiler cannot catch
   * a swap; each instance has to be passed to the method whose field it belongs to.
   */
  public static void injectStationListV2EnablementRepository(GuideActivity instance,
      EnablementRepository stationListV2EnablementRepository) {
    instance.stationListV2EnablementRepository = stationListV2EnablementRepository;
  }

  public static void injectMiniDetailsV2EnablementRepository(GuideActivity instance,
      EnablementRepository miniDetailsV2EnablementRepository) {
    instance.miniDetailsV2EnablementRepository = miniDetailsV2EnablementRepository;
  }

  public static void injectMLiveTuner(GuideActivity instance, LiveTuner mLiveTuner) {
    instance.mLiveTuner = mLiveTuner;
  }

  public static void injectStationCache(GuideActivity instance, StationCache stationCache) {
    instance.stationCache = stationCache;
  }

  /**
   * Two factories sit side by side: this one has the ViewModelFactory.Factory type, and the next
   * is GuideViewModelImpl.Factory.
   */
  public static void injectViewModelFactory(GuideActivity instance, ViewModelFactory.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGuideViewModelFactory(GuideActivity instance,
      GuideViewModelImpl.Factory guideViewModelFactory) {
    instance.guideViewModelFactory = guideViewModelFactory;
  }
}

/*
 * Fills the dependencies of TvChannelsPlayerActivity by writing each one straight into a
 * package-visible field, with one static method per field. Nothing is checked or copied, so a null
 * argument is stored as it is and repeated calls overwrite earlier ones. Which methods run, and in
 * what order, is up to the caller. The activity can rely on a field only after its method has run,
 * and of these fields only perfReporter arrives wrapped in a dagger Lazy.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.miniguide.PlayerDpadRightAction;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackPublisher;
import com.amazon.tv.livetv.personalization.PersonalizationPlaybackTrackerFactory;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;

public final class TvChannelsPlayerActivity_MembersInjector {
  /**
   * Follows the same pattern, with the same types, as the tune service's injector for the metric
   * source, Ceviche metrics, recent updater and base model adapter, but writes to the activity's
   * own fields.
   */
  public static void injectMMetricSource(
      TvChannelsPlayerActivity instance, LiveInputMetricSource mMetricSource) {
    instance.mMetricSource = mMetricSource;
  }

  public static void injectMAccountManager(
      TvChannelsPlayerActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMCevicheMetrics(
      TvChannelsPlayerActivity instance, CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMRecentUpdater(
      TvChannelsPlayerActivity instance, RecentUpdater mRecentUpdater) {
    instance.mRecentUpdater = mRecentUpdater;
  }

  public static void injectMBaseModelAdapter(
      TvChannelsPlayerActivity instance, BaseModelAdapter mBaseModelAdapter) {
    instance.mBaseModelAdapter = mBaseModelAdapter;
  }

  public static void injectMPlaybackDeviceInfoRepository(
      TvChannelsPlayerActivity instance, PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository) {
    instance.mPlaybackDeviceInfoRepository = mPlaybackDeviceInfoRepository;
  }

  public static void injectMPlayerDpadRightAction(
      TvChannelsPlayerActivity instance, PlayerDpadRightAction mPlayerDpadRightAction) {
    instance.mPlayerDpadRightAction = mPlayerDpadRightAction;
  }

  /**
   * Each method name repeats its field name after "inject", so a field without the m prefix, such
   * as metricRepository, gives a name like this one.
   */
  public static void injectMetricRepository(
      TvChannelsPlayerActivity instance, MetricRepository metricRepository) {
    instance.metricRepository = metricRepository;
  }

  /**
   * Four Stopwatch fields are set by separate calls: this one and the three station-tune timers
   * below. Each call takes its own argument, and nothing here stops a caller from passing one
   * shared instance to several of them.
   */
  public static void injectFullScreenSessionTimer(
      TvChannelsPlayerActivity instance, Stopwatch fullScreenSessionTimer) {
    instance.fullScreenSessionTimer = fullScreenSessionTimer;
  }

  public static void injectMTeletextEnabledRepository(
      TvChannelsPlayerActivity instance, TeletextEnabledRepository mTeletextEnabledRepository) {
    instance.mTeletextEnabledRepository = mTeletextEnabledRepository;
  }

  public static void injectMProgramDetailUseCase(
      TvChannelsPlayerActivity instance, ProgramDetailUseCase mProgramDetailUseCase) {
    instance.mProgramDetailUseCase = mProgramDetailUseCase;
  }

  public static void injectMGetMinimalStationForTune(
      TvChannelsPlayerActivity instance, GetMinimalStationForTune mGetMinimalStationForTune) {
    instance.mGetMinimalStationForTune = mGetMinimalStationForTune;
  }

  public static void injectMActivityStarterWrapper(
      TvChannelsPlayerActivity instance, ActivityStarterWrapper mActivityStarterWrapper) {
    instance.mActivityStarterWrapper = mActivityStarterWrapper;
  }

  /**
   * Takes a Lazy, so the PerfReporter is not obtained until the activity calls get(); the tune
   * service's injector takes the reporter itself.
   */
  public static void injectPerfReporter(
      TvChannelsPlayerActivity instance, Lazy<PerfReporter> perfReporter) {
    instance.perfReporter = perfReporter;
  }

  /**
   * Cold start, warm start and station change each have their own timer field; this setter only
   * stores the Stopwatch and does not start or reset it.
   */
  public static void injectStationTuneColdStartPerfTimer(
      TvChannelsPlayerActivity instance, Stopwatch stationTuneColdStartPerfTimer) {
    instance.stationTuneColdStartPerfTimer = stationTuneColdStartPerfTimer;
  }

  public static void injectStationTuneWarmStartPerfTimer(
      TvChannelsPlayerActivity instance, Stopwatch stationTuneWarmStartPerfTimer) {
    instance.stationTuneWarmStartPerfTimer = stationTuneWarmStartPerfTimer;
  }

  public static void injectStationChangePerfTimer(
      TvChannelsPlayerActivity instance, Stopwatch stationChangePerfTimer) {
    instance.stationChangePerfTimer = stationChangePerfTimer;
  }

  /**
   * The op-app adapter and launcher arrive in separate calls, as they do for the tune service, so
   * either one may be set while the other is still unset.
   */
  public static void injectOpAppManagerAdapter(TvChannelsPlayerActivity instance,
      OpAppManagerAdapter opAppManagerAdapter) {
    instance.opAppManagerAdapter = opAppManagerAdapter;
  }

  public static void injectOpAppLauncher(TvChannelsPlayerActivity instance,
      OpAppLauncher opAppLauncher) {
    instance.opAppLauncher = opAppLauncher;
  }

  public static void injectParentalControlsRepository(
      TvChannelsPlayerActivity instance, ParentalControlsRepository parentalControlsRepository) {
    instance.parentalControlsRepository = parentalControlsRepository;
  }

  public static void injectMTimeProvider(
      TvChannelsPlayerActivity instance, TimeProvider mTimeProvider) {
    instance.mTimeProvider = mTimeProvider;
  }

  /**
   * Takes a plain EnablementRepository; which enablement it answers for depends on the instance
   * the caller passes, not on this method.
   */
  public static void injectMPersonalizationEventEnablementRepository(
      TvChannelsPlayerActivity instance,
      EnablementRepository mPersonalizationEventEnablementRepository) {
    instance.mPersonalizationEventEnablementRepository = mPersonalizationEventEnablementRepository;
  }

  /**
   * The personalization publisher and tracker factory are injected separately from the enablement
   * repository, so each must be supplied for the activity to have all three.
   */
  public static void injectMPersonalizationPlaybackPublisher(
      TvChannelsPlayerActivity instance,
      PersonalizationPlaybackPublisher mPersonalizationPlaybackPublisher) {
    instance.mPersonalizationPlaybackPublisher = mPersonalizationPlaybackPublisher;
  }

  public static void injectMPersonalizationPlaybackTrackerFactory(
      TvChannelsPlayerActivity instance,
      PersonalizationPlaybackTrackerFactory mPersonalizationPlaybackTrackerFactory) {
    instance.mPersonalizationPlaybackTrackerFactory = mPersonalizationPlaybackTrackerFactory;
  }

  /**
   * Like the other setters, this one returns nothing and can be called again later to swap in a
   * different LivePlaybackInfoDataSource.
   */
  public static void injectMLivePlaybackInfoDataSource(
      TvChannelsPlayerActivity instance,
      LivePlaybackInfoDataSource mLivePlaybackInfoDataSource) {
    instance.mLivePlaybackInfoDataSource = mLivePlaybackInfoDataSource;
  }
}

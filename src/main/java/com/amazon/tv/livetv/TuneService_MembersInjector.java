/*
 * Sets each TuneService dependency by writing it straight into a package-visible field, with one
 * static method per field. The methods keep no state and do no checks, so a null argument is
 * stored as it is and a second call overwrites the first. The caller decides which methods run and
 * in what order. The service must not read a field before its method has run.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import dagger.Lazy;

public final class TuneService_MembersInjector {
  public static void injectMLiveTvContentServiceClient(
      TuneService instance, LiveTvContentServiceClient mLiveTvContentServiceClient) {
    instance.mLiveTvContentServiceClient = mLiveTvContentServiceClient;
  }

  /**
   * Writes mMetricSource only; injectMLiveInputMetricSource takes the same type but fills the
   * separate mLiveInputMetricSource field, so both calls are needed for both fields to be set.
   */
  public static void injectMMetricSource(
      TuneService instance, LiveInputMetricSource mMetricSource) {
    instance.mMetricSource = mMetricSource;
  }

  public static void injectMCevicheMetrics(
      TuneService instance, CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }

  public static void injectMRecentUpdater(
      TuneService instance, RecentUpdater mRecentUpdater) {
    instance.mRecentUpdater = mRecentUpdater;
  }

  public static void injectMBaseModelAdapter(
      TuneService instance, BaseModelAdapter mBaseModelAdapter) {
    instance.mBaseModelAdapter = mBaseModelAdapter;
  }

  /**
   * Stores a dagger Lazy rather than the manager itself, so the RecordedProgramManager is not
   * obtained until the service calls get() on it.
   */
  public static void injectMRecordedProgramManager(
      TuneService instance, Lazy<RecordedProgramManager> mRecordedProgramManager) {
    instance.mRecordedProgramManager = mRecordedProgramManager;
  }

  /**
   * Also a Lazy, so the hidden-station use case is resolved when the service first calls get().
   */
  public static void injectMHiddenStationUseCase(
      TuneService instance, Lazy<HiddenStationUseCase> mHiddenStationUseCase) {
    instance.mHiddenStationUseCase = mHiddenStationUseCase;
  }

  public static void injectMMetricRepository(
      TuneService instance, MetricRepository mMetricRepository) {
    instance.mMetricRepository = mMetricRepository;
  }

  public static void injectMLiveInputMetricSource(
      TuneService instance, LiveInputMetricSource mLiveInputMetricSource) {
    instance.mLiveInputMetricSource = mLiveInputMetricSource;
  }

  public static void injectMGetMinimalStationForTune(
      TuneService instance, GetMinimalStationForTune mGetMinimalStationForTune) {
    instance.mGetMinimalStationForTune = mGetMinimalStationForTune;
  }

  /**
   * Takes PerfReporter directly, unlike the player activity's injector, which takes a Lazy of it.
   */
  public static void injectPerfReporter(TuneService instance, PerfReporter perfReporter) {
    instance.perfReporter = perfReporter;
  }

  /**
   * Replaces any Stopwatch already held in tuneServicePerfTimer; nothing here starts or resets it.
   */
  public static void injectTuneServicePerfTimer(TuneService instance, Stopwatch tuneServicePerfTimer) {
    instance.tuneServicePerfTimer = tuneServicePerfTimer;
  }

  /**
   * The op-app adapter and launcher are set by two separate calls, so one can be present without
   * the other.
   */
  public static void injectOpAppManagerAdapter(TuneService instance,
      OpAppManagerAdapter opAppManagerAdapter) {
    instance.opAppManagerAdapter = opAppManagerAdapter;
  }

  public static void injectOpAppLauncher(TuneService instance, OpAppLauncher opAppLauncher) {
    instance.opAppLauncher = opAppLauncher;
  }

  public static void injectForegroundActivityTracker(TuneService instance,
      ForegroundActivityTracker foregroundActivityTracker) {
    instance.foregroundActivityTracker = foregroundActivityTracker;
  }

  public static void injectForegroundPackageRetriever(TuneService instance,
      ForegroundPackageRetriever foregroundPackageRetriever) {
    instance.foregroundPackageRetriever = foregroundPackageRetriever;
  }
}

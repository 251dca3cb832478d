/*
 * Dagger members injector that fills eight fields of GuideWrapperActivity, with one static method
 * per field. Each method assigns the field directly, so those fields must be visible from this
 * package, and they remain unset until the matching method runs. Each method touches only its own
 * field, so the calls can run in any order.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.device.datasource.DeviceInfoDataSource;
import com.amazon.tv.livetv.guideintentdetails.GuideIntentInfoRepository;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;

public final class GuideWrapperActivity_MembersInjector {
  public static void injectMLiveTvContentServiceClient(GuideWrapperActivity instance,
      LiveTvContentServiceClient mLiveTvContentServiceClient) {
    // This is a plain assignment; calling the method again overwrites the field.
    instance.mLiveTvContentServiceClient = mLiveTvContentServiceClient;
  }

  public static void injectMFeatureEnablementProvider(GuideWrapperActivity instance,
      FeatureEnablementProvider mFeatureEnablementProvider) {
    instance.mFeatureEnablementProvider = mFeatureEnablementProvider;
  }

  public static void injectDataSource(GuideWrapperActivity instance,
      DeviceInfoDataSource dataSource) {
    // The method name follows the field name dataSource, which has no m prefix.
    instance.dataSource = dataSource;
  }

  public static void injectGuideIntentInfoRepository(GuideWrapperActivity instance,
      GuideIntentInfoRepository guideIntentInfoRepository) {
    instance.guideIntentInfoRepository = guideIntentInfoRepository;
  }

  public static void injectGuideLaunchPerfTimer(GuideWrapperActivity instance,
      Stopwatch guideLaunchPerfTimer) {
    instance.guideLaunchPerfTimer = guideLaunchPerfTimer;
  }

  public static void injectPerfReporter(GuideWrapperActivity instance,
      PerfReporter perfReporter) {
    instance.perfReporter = perfReporter;
  }

  public static void injectOpAppManagerAdapter(GuideWrapperActivity instance,
      OpAppManagerAdapter opAppManagerAdapter) {
    instance.opAppManagerAdapter = opAppManagerAdapter;
  }

  public static void injectOpAppLauncher(GuideWrapperActivity instance,
      OpAppLauncher opAppLauncher) {
    instance.opAppLauncher = opAppLauncher;
  }
}

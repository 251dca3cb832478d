/*
 * Sets three dependencies on an LdsEnablementSyncWorker that the worker does not receive through a
 * constructor, with one static method per field. Each method writes its field directly, so those
 * fields cannot be private, and none of them checks for null or depends on the others being
 * called.
 */
package com.amazon.livetv.livedeviceservice.shadowmode;

import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource;

public final class LdsEnablementSyncWorker_MembersInjector {
  public static void injectSharedPreferenceDataSource(LdsEnablementSyncWorker instance,
      SharedPreferenceDataSource sharedPreferenceDataSource) {
    instance.sharedPreferenceDataSource = sharedPreferenceDataSource;
  }

  public static void injectCopyUserCustomizationsUseCase(LdsEnablementSyncWorker instance,
      CopyUserCustomizationUseCase copyUserCustomizationsUseCase) {
    instance.copyUserCustomizationsUseCase = copyUserCustomizationsUseCase;
  }

  public static void injectShadowModeMetricsHelper(LdsEnablementSyncWorker instance,
      ShadowModeMetricsHelper shadowModeMetricsHelper) {
    instance.shadowModeMetricsHelper = shadowModeMetricsHelper;
  }
}

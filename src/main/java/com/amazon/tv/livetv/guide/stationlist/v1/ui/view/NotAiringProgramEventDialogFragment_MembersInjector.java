/*
 * Assigns the dialog's package-private mCevicheMetrics field, which onResume and onPause use for
 * screen tracking.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import com.amazon.tv.livetv.metrics.CevicheMetrics;

public final class NotAiringProgramEventDialogFragment_MembersInjector {
  public static void injectMCevicheMetrics(NotAiringProgramEventDialogFragment instance,
      CevicheMetrics mCevicheMetrics) {
    instance.mCevicheMetrics = mCevicheMetrics;
  }
}

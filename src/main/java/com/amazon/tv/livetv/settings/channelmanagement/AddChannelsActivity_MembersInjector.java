/*
 * Static setters that write an already-built CevicheMetrics, AddChannelsViewModel and
 * ActivityStarterWrapper straight into the matching fields of an AddChannelsActivity. Those fields
 * must be visible to this package, and each call replaces whatever value the field held before.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.tv.livetv.ActivityStarterWrapper;
import com.amazon.tv.livetv.metrics.CevicheMetrics;

public final class AddChannelsActivity_MembersInjector {
  public static void injectCevicheMetrics(AddChannelsActivity instance,
      CevicheMetrics cevicheMetrics) {
    instance.cevicheMetrics = cevicheMetrics;
  }

  public static void injectViewModel(AddChannelsActivity instance, AddChannelsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectMActivityStarterWrapper(AddChannelsActivity instance,
      ActivityStarterWrapper mActivityStarterWrapper) {
    instance.mActivityStarterWrapper = mActivityStarterWrapper;
  }
}

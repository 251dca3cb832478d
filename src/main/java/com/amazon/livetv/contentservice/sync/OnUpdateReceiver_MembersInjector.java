/*
 * Writes the given ProviderReportScheduler straight into an OnUpdateReceiver's
 * mProviderReportScheduler field, with no Lazy wrapper.
 */
package com.amazon.livetv.contentservice.sync;

public final class OnUpdateReceiver_MembersInjector {
  public static void injectMProviderReportScheduler(OnUpdateReceiver instance,
      ProviderReportScheduler mProviderReportScheduler) {
    instance.mProviderReportScheduler = mProviderReportScheduler;
  }
}

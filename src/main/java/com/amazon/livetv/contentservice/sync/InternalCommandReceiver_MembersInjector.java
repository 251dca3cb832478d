/*
 * Sets the Lazy scheduler field of an InternalCommandReceiver by writing it directly, so that
 * field must stay non-private.
 */
package com.amazon.livetv.contentservice.sync;

import dagger.Lazy;

public final class InternalCommandReceiver_MembersInjector {
  public static void injectProviderMetricsScheduler(InternalCommandReceiver instance,
      Lazy<ProviderReportScheduler> providerMetricsScheduler) {
    instance.providerMetricsScheduler = providerMetricsScheduler;
  }
}

/*
 * Sets SubscriptionChangeReceiver's package-visible syncScheduler field directly, with no null
 * check on either argument.
 */
package com.amazon.livetv.contentservice.sync;

public final class SubscriptionChangeReceiver_MembersInjector {
  public static void injectSyncScheduler(SubscriptionChangeReceiver instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}

/*
 * Two static setters write the endpoint client and the sync scheduler into the receiver's fields,
 * with no null check, replacing any earlier value.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

public final class LiveRoutingInfoChangedReceiver_MembersInjector {
  public static void injectMAmzEpgServiceClient(LiveRoutingInfoChangedReceiver instance,
      AmzEpgServiceClient mAmzEpgServiceClient) {
    instance.mAmzEpgServiceClient = mAmzEpgServiceClient;
  }

  public static void injectMSyncScheduler(LiveRoutingInfoChangedReceiver instance,
      SyncScheduler mSyncScheduler) {
    instance.mSyncScheduler = mSyncScheduler;
  }
}

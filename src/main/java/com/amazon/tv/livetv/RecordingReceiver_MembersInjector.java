/*
 * Assigns RecordingReceiver's injected mClient by writing the package-visible field directly,
 * which is why that field cannot be private.
 */
package com.amazon.tv.livetv;

import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;

public final class RecordingReceiver_MembersInjector {
  public static void injectMClient(RecordingReceiver instance, LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }
}

/*
 * Static setter that writes the injected content-service client straight into a base grid
 * fragment's package-private field.
 */
package com.amazon.tv.livetv.details.fragment;

import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;

public final class LiveTvDetailsBaseGridFragment_MembersInjector {
  public static void injectMClient(
      LiveTvDetailsBaseGridFragment instance, LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }
}

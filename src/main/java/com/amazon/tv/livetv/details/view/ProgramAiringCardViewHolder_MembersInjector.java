/*
 * Writes each injected dependency straight into the view holder's package-private fields, one
 * static method per field, which is why those three fields are not private.
 */
package com.amazon.tv.livetv.details.view;

import android.os.Handler;

import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dvrcontentservice.AmazonTvInputRecordingCapabilityManager;

public final class ProgramAiringCardViewHolder_MembersInjector {

  public static void injectMClient(ProgramAiringCardViewHolder instance, LiveTvContentServiceClient mClient) {
    instance.mClient = mClient;
  }

  public static void injectMTvInputRecordingCapabilityManager(ProgramAiringCardViewHolder instance, AmazonTvInputRecordingCapabilityManager mTvInputRecordingCapabilityManager) {
    instance.mTvInputRecordingCapabilityManager = mTvInputRecordingCapabilityManager;
  }

  /**
   * The handler must be set before onBind, which passes it to the content observers it creates.
   */
  public static void injectMDvrHandler(ProgramAiringCardViewHolder instance, Handler mDvrHandler) {
    instance.mDvrHandler = mDvrHandler;
  }
}

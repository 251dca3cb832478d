/*
 * Dagger members injector that stores the lazy ScheduleRecordingManager handle in the receiver's
 * package-visible field; the manager itself is not created here.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardschedule;

import dagger.Lazy;

public final class CancelRecordingReceiver_MembersInjector {
  public static void injectMScheduleRecordingManager(CancelRecordingReceiver instance,
      Lazy<ScheduleRecordingManager> mScheduleRecordingManager) {
    instance.mScheduleRecordingManager = mScheduleRecordingManager;
  }
}

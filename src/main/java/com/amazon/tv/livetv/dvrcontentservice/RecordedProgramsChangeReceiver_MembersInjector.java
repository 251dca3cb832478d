/*
 * Dagger members injector that assigns the receiver's package-visible mInvalidator field directly,
 * which is why that field can't be private.
 */
package com.amazon.tv.livetv.dvrcontentservice;

import com.amazon.livetv.contentservice.sync.Invalidator;

public final class RecordedProgramsChangeReceiver_MembersInjector {
  public static void injectMInvalidator(RecordedProgramsChangeReceiver instance,
      Invalidator mInvalidator) {
    instance.mInvalidator = mInvalidator;
  }
}

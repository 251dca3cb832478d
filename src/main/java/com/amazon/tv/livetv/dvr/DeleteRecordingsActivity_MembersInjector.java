/*
 * Writes the injected RecordedProgramManager straight into DeleteRecordingsActivity's field, so
 * that field must stay at least package-visible.
 */
package com.amazon.tv.livetv.dvr;

import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;

public final class DeleteRecordingsActivity_MembersInjector {
  public static void injectMRecordedProgramManager(DeleteRecordingsActivity instance,
      RecordedProgramManager mRecordedProgramManager) {
    instance.mRecordedProgramManager = mRecordedProgramManager;
  }
}

/*
 * Assigns the executor and the lazy preview programs sync that PreviewProgramsSyncService uses in
 * onStartJob. The fields are package-private so these static setters can write them directly.
 */
package com.amazon.livetv.contentservice.liveevent;

import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync;

import dagger.Lazy;

import java.util.concurrent.ExecutorService;

public final class PreviewProgramsSyncService_MembersInjector {
  public static void injectMPreviewProgramsSyncLazy(PreviewProgramsSyncService instance,
      Lazy<PreviewProgramsSync> mPreviewProgramsSyncLazy) {
    instance.mPreviewProgramsSyncLazy = mPreviewProgramsSyncLazy;
  }

  public static void injectMExecutor(PreviewProgramsSyncService instance, ExecutorService mExecutor) {
    instance.mExecutor = mExecutor;
  }
}

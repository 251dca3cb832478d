/*
 * Assigns the global sync helper into GlobalSyncReceiver's package-visible field.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.livedeviceservice.utility.LDSGlobalSyncHelper;

public final class GlobalSyncReceiver_MembersInjector {
  public static void injectLdsGlobalSyncHelper(GlobalSyncReceiver instance,
      LDSGlobalSyncHelper ldsGlobalSyncHelper) {
    instance.ldsGlobalSyncHelper = ldsGlobalSyncHelper;
  }
}

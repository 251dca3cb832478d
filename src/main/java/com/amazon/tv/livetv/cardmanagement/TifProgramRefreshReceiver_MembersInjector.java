/*
 * Assigns the injected Invalidator straight into the invalidator field of a
 * TifProgramRefreshReceiver instance.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.contentservice.sync.Invalidator;

public final class TifProgramRefreshReceiver_MembersInjector {
  public static void injectInvalidator(TifProgramRefreshReceiver instance,
      Invalidator invalidator) {
    instance.invalidator = invalidator;
  }
}

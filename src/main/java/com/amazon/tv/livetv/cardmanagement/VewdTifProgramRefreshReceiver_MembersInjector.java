/*
 * Sets the Invalidator dependency directly into the receiver's package-visible field for member
 * injection.
 */
package com.amazon.tv.livetv.cardmanagement;

import com.amazon.livetv.contentservice.sync.Invalidator;

public final class VewdTifProgramRefreshReceiver_MembersInjector {
  public static void injectInvalidator(VewdTifProgramRefreshReceiver instance,
      Invalidator invalidator) {
    instance.invalidator = invalidator;
  }
}

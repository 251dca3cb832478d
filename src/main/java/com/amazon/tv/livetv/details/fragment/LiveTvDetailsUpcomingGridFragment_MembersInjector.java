/*
 * Assigns a supplied Invalidator to the mInvalidator field of a LiveTvDetailsUpcomingGridFragment,
 * the field marked @Inject there.
 */
package com.amazon.tv.livetv.details.fragment;

import com.amazon.livetv.contentservice.sync.Invalidator;

public final class LiveTvDetailsUpcomingGridFragment_MembersInjector {
  public static void injectMInvalidator(
      LiveTvDetailsUpcomingGridFragment instance, Invalidator mInvalidator) {
    instance.mInvalidator = mInvalidator;
  }
}

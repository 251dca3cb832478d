/*
 * Static setters that store a Hub and an Invalidator into a ContentService's package-private
 * fields, which its binder methods later rely on.
 */
package com.amazon.livetv.contentservice;

import com.amazon.livetv.contentservice.resolver.Hub;
import com.amazon.livetv.contentservice.sync.Invalidator;

public final class ContentService_MembersInjector {
  public static void injectMInvalidator(ContentService instance, Invalidator mInvalidator) {
    instance.mInvalidator = mInvalidator;
  }

  public static void injectMHub(ContentService instance, Hub mHub) {
    instance.mHub = mHub;
  }
}

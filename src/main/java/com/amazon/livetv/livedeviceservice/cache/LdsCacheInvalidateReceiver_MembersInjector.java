/*
 * Injects the invalidator by direct assignment to the receiver's field, which therefore must be
 * visible within this package.
 */
package com.amazon.livetv.livedeviceservice.cache;

public final class LdsCacheInvalidateReceiver_MembersInjector {
  public static void injectInvalidator(LdsCacheInvalidateReceiver instance,
      LdsCacheInvalidator invalidator) {
    instance.invalidator = invalidator;
  }
}

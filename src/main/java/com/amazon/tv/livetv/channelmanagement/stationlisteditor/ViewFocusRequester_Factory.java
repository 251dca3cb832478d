/*
 * Supplies ViewFocusRequester objects. create returns one shared factory held lazily by a nested
 * holder class, while get and newInstance build a new ViewFocusRequester on every call.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import dagger.internal.Factory;

public final class ViewFocusRequester_Factory implements Factory<ViewFocusRequester> {
  @Override
  public ViewFocusRequester get() {
    return newInstance();
  }

  public static ViewFocusRequester_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewFocusRequester newInstance() {
    return new ViewFocusRequester();
  }

  private static final class InstanceHolder {
    private static final ViewFocusRequester_Factory INSTANCE = new ViewFocusRequester_Factory();
  }
}

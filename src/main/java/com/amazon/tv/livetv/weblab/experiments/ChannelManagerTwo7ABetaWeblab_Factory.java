/*
 * Dependency-free Dagger factory: create() returns the one shared factory, and get() delegates to
 * newInstance(), which makes a new ChannelManagerTwo7ABetaWeblab each time.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class ChannelManagerTwo7ABetaWeblab_Factory implements Factory<ChannelManagerTwo7ABetaWeblab> {
  @Override
  public ChannelManagerTwo7ABetaWeblab get() {
    return newInstance();
  }

  public static ChannelManagerTwo7ABetaWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelManagerTwo7ABetaWeblab newInstance() {
    return new ChannelManagerTwo7ABetaWeblab();
  }

  /**
   * The holder idiom defers building INSTANCE until create() first reads it, and class
   * initialization runs it only once.
   */
  private static final class InstanceHolder {
    private static final ChannelManagerTwo7ABetaWeblab_Factory INSTANCE = new ChannelManagerTwo7ABetaWeblab_Factory();
  }
}

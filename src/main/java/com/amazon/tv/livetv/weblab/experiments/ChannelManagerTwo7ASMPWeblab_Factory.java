/*
 * Dagger factory for ChannelManagerTwo7ASMPWeblab with no providers: create() returns one reused
 * factory, while get() and newInstance() build a new weblab per call.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class ChannelManagerTwo7ASMPWeblab_Factory implements Factory<ChannelManagerTwo7ASMPWeblab> {
  @Override
  public ChannelManagerTwo7ASMPWeblab get() {
    return newInstance();
  }

  public static ChannelManagerTwo7ASMPWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelManagerTwo7ASMPWeblab newInstance() {
    return new ChannelManagerTwo7ASMPWeblab();
  }

  /**
   * INSTANCE is built lazily, once, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final ChannelManagerTwo7ASMPWeblab_Factory INSTANCE = new ChannelManagerTwo7ASMPWeblab_Factory();
  }
}

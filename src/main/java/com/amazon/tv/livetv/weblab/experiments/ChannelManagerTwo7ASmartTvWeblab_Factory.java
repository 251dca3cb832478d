/*
 * Dagger factory for ChannelManagerTwo7ASmartTvWeblab; get() and newInstance() both build a new
 * instance on each call, with nothing to inject.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class ChannelManagerTwo7ASmartTvWeblab_Factory implements Factory<ChannelManagerTwo7ASmartTvWeblab> {
  @Override
  public ChannelManagerTwo7ASmartTvWeblab get() {
    return newInstance();
  }

  public static ChannelManagerTwo7ASmartTvWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelManagerTwo7ASmartTvWeblab newInstance() {
    return new ChannelManagerTwo7ASmartTvWeblab();
  }

  /**
   * The holder class is initialized on first use, so the single shared factory is built only when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final ChannelManagerTwo7ASmartTvWeblab_Factory INSTANCE = new ChannelManagerTwo7ASmartTvWeblab_Factory();
  }
}

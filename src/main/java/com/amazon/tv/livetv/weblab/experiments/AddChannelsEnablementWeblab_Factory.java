/*
 * Dagger factory with no dependencies: create() always hands out one shared factory, while get()
 * and newInstance() build a new AddChannelsEnablementWeblab on every call.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class AddChannelsEnablementWeblab_Factory implements Factory<AddChannelsEnablementWeblab> {
  @Override
  public AddChannelsEnablementWeblab get() {
    return newInstance();
  }

  public static AddChannelsEnablementWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddChannelsEnablementWeblab newInstance() {
    return new AddChannelsEnablementWeblab();
  }

  /**
   * This holder class is loaded on the first create(), so the shared factory is built lazily and
   * at most once.
   */
  private static final class InstanceHolder {
    private static final AddChannelsEnablementWeblab_Factory INSTANCE = new AddChannelsEnablementWeblab_Factory();
  }
}

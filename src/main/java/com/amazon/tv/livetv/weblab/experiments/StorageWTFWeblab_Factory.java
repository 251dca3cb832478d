/*
 * Dagger factory for StorageWTFWeblab; get() and newInstance() build a new instance on each call,
 * with nothing injected.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class StorageWTFWeblab_Factory implements Factory<StorageWTFWeblab> {
  @Override
  public StorageWTFWeblab get() {
    return newInstance();
  }

  public static StorageWTFWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StorageWTFWeblab newInstance() {
    return new StorageWTFWeblab();
  }

  /**
   * Loaded on first use, so create() always hands back this one factory.
   */
  private static final class InstanceHolder {
    private static final StorageWTFWeblab_Factory INSTANCE = new StorageWTFWeblab_Factory();
  }
}

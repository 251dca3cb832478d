/*
 * Supplies ParcelFileDescriptorWrapper objects, which need no dependencies. The factory has no
 * state, so create() returns one shared instance, while each get() still builds a new wrapper.
 */
package com.amazon.tv.livetv.cardmanagement;

import dagger.internal.Factory;

public final class ParcelFileDescriptorWrapper_Factory implements Factory<ParcelFileDescriptorWrapper> {
  @Override
  public ParcelFileDescriptorWrapper get() {
    return newInstance();
  }

  public static ParcelFileDescriptorWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParcelFileDescriptorWrapper newInstance() {
    return new ParcelFileDescriptorWrapper();
  }

  /**
   * The holder class creates the shared factory only when create() first touches it, and class
   * initialization makes that happen once across threads.
   */
  private static final class InstanceHolder {
    private static final ParcelFileDescriptorWrapper_Factory INSTANCE = new ParcelFileDescriptorWrapper_Factory();
  }
}

/*
 * Dagger factory that builds a new GuideFilterSMPWeblab on every get call, while create always
 * returns one shared factory held in a static holder class.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class GuideFilterSMPWeblab_Factory implements Factory<GuideFilterSMPWeblab> {
  @Override
  public GuideFilterSMPWeblab get() {
    return newInstance();
  }

  public static GuideFilterSMPWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuideFilterSMPWeblab newInstance() {
    return new GuideFilterSMPWeblab();
  }

  private static final class InstanceHolder {
    private static final GuideFilterSMPWeblab_Factory INSTANCE = new GuideFilterSMPWeblab_Factory();
  }
}

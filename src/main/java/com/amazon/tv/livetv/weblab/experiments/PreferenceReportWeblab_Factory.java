/*
 * Dagger factory for PreferenceReportWeblab; every get() or newInstance() call constructs a new
 * instance, with nothing injected.
 */
package com.amazon.tv.livetv.weblab.experiments;

import dagger.internal.Factory;

public final class PreferenceReportWeblab_Factory implements Factory<PreferenceReportWeblab> {
  @Override
  public PreferenceReportWeblab get() {
    return newInstance();
  }

  public static PreferenceReportWeblab_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PreferenceReportWeblab newInstance() {
    return new PreferenceReportWeblab();
  }

  /**
   * Initialized on first use, so the shared factory is built only when create() is first called.
   */
  private static final class InstanceHolder {
    private static final PreferenceReportWeblab_Factory INSTANCE = new PreferenceReportWeblab_Factory();
  }
}

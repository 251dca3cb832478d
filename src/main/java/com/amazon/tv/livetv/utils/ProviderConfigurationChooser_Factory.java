/*
 * Implements Dagger's Factory for ProviderConfigurationChooser, which is built with no
 * dependencies.
 */
package com.amazon.tv.livetv.utils;

import dagger.internal.Factory;

public final class ProviderConfigurationChooser_Factory implements Factory<ProviderConfigurationChooser> {
  @Override
  public ProviderConfigurationChooser get() {
    return newInstance();
  }

  public static ProviderConfigurationChooser_Factory create() {
    // Always returns the one shared factory from the holder class, which is created on first use;
    // get() still returns a new chooser each time.
    return InstanceHolder.INSTANCE;
  }

  public static ProviderConfigurationChooser newInstance() {
    return new ProviderConfigurationChooser();
  }

  private static final class InstanceHolder {
    private static final ProviderConfigurationChooser_Factory INSTANCE = new ProviderConfigurationChooser_Factory();
  }
}

/*
 * Dagger factory for DebugSettings: get() asks the provider for a Context and builds a new
 * DebugSettings on every call, with no caching in this class; newInstance() builds one straight
 * from a Context.
 */
package com.amazon.tv.livetv.debug;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettings_Factory implements Factory<DebugSettings> {
  private final Provider<Context> contextProvider;

  public DebugSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugSettings get() {
    return newInstance(contextProvider.get());
  }

  public static DebugSettings_Factory create(Provider<Context> contextProvider) {
    return new DebugSettings_Factory(contextProvider);
  }

  public static DebugSettings newInstance(Context context) {
    return new DebugSettings(context);
  }
}

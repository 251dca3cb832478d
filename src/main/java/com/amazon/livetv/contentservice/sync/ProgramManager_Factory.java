/*
 * Builds ProgramManager objects and wraps the hub provider in a fresh DoubleCheck.lazy for each
 * one. Every manager therefore fetches the hub from the provider at most once, on its first
 * lookup, and reuses that instance afterwards.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.resolver.Hub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramManager_Factory implements Factory<ProgramManager> {
  private final Provider<Hub> hubProvider;

  public ProgramManager_Factory(Provider<Hub> hubProvider) {
    this.hubProvider = hubProvider;
  }

  @Override
  public ProgramManager get() {
    return newInstance(DoubleCheck.lazy(hubProvider));
  }

  public static ProgramManager_Factory create(Provider<Hub> hubProvider) {
    return new ProgramManager_Factory(hubProvider);
  }

  public static ProgramManager newInstance(Lazy<Hub> hub) {
    return new ProgramManager(hub);
  }
}

/*
 * Dagger factory that builds an AmbientHubImpl around a Hub. get pulls a Hub from its provider at
 * call time, not at construction, and each call creates a new AmbientHubImpl through newInstance.
 */
package com.amazon.livetv.contentservice.ambient;

import com.amazon.livetv.contentservice.resolver.Hub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbientHubImpl_Factory implements Factory<AmbientHubImpl> {
  private final Provider<Hub> hubProvider;

  public AmbientHubImpl_Factory(Provider<Hub> hubProvider) {
    this.hubProvider = hubProvider;
  }

  @Override
  public AmbientHubImpl get() {
    return newInstance(hubProvider.get());
  }

  public static AmbientHubImpl_Factory create(Provider<Hub> hubProvider) {
    return new AmbientHubImpl_Factory(hubProvider);
  }

  public static AmbientHubImpl newInstance(Hub hub) {
    return new AmbientHubImpl(hub);
  }
}

/*
 * Builds KeyboardInputSupportMixinImpl objects for Dagger: get() resolves the stored Resources
 * provider and passes the result to newInstance, which only calls the constructor.
 */
package com.amazon.tv.livetv.channelmanagement.mixins;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardInputSupportMixinImpl_Factory implements Factory<KeyboardInputSupportMixinImpl> {
  private final Provider<Resources> resourcesProvider;

  public KeyboardInputSupportMixinImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public KeyboardInputSupportMixinImpl get() {
    // Nothing is cached here, so each call creates a new mixin; any reuse of Resources comes from
    // the provider itself.
    return newInstance(resourcesProvider.get());
  }

  public static KeyboardInputSupportMixinImpl_Factory create(
      Provider<Resources> resourcesProvider) {
    return new KeyboardInputSupportMixinImpl_Factory(resourcesProvider);
  }

  public static KeyboardInputSupportMixinImpl newInstance(Resources resources) {
    return new KeyboardInputSupportMixinImpl(resources);
  }
}

/*
 * Builds ErrorMessageSupportMixinImpl objects for Dagger from one injected Resources provider;
 * get() resolves the provider and hands the result to newInstance, which only calls the
 * constructor.
 */
package com.amazon.tv.livetv.channelmanagement.mixins;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorMessageSupportMixinImpl_Factory implements Factory<ErrorMessageSupportMixinImpl> {
  private final Provider<Resources> resourcesProvider;

  public ErrorMessageSupportMixinImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ErrorMessageSupportMixinImpl get() {
    // The provider is asked again on every call, so each new mixin gets whatever Resources the
    // provider yields at that moment.
    return newInstance(resourcesProvider.get());
  }

  public static ErrorMessageSupportMixinImpl_Factory create(
      Provider<Resources> resourcesProvider) {
    return new ErrorMessageSupportMixinImpl_Factory(resourcesProvider);
  }

  public static ErrorMessageSupportMixinImpl newInstance(Resources resources) {
    return new ErrorMessageSupportMixinImpl(resources);
  }
}

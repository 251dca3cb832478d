/*
 * Adapts LivePreviewUI_Factory to the LivePreviewUIFactory interface: create takes the binding
 * chosen at run time and forwards it, while the delegate supplies the remaining injected
 * constructor arguments.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview;

import com.amazon.tv.livetv.databinding.LivePreviewBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LivePreviewUIFactory_Impl implements LivePreviewUIFactory {
  private final LivePreviewUI_Factory delegateFactory;

  LivePreviewUIFactory_Impl(LivePreviewUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LivePreviewUI create(LivePreviewBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<LivePreviewUIFactory> create(LivePreviewUI_Factory delegateFactory) {
    // Wraps one adapter in a provider that hands back that same adapter on every request.
    return InstanceFactory.create(new LivePreviewUIFactory_Impl(delegateFactory));
  }
}

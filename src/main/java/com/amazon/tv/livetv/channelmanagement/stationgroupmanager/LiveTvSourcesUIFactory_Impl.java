/*
 * Implements LiveTvSourcesUIFactory by handing each create call to LiveTvSourcesUI_Factory, so the
 * caller supplies only the layout binding while the adapter and view model come from that
 * factory's providers.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager;

import com.amazon.tv.livetv.databinding.ChannelManagementLiveTvSourcesLayoutBinding;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LiveTvSourcesUIFactory_Impl implements LiveTvSourcesUIFactory {
  private final LiveTvSourcesUI_Factory delegateFactory;

  LiveTvSourcesUIFactory_Impl(LiveTvSourcesUI_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LiveTvSourcesUI create(ChannelManagementLiveTvSourcesLayoutBinding binding) {
    return delegateFactory.get(binding);
  }

  public static Provider<LiveTvSourcesUIFactory> create(LiveTvSourcesUI_Factory delegateFactory) {
    // Every call on the returned provider yields this same wrapper object.
    return InstanceFactory.create(new LiveTvSourcesUIFactory_Impl(delegateFactory));
  }
}

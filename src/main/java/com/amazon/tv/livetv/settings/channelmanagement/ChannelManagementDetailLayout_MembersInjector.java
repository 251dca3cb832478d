/*
 * Stores a dagger Lazy of ProviderManager in a ChannelManagementDetailLayout's providerManager
 * field, so the manager is created only when the layout first calls get.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import com.amazon.livetv.contentservice.provider.ProviderManager;

import dagger.Lazy;

public final class ChannelManagementDetailLayout_MembersInjector {
  public static void injectProviderManager(ChannelManagementDetailLayout instance,
      Lazy<ProviderManager> providerManager) {
    instance.providerManager = providerManager;
  }
}

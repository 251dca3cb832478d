/*
 * Static helpers that assign the channel cache and enablement repository straight into
 * FavoriteManagementActivity's package-visible fields, one setter per field, for use by dependency
 * injection.
 */
package com.amazon.tv.livetv.feature_manage_favorites;

import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.weblab.EnablementRepository;

public final class FavoriteManagementActivity_MembersInjector {
  public static void injectMSettingsChannelCache(FavoriteManagementActivity instance,
      SettingsChannelCache mSettingsChannelCache) {
    instance.mSettingsChannelCache = mSettingsChannelCache;
  }

  public static void injectMChannelManagerEnablementRepository(FavoriteManagementActivity instance,
      EnablementRepository mChannelManagerEnablementRepository) {
    instance.mChannelManagerEnablementRepository = mChannelManagerEnablementRepository;
  }
}

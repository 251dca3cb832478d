/*
 * Provides two static setters that write an export activity's settings channel cache and export
 * use case straight into its fields, so they need package access and an already constructed
 * activity.
 */
package com.amazon.tv.livetv.feature_export_channels;

import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;

public final class ChannelListExportActivity_MembersInjector {
  public static void injectSettingsChannelCache(ChannelListExportActivity instance,
      SettingsChannelCache settingsChannelCache) {
    instance.settingsChannelCache = settingsChannelCache;
  }

  public static void injectExportStationListUseCase(ChannelListExportActivity instance,
      ExportStationListUseCase exportStationListUseCase) {
    instance.exportStationListUseCase = exportStationListUseCase;
  }
}

/*
 * Writes the settings channel cache and the export use case directly into a
 * ChannelListExportActivity's fields; each setter overwrites any earlier value and checks nothing.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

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

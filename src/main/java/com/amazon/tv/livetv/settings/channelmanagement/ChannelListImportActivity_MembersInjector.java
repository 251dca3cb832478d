/*
 * Writes the import use case directly into a ChannelListImportActivity's field, without checking
 * for null.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

public final class ChannelListImportActivity_MembersInjector {
  public static void injectImportStationListUseCase(ChannelListImportActivity instance,
      ImportStationListUseCase importStationListUseCase) {
    instance.importStationListUseCase = importStationListUseCase;
  }
}

/*
 * Holds one static setter that writes the import use case straight into an import activity's
 * package-visible field.
 */
package com.amazon.tv.livetv.feature_import_channels;

public final class ChannelListImportActivity_MembersInjector {
  public static void injectImportStationListUseCase(ChannelListImportActivity instance,
      ImportStationListUseCase importStationListUseCase) {
    instance.importStationListUseCase = importStationListUseCase;
  }
}

/*
 * A single static setter stores an import use case into a ChannelListImportActivityV2 field;
 * nothing is checked, so a null argument is stored unchanged.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ImportStationListUseCaseV2;

public final class ChannelListImportActivityV2_MembersInjector {
  public static void injectImportStationListUseCase(ChannelListImportActivityV2 instance,
      ImportStationListUseCaseV2 importStationListUseCase) {
    instance.importStationListUseCase = importStationListUseCase;
  }
}

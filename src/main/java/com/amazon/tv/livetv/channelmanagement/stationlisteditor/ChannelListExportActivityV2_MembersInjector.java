/*
 * Static setters that store an export use case and a write-back repository into fields of a
 * ChannelListExportActivityV2 instance, one field per method. Neither setter reads the other's
 * field, so callers may run them in either order.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor;

import com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu.ExportStationListUseCaseV2;
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.data.LiveStationsWriteBackRepository;

public final class ChannelListExportActivityV2_MembersInjector {
  public static void injectExportStationListUseCase(ChannelListExportActivityV2 instance,
      ExportStationListUseCaseV2 exportStationListUseCase) {
    instance.exportStationListUseCase = exportStationListUseCase;
  }

  public static void injectStationListRepository(ChannelListExportActivityV2 instance,
      LiveStationsWriteBackRepository stationListRepository) {
    instance.stationListRepository = stationListRepository;
  }
}

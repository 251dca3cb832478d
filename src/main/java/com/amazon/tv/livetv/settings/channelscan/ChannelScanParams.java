package com.amazon.tv.livetv.settings.channelscan;

import amazon.media.tv.ScanProtocol;
import amazon.media.tv.ScanType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/** POJO for channel scan start parameters. */
@AllArgsConstructor
@Builder
@Data
@Accessors(prefix = "m")
public class ChannelScanParams {

  /**
   * The m prefix is stripped from generated accessors and builder methods, giving
   * getScanProtocol() and scanProtocol().
   */
  private final ScanProtocol mScanProtocol;
  private final ScanType mScanType;
}

/*
 * Turns a TIF over-the-air station into an EPG OTA station identifier, and returns null for
 * stations that have no channel number or are not over-the-air.
 */
package com.amazon.livetv.contentservice.utils;

import com.amazon.livetv.contentservice.sync.TifStation;
import com.amazon.livetv.contentservice.sync.TifStationFilter;
import com.amazon.livetv.contentservice.sync.svc.model.EpgOtaStationIdentifierV1;

import java.util.regex.Matcher;

public class ServiceUtils {
  public static EpgOtaStationIdentifierV1 buildOtaIdentifier(TifStation station) {
    // This check runs before the OTA test and calls isEmpty, so getNumber must not return null
    // here.
    if(station.getNumber().isEmpty()) {
      return null;
    }
    if(!TifStationFilter.isOtaStation(station)) {
      return null;
    }
    String channelMajor;
    String channelMinor;
    // When the major/minor pattern finds a match, its first two groups become the major and minor
    // strings; otherwise the whole number is the major and the minor stays null.
    Matcher matcher = StationNumberUtil.CHN_NUM_PATTERN_MAJOR_MINOR.matcher(station.getNumber());
    if(matcher.find()) {
      channelMajor = matcher.group(1);
      channelMinor = matcher.group(2);
    } else {
      channelMajor = station.getNumber();
      channelMinor = null;
    }
    return EpgOtaStationIdentifierV1
        .builder()
        .tsid((int) station.getTsid())
        .virtualChannelMajorString(channelMajor)
        .virtualChannelMinorString(channelMinor)
        .channelType(station.getChannelType())
        .broadcastedName(station.getName())
        .originalNetworkId(station.getOriginalNetworkId())
        .serviceId(station.getServiceId())
        .channelServiceType(station.getServiceType())
        .build();
  }
}

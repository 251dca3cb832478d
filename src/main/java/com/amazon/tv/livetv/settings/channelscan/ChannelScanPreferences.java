package com.amazon.tv.livetv.settings.channelscan;

import amazon.media.tv.ScanProtocol;
import amazon.media.tv.ScanType;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper class to manage persistence of channel scanning start parameters as the desired value.
 */
public class ChannelScanPreferences {

  private final SharedPreferences mSharedPreferences;

  /**
   * This lock orders reads and writes on this instance only. Other instances over the same
   * preference file do not share it.
   */
  private final Object $lock = new Object[0];

  public ChannelScanPreferences(Context context) {
    mSharedPreferences = context.getSharedPreferences("channelScanPreference", Context.MODE_PRIVATE);
  }

  /**
   * Returns the preferred channel scan params.
   *
   * @return channel scanning params.
   */
  public ChannelScanParams getPreferredChannelScanParams() {
    synchronized ($lock) {
      // With nothing stored, the defaults are AIR and DTV. A stored name that is no longer an enum
      // constant makes valueOf throw.
      return ChannelScanParams.builder()
          .scanProtocol(
              ScanProtocol.valueOf(
                  mSharedPreferences.getString("scanProtocol", ScanProtocol.AIR.name())))
          .scanType(
              ScanType.valueOf(mSharedPreferences.getString("scanType", ScanType.DTV.name())))
          .build();
    }
  }

  /**
   * Updates the preferred channel scan params.
   *
   * @param channelScanParams the new desired channel scan params
   */
  public void updatePreferredChannelScanParams(ChannelScanParams channelScanParams) {
    synchronized ($lock) {
      // Both keys go in one edit, so they are applied together. apply() updates memory at once and
      // writes to disk later.
      mSharedPreferences
          .edit()
          .putString("scanProtocol", channelScanParams.getScanProtocol().name())
          .putString("scanType", channelScanParams.getScanType().name())
          .apply();
    }
  }
}

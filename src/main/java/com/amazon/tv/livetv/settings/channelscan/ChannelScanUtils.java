/*
 * Finds an input id to scan when the caller supplies none. It picks an allowlist by SDK level and
 * maps each installed non-passthrough TV input by its service package name. It then returns the id
 * of the first allowlist package found in that map. Allowlist order sets priority.
 */
package com.amazon.tv.livetv.settings.channelscan;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Build;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;

/** Channel scanning related static utility methods */
public class ChannelScanUtils {

  /**
   * Used below SDK 30; earlier entries win over later ones.
   */
  private static final ImmutableList<String> TIS_PACKAGE_ALLOWLIST_FOS_6_FOS_7 =
      ImmutableList.of(
          "com.droidlogic.tvinput",
          "com.mediatek.tvinput",
          "com.vewd.core.tis",
          "com.mstar.android.tv.inputservice",
          "com.amazon.tv.sampletvinput");

  private static final ImmutableList<String> TIS_PACKAGE_ALLOWLIST_FOS_8 =
      ImmutableList.of(
          "com.droidlogic.tvinput",
          "com.vewd.core.tis",
          "com.panasonic.dtv.tis",
          "com.mediatek.dtv.tvinput.atsctuner",
          "com.mediatek.tis",
          "com.amazon.tv.sampletvinput");

  private static final ImmutableList<String> TIS_PACKAGE_ALLOWLIST_AOSP_14 =
      ImmutableList.of(
          "com.mediatek.dtv.tvinput.dvbtuner",
          "com.mediatek.dtv.tvinput.atsctuner",
          "com.droidlogic.dtvkit.inputsource",
          "com.amazon.tv.sampletvinput");

  /**
   * Finds default input id for scanning among allow list of TISes.
   *
   * @param context TIS query context
   * @return first found allowed tis input id or null if none are available.
   */
  public static String getDefaultInputId(Context context) {
    ImmutableList<String> tisAllowList = getTisPackageAllowList();
    TvInputManager manager =
        (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);

    // Keyed by package name: if one package exposes several inputs, the last one listed replaces
    // the earlier ones.
    Map<String, TvInputInfo> inputIdToInfoMap = new HashMap<>();
    for (TvInputInfo info : manager.getTvInputList()) {
      ServiceInfo serviceInfo = info.getServiceInfo();
      // Passthrough inputs are hardware inputs and are skipped, so only tuner services can be
      // chosen.
      if (!info.isPassthroughInput()) {
        inputIdToInfoMap.put(serviceInfo.packageName, info);
      }
    }

    // On SDK 30, if both com.droidlogic.tvinput and com.amazon.tv.sampletvinput are installed,
    // droidlogic is returned because it comes first.
    for (String allowedTis : tisAllowList) {
      if (inputIdToInfoMap.containsKey(allowedTis)) {
        return inputIdToInfoMap.get(allowedTis).getId();
      }
    }

    // A null here makes ChannelScanActivity throw IllegalStateException.
    return null;
  }

  private static ImmutableList<String> getTisPackageAllowList() {
    // SDK 34 and up uses the AOSP 14 list, 30 to 33 uses the FOS 8 list, and anything lower uses
    // the FOS 6/7 list; SDK 31, for example, gets the FOS 8 list.
    if (Build.VERSION.SDK_INT >= 34) {
      return TIS_PACKAGE_ALLOWLIST_AOSP_14;
    }
    if (Build.VERSION.SDK_INT >= 30) {
      return TIS_PACKAGE_ALLOWLIST_FOS_8;
    }
    return TIS_PACKAGE_ALLOWLIST_FOS_6_FOS_7;
  }
}

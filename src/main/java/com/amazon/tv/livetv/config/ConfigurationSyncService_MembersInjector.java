/*
 * Member-injection helpers for ConfigurationSyncService: each static method writes one dependency
 * straight into the matching field of an already constructed instance, so those fields must be
 * reachable from this package.
 */
package com.amazon.tv.livetv.config;

import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper;

public final class ConfigurationSyncService_MembersInjector {
  public static void injectArcusConfigSyncScheduler(ConfigurationSyncService instance,
      ArcusConfigSyncScheduler arcusConfigSyncScheduler) {
    instance.arcusConfigSyncScheduler = arcusConfigSyncScheduler;
  }

  public static void injectNotifyLdsStationChangeHelper(ConfigurationSyncService instance,
      NotifyLdsStationChangeHelper notifyLdsStationChangeHelper) {
    instance.notifyLdsStationChangeHelper = notifyLdsStationChangeHelper;
  }
}

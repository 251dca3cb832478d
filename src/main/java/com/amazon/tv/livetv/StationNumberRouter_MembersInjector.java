/*
 * Field-injection helpers that assign a StationNumberRouter's foreground activity tracker and
 * minimal-station lookup straight to its fields. Each method sets exactly one field.
 */
package com.amazon.tv.livetv;

public final class StationNumberRouter_MembersInjector {
  public static void injectForegroundActivityTracker(StationNumberRouter instance,
      ForegroundActivityTracker foregroundActivityTracker) {
    instance.foregroundActivityTracker = foregroundActivityTracker;
  }

  public static void injectMGetMinimalStationForTune(StationNumberRouter instance,
      GetMinimalStationForTune mGetMinimalStationForTune) {
    instance.mGetMinimalStationForTune = mGetMinimalStationForTune;
  }
}

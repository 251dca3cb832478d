/*
 * Assigns the use case to the useCase field of an already built HideOrDeleteStationReceiver, so
 * that field must be visible in this package.
 */
package com.amazon.tv.livetv.channelmanagement;

public final class HideOrDeleteStationReceiver_MembersInjector {
  public static void injectUseCase(HideOrDeleteStationReceiver instance,
      HideOrDeleteStationFromBroadcastRequestUseCase useCase) {
    instance.useCase = useCase;
  }
}

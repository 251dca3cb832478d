/*
 * Field-injection helper that sets a StationNumberRoutingService's station number router directly
 * on its field.
 */
package com.amazon.tv.livetv;

public final class StationNumberRoutingService_MembersInjector {
  public static void injectStationNumberRouter(StationNumberRoutingService instance,
      StationNumberRouter stationNumberRouter) {
    instance.stationNumberRouter = stationNumberRouter;
  }
}

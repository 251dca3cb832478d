/*
 * Supplies StationListSyncOdotClient objects from three providers: the uploader, the KarmaManager
 * and the StationListAdapter that converts stations into upload requests. get resolves all three
 * and hands them to newInstance, which calls the constructor. create wraps the providers in a new
 * factory.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.stationlist.StationListUploader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationListSyncOdotClient_Factory implements Factory<StationListSyncOdotClient> {
  private final Provider<StationListUploader> stationListUploaderProvider;

  private final Provider<KarmaManager> karmaManagerProvider;

  private final Provider<StationListAdapter> stationListAdapterProvider;

  /**
   * Stores the providers unresolved, so the uploader and manager are created only when a client is
   * first requested.
   */
  public StationListSyncOdotClient_Factory(
      Provider<StationListUploader> stationListUploaderProvider,
      Provider<KarmaManager> karmaManagerProvider,
      Provider<StationListAdapter> stationListAdapterProvider) {
    this.stationListUploaderProvider = stationListUploaderProvider;
    this.karmaManagerProvider = karmaManagerProvider;
    this.stationListAdapterProvider = stationListAdapterProvider;
  }

  @Override
  public StationListSyncOdotClient get() {
    // The three arguments must stay in constructor order. Each call builds a new client, while
    // sharing of the dependencies depends on the providers' scoping.
    return newInstance(
        stationListUploaderProvider.get(), karmaManagerProvider.get(), stationListAdapterProvider.get());
  }

  public static StationListSyncOdotClient_Factory create(
      Provider<StationListUploader> stationListUploaderProvider,
      Provider<KarmaManager> karmaManagerProvider,
      Provider<StationListAdapter> stationListAdapterProvider) {
    return new StationListSyncOdotClient_Factory(
        stationListUploaderProvider, karmaManagerProvider, stationListAdapterProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies.
   */
  public static StationListSyncOdotClient newInstance(StationListUploader stationListUploader,
      KarmaManager karmaManager, StationListAdapter stationListAdapter) {
    return new StationListSyncOdotClient(stationListUploader, karmaManager, stationListAdapter);
  }
}

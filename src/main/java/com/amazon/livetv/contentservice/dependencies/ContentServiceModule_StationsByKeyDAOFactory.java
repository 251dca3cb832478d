/*
 * Provides the StationsByKeyDao by asking ContentServiceModule.stationsByKeyDAO to derive it from
 * the GordonDatabase that the provider supplies.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.db.GordonDatabase;
import com.amazon.livetv.contentservice.db.dao.StationsByKeyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_StationsByKeyDAOFactory implements Factory<StationsByKeyDao> {
  // Shares its input type with the PublishedAlexaCapabilitiesDao factory, so both DAOs come from
  // whichever GordonDatabase instance the component provides.
  private final Provider<GordonDatabase> gordonDatabaseProvider;

  public ContentServiceModule_StationsByKeyDAOFactory(Provider<GordonDatabase> gordonDatabaseProvider) {
    this.gordonDatabaseProvider = gordonDatabaseProvider;
  }

  @Override
  public StationsByKeyDao get() {
    return stationsByKeyDAO(gordonDatabaseProvider.get());
  }

  public static ContentServiceModule_StationsByKeyDAOFactory create(Provider<GordonDatabase> gordonDatabaseProvider) {
    return new ContentServiceModule_StationsByKeyDAOFactory(gordonDatabaseProvider);
  }

  // The method name keeps the DAO spelling of the module method it calls, unlike the
  // StationsByKeyDao type.
  public static StationsByKeyDao stationsByKeyDAO(GordonDatabase gordonDatabase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.stationsByKeyDAO(gordonDatabase));
  }
}

/*
 * Obtains a PublishedAlexaCapabilitiesDao for Dagger by passing the GordonDatabase resolved
 * through the injected provider to ContentServiceModule.publishedAlexaCapabilitiesDao.
 */
package com.amazon.livetv.contentservice.dependencies;

import com.amazon.livetv.contentservice.capability.PublishedAlexaCapabilitiesDao;
import com.amazon.livetv.contentservice.db.GordonDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory implements Factory<PublishedAlexaCapabilitiesDao> {
  // The database is the only input, and the DAO itself comes from the module method, not from this
  // class.
  private final Provider<GordonDatabase> gordonDatabaseProvider;

  public ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory(Provider<GordonDatabase> gordonDatabaseProvider) {
    this.gordonDatabaseProvider = gordonDatabaseProvider;
  }

  @Override
  public PublishedAlexaCapabilitiesDao get() {
    // The database provider is queried on every call, and the module method then derives the DAO
    // from that instance. A null DAO raises a NullPointerException instead of being injected.
    return publishedAlexaCapabilitiesDao(gordonDatabaseProvider.get());
  }

  public static ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory create(Provider<GordonDatabase> gordonDatabaseProvider) {
    return new ContentServiceModule_PublishedAlexaCapabilitiesDaoFactory(gordonDatabaseProvider);
  }

  public static PublishedAlexaCapabilitiesDao publishedAlexaCapabilitiesDao(GordonDatabase gordonDatabase) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.publishedAlexaCapabilitiesDao(gordonDatabase));
  }
}

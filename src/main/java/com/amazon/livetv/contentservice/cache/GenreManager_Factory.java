/*
 * Supplies GenreManager to Dagger from a configuration manager and an EPG genre translator. Each
 * get() builds a new manager through newInstance(). Every manager built this way reads its genre
 * rows and registers itself on the default EventBus while it is being constructed.
 */
package com.amazon.livetv.contentservice.cache;

import com.amazon.livetv.contentservice.sync.svc.EpgGenreTranslator;
import com.amazon.tv.livetv.config.ConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreManager_Factory implements Factory<GenreManager> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<EpgGenreTranslator> epgGenreTranslatorProvider;

  public GenreManager_Factory(Provider<ConfigurationManager> configurationManagerProvider, Provider<EpgGenreTranslator> epgGenreTranslatorProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.epgGenreTranslatorProvider = epgGenreTranslatorProvider;
  }

  @Override
  public GenreManager get() {
    // The configuration manager is used immediately, because the GenreManager constructor reads
    // the genres from it before returning.
    return newInstance(configurationManagerProvider.get(), epgGenreTranslatorProvider.get());
  }

  public static GenreManager_Factory create(Provider<ConfigurationManager> configurationManagerProvider, Provider<EpgGenreTranslator> epgGenreTranslatorProvider) {
    return new GenreManager_Factory(configurationManagerProvider, epgGenreTranslatorProvider);
  }

  public static GenreManager newInstance(ConfigurationManager configurationManager, EpgGenreTranslator epgGenreTranslator) {
    return new GenreManager(configurationManager, epgGenreTranslator);
  }
}

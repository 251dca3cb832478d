/*
 * Provides TifPreviewProgramLoader instances for Dagger from three injected providers. Each get
 * call asks every provider for a current value and builds a new loader through newInstance, so no
 * loader is cached here.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import com.amazon.livetv.contentservice.liveevent.repository.TifPreviewProgramRepository;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TifPreviewProgramLoader_Factory implements Factory<TifPreviewProgramLoader> {
  private final Provider<TifPreviewProgramRepository> tifPreviewProgramRepositoryProvider;

  private final Provider<ObjectMapper> jsonMapperProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  public TifPreviewProgramLoader_Factory(
      Provider<TifPreviewProgramRepository> tifPreviewProgramRepositoryProvider,
      Provider<ObjectMapper> jsonMapperProvider, Provider<WtfWrapper> wtfWrapperProvider) {
    this.tifPreviewProgramRepositoryProvider = tifPreviewProgramRepositoryProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
  }

  @Override
  public TifPreviewProgramLoader get() {
    // Providers are asked in the constructor's argument order, and a new loader is returned on
    // every call.
    return newInstance(tifPreviewProgramRepositoryProvider.get(), jsonMapperProvider.get(), wtfWrapperProvider.get());
  }

  /**
   * Static entry point for wiring the factory without calling the constructor directly.
   */
  public static TifPreviewProgramLoader_Factory create(
      Provider<TifPreviewProgramRepository> tifPreviewProgramRepositoryProvider,
      Provider<ObjectMapper> jsonMapperProvider, Provider<WtfWrapper> wtfWrapperProvider) {
    return new TifPreviewProgramLoader_Factory(tifPreviewProgramRepositoryProvider, jsonMapperProvider, wtfWrapperProvider);
  }

  /**
   * Builds a loader directly from ready values, bypassing the providers; get also delegates here.
   */
  public static TifPreviewProgramLoader newInstance(
      TifPreviewProgramRepository tifPreviewProgramRepository, ObjectMapper jsonMapper,
      WtfWrapper wtfWrapper) {
    return new TifPreviewProgramLoader(tifPreviewProgramRepository, jsonMapper, wtfWrapper);
  }
}

/*
 * Dagger factory that builds a LiveEventRegistry from a PreviewProgramDao, either by pulling the
 * DAO from the injected provider in get or by taking one directly in newInstance.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveEventRegistry_Factory implements Factory<LiveEventRegistry> {
  private final Provider<PreviewProgramDao> previewProgramDaoProvider;

  public LiveEventRegistry_Factory(Provider<PreviewProgramDao> previewProgramDaoProvider) {
    this.previewProgramDaoProvider = previewProgramDaoProvider;
  }

  @Override
  public LiveEventRegistry get() {
    // Asks the provider for a DAO on each call and builds a new registry each time; this factory
    // caches nothing.
    return newInstance(previewProgramDaoProvider.get());
  }

  public static LiveEventRegistry_Factory create(Provider<PreviewProgramDao> previewProgramDaoProvider) {
    return new LiveEventRegistry_Factory(previewProgramDaoProvider);
  }

  public static LiveEventRegistry newInstance(PreviewProgramDao previewProgramDao) {
    return new LiveEventRegistry(previewProgramDao);
  }
}

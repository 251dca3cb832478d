/*
 * Dagger factory that makes a new LiveEventDbUpdater on each get(), using the PreviewProgramDao
 * its Provider yields at that moment. create builds the factory, and newInstance builds an updater
 * directly from a DAO.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveEventDbUpdater_Factory implements Factory<LiveEventDbUpdater> {
  private final Provider<PreviewProgramDao> previewProgramDaoProvider;

  public LiveEventDbUpdater_Factory(Provider<PreviewProgramDao> previewProgramDaoProvider) {
    this.previewProgramDaoProvider = previewProgramDaoProvider;
  }

  @Override
  public LiveEventDbUpdater get() {
    return newInstance(previewProgramDaoProvider.get());
  }

  public static LiveEventDbUpdater_Factory create(
      Provider<PreviewProgramDao> previewProgramDaoProvider) {
    return new LiveEventDbUpdater_Factory(previewProgramDaoProvider);
  }

  public static LiveEventDbUpdater newInstance(PreviewProgramDao previewProgramDao) {
    return new LiveEventDbUpdater(previewProgramDao);
  }
}

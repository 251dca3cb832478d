/*
 * Builds RankStationGroupUseCaseImpl objects from a single provider of the write-back repository.
 * create wraps that provider, and get pulls a repository from it and hands it to newInstance,
 * which is the one place in this class that calls the use case's constructor.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.list;

import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.data.LiveTvSourcesWriteBackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankStationGroupUseCaseImpl_Factory implements Factory<RankStationGroupUseCaseImpl> {
  private final Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider;

  public RankStationGroupUseCaseImpl_Factory(
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider) {
    this.liveTvSourcesWriteBackRepositoryProvider = liveTvSourcesWriteBackRepositoryProvider;
  }

  @Override
  public RankStationGroupUseCaseImpl get() {
    // The provider is asked again on every call, so whether two use cases share a repository
    // depends only on how that provider was bound.
    return newInstance(liveTvSourcesWriteBackRepositoryProvider.get());
  }

  public static RankStationGroupUseCaseImpl_Factory create(
      Provider<LiveTvSourcesWriteBackRepository> liveTvSourcesWriteBackRepositoryProvider) {
    return new RankStationGroupUseCaseImpl_Factory(liveTvSourcesWriteBackRepositoryProvider);
  }

  public static RankStationGroupUseCaseImpl newInstance(
      LiveTvSourcesWriteBackRepository liveTvSourcesWriteBackRepository) {
    return new RankStationGroupUseCaseImpl(liveTvSourcesWriteBackRepository);
  }
}

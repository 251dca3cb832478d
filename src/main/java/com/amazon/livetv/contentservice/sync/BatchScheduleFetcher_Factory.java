/*
 * Implements Dagger's Factory for BatchScheduleFetcher. Each get() builds a new fetcher, pulling
 * the service client and executor from their providers at that moment rather than when the factory
 * is built.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class BatchScheduleFetcher_Factory implements Factory<BatchScheduleFetcher> {
  private final Provider<AmzEpgServiceClient> epgServiceClientProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  public BatchScheduleFetcher_Factory(Provider<AmzEpgServiceClient> epgServiceClientProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.epgServiceClientProvider = epgServiceClientProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public BatchScheduleFetcher get() {
    return newInstance(epgServiceClientProvider.get(), executorServiceProvider.get());
  }

  /**
   * Static entry point that just wraps the two providers.
   */
  public static BatchScheduleFetcher_Factory create(
      Provider<AmzEpgServiceClient> epgServiceClientProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new BatchScheduleFetcher_Factory(epgServiceClientProvider, executorServiceProvider);
  }

  /**
   * Builds the fetcher directly from already-resolved dependencies, bypassing the providers.
   */
  public static BatchScheduleFetcher newInstance(AmzEpgServiceClient epgServiceClient,
      ExecutorService executorService) {
    return new BatchScheduleFetcher(epgServiceClient, executorService);
  }
}

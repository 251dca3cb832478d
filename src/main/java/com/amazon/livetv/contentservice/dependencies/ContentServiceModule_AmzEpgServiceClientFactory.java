/*
 * Builds an AmzEpgServiceClient from eight dependencies. Seven are resolved eagerly from their
 * providers on each get() call, but the guide downloader is handed over as a Lazy, so it is not
 * built until the client first asks for it. The constructor and create() only store the providers.
 * The static amzEpgServiceClient method makes the actual module call and fails on a null result.
 */
package com.amazon.livetv.contentservice.dependencies;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.livetv.contentservice.sync.AmzGuideDownloader;
import com.amazon.livetv.contentservice.sync.svc.AmzEpgServiceClient;
import com.amazon.livetv.contentservice.utils.WtfWrapper;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.routing.GeoContextRepository;
import com.amazon.tv.livetv.routing.KarmaManager;
import com.amazon.tv.livetv.weblab.experiments.Null200ResponseWeblab;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceModule_AmzEpgServiceClientFactory implements Factory<AmzEpgServiceClient> {
  private final Provider<Context> contextProvider;

  private final Provider<KarmaManager> karmaManagerProvider;

  private final Provider<MAPAccountManager> mapAccountManagerProvider;

  /**
   * Kept as a provider and never called directly here: get() wraps it in a Lazy instead.
   */
  private final Provider<AmzGuideDownloader> guideDownloaderProvider;

  private final Provider<GeoContextRepository> geoContextRepositoryProvider;

  private final Provider<MetricRepository> metricRepositoryProvider;

  private final Provider<WtfWrapper> wtfWrapperProvider;

  private final Provider<Null200ResponseWeblab> null200ResponseWeblabProvider;

  public ContentServiceModule_AmzEpgServiceClientFactory(Provider<Context> contextProvider,
      Provider<KarmaManager> karmaManagerProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<AmzGuideDownloader> guideDownloaderProvider,
      Provider<GeoContextRepository> geoContextRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider, Provider<WtfWrapper> wtfWrapperProvider,
      Provider<Null200ResponseWeblab> null200ResponseWeblabProvider) {
    this.contextProvider = contextProvider;
    this.karmaManagerProvider = karmaManagerProvider;
    this.mapAccountManagerProvider = mapAccountManagerProvider;
    this.guideDownloaderProvider = guideDownloaderProvider;
    this.geoContextRepositoryProvider = geoContextRepositoryProvider;
    this.metricRepositoryProvider = metricRepositoryProvider;
    this.wtfWrapperProvider = wtfWrapperProvider;
    this.null200ResponseWeblabProvider = null200ResponseWeblabProvider;
  }

  /**
   * DoubleCheck.lazy returns a Lazy that calls guideDownloaderProvider at most once, on its first
   * get(), and returns that same instance afterwards. A new Lazy is made on every call of this
   * method, so clients built by separate get() calls do not share one. The other seven providers
   * are resolved here in argument order, so an error building any of them surfaces from this call.
   */
  @Override
  public AmzEpgServiceClient get() {
    return amzEpgServiceClient(contextProvider.get(), karmaManagerProvider.get(), mapAccountManagerProvider.get(), DoubleCheck.lazy(guideDownloaderProvider), geoContextRepositoryProvider.get(), metricRepositoryProvider.get(), wtfWrapperProvider.get(), null200ResponseWeblabProvider.get());
  }

  public static ContentServiceModule_AmzEpgServiceClientFactory create(
      Provider<Context> contextProvider, Provider<KarmaManager> karmaManagerProvider,
      Provider<MAPAccountManager> mapAccountManagerProvider,
      Provider<AmzGuideDownloader> guideDownloaderProvider,
      Provider<GeoContextRepository> geoContextRepositoryProvider,
      Provider<MetricRepository> metricRepositoryProvider, Provider<WtfWrapper> wtfWrapperProvider,
      Provider<Null200ResponseWeblab> null200ResponseWeblabProvider) {
    return new ContentServiceModule_AmzEpgServiceClientFactory(contextProvider, karmaManagerProvider, mapAccountManagerProvider, guideDownloaderProvider, geoContextRepositoryProvider, metricRepositoryProvider, wtfWrapperProvider, null200ResponseWeblabProvider);
  }

  /**
   * Takes the downloader already wrapped as a Lazy, so a direct caller must supply its own.
   * Returns the module's client, or throws NullPointerException if the module returned null.
   */
  public static AmzEpgServiceClient amzEpgServiceClient(Context context, KarmaManager karmaManager,
      MAPAccountManager mapAccountManager, Lazy<AmzGuideDownloader> guideDownloader,
      GeoContextRepository geoContextRepository, MetricRepository metricRepository,
      WtfWrapper wtfWrapper, Null200ResponseWeblab null200ResponseWeblab) {
    return Preconditions.checkNotNullFromProvides(ContentServiceModule.amzEpgServiceClient(context, karmaManager, mapAccountManager, guideDownloader, geoContextRepository, metricRepository, wtfWrapper, null200ResponseWeblab));
  }
}

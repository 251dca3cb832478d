/*
 * Creates RecommendationRowLayoutContainer objects that need both values known only at the call
 * site and dependencies from the Dagger graph. get() takes the guide manager, Compose view,
 * coroutine scope, lazy pills view model, context and rows-updated callback from the caller. It
 * then adds the adapter, metrics repository, content service client, operator name source, feature
 * enablement provider and enablement repository from their providers, plus a lazy TimeProvider.
 * The class does not implement a Dagger Factory itself;
 * RecommendationRowLayoutContainer_Factory_Impl wraps it to expose the container's Factory
 * interface.
 */
package com.amazon.tv.livetv.guide.recommendationrow;

import android.content.Context;

import androidx.compose.ui.platform.ComposeView;

import com.amazon.livetv.contentservice.provider.FeatureEnablementProvider;
import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class RecommendationRowLayoutContainer_Factory {
  /**
   * Each provider is resolved on every get() call, except the time provider, which is only wrapped
   * in a lazy holder.
   */
  private final Provider<RecommendationRowAdapter> recommendationRowAdapterProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<MetricRepository> metricsRepositoryProvider;

  private final Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider;

  private final Provider<OperatorNameDataSource> operatorNameDataSourceProvider;

  private final Provider<FeatureEnablementProvider> featureEnablementProvider;

  private final Provider<EnablementRepository> cm2EnablementRepositoryProvider;

  public RecommendationRowLayoutContainer_Factory(
      Provider<RecommendationRowAdapter> recommendationRowAdapterProvider,
      Provider<TimeProvider> timeProvider, Provider<MetricRepository> metricsRepositoryProvider,
      Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider,
      Provider<OperatorNameDataSource> operatorNameDataSourceProvider,
      Provider<FeatureEnablementProvider> featureEnablementProvider,
      Provider<EnablementRepository> cm2EnablementRepositoryProvider) {
    this.recommendationRowAdapterProvider = recommendationRowAdapterProvider;
    this.timeProvider = timeProvider;
    this.metricsRepositoryProvider = metricsRepositoryProvider;
    this.liveTvContentServiceClientProvider = liveTvContentServiceClientProvider;
    this.operatorNameDataSourceProvider = operatorNameDataSourceProvider;
    this.featureEnablementProvider = featureEnablementProvider;
    this.cm2EnablementRepositoryProvider = cm2EnablementRepositoryProvider;
  }

  /**
   * Caller arguments come first and provider-resolved ones after, matching the constructor's
   * order; every call builds a new container.
   */
  public RecommendationRowLayoutContainer get(GuideManager guideManager,
      ComposeView composeView, CoroutineScope scope,
      Lazy<GuidePillsViewModel> guidePillsViewModelLazy, Context context,
      Function0<Unit> rowsUpdatedCallBack) {
    // DoubleCheck.lazy defers asking the time provider until the container first calls get() on
    // the Lazy, then keeps that value; each call here makes a separate Lazy, so containers do not
    // share it.
    return newInstance(guideManager, composeView, scope, guidePillsViewModelLazy, context, rowsUpdatedCallBack, recommendationRowAdapterProvider.get(), DoubleCheck.lazy(timeProvider), metricsRepositoryProvider.get(), liveTvContentServiceClientProvider.get(), operatorNameDataSourceProvider.get(), featureEnablementProvider.get(), cm2EnablementRepositoryProvider.get());
  }

  /**
   * Only stores the seven providers; nothing is resolved until get() is called.
   */
  public static RecommendationRowLayoutContainer_Factory create(
      Provider<RecommendationRowAdapter> recommendationRowAdapterProvider,
      Provider<TimeProvider> timeProvider, Provider<MetricRepository> metricsRepositoryProvider,
      Provider<LiveTvContentServiceClient> liveTvContentServiceClientProvider,
      Provider<OperatorNameDataSource> operatorNameDataSourceProvider,
      Provider<FeatureEnablementProvider> featureEnablementProvider,
      Provider<EnablementRepository> cm2EnablementRepositoryProvider) {
    return new RecommendationRowLayoutContainer_Factory(recommendationRowAdapterProvider, timeProvider, metricsRepositoryProvider, liveTvContentServiceClientProvider, operatorNameDataSourceProvider, featureEnablementProvider, cm2EnablementRepositoryProvider);
  }

  /**
   * Two different lazy types are taken: kotlin.Lazy for the pills view model the caller supplies,
   * and dagger.Lazy for the time provider; passing ready values here builds a container without
   * any providers.
   */
  public static RecommendationRowLayoutContainer newInstance(GuideManager guideManager,
      ComposeView composeView, CoroutineScope scope,
      Lazy<GuidePillsViewModel> guidePillsViewModelLazy, Context context,
      Function0<Unit> rowsUpdatedCallBack, RecommendationRowAdapter recommendationRowAdapter,
      dagger.Lazy<TimeProvider> timeProvider, MetricRepository metricsRepository,
      LiveTvContentServiceClient liveTvContentServiceClient,
      OperatorNameDataSource operatorNameDataSource,
      FeatureEnablementProvider featureEnablementProvider,
      EnablementRepository cm2EnablementRepository) {
    return new RecommendationRowLayoutContainer(guideManager, composeView, scope, guidePillsViewModelLazy, context, rowsUpdatedCallBack, recommendationRowAdapter, timeProvider, metricsRepository, liveTvContentServiceClient, operatorNameDataSource, featureEnablementProvider, cm2EnablementRepository);
  }
}

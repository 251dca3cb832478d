/*
 * Adapts RecommendationRowLayoutContainer_Factory to the container's Factory interface: create()
 * forwards its six call-site arguments to the delegate's get(), which fills in the graph
 * dependencies and builds a new container.
 */
package com.amazon.tv.livetv.guide.recommendationrow;

import android.content.Context;

import androidx.compose.ui.platform.ComposeView;

import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.pills.GuidePillsViewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class RecommendationRowLayoutContainer_Factory_Impl implements RecommendationRowLayoutContainer.Factory {
  private final RecommendationRowLayoutContainer_Factory delegateFactory;

  RecommendationRowLayoutContainer_Factory_Impl(
      RecommendationRowLayoutContainer_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RecommendationRowLayoutContainer create(GuideManager guideManager, ComposeView composeView,
      CoroutineScope coroutineScope, Lazy<GuidePillsViewModel> pillsViewModelLazy, Context context,
      Function0<Unit> function0) {
    return delegateFactory.get(guideManager, composeView, coroutineScope, pillsViewModelLazy, context, function0);
  }

  /**
   * Wraps one Impl in an InstanceFactory, so every request for the Factory interface gets that
   * same object, while each create() call on it still builds a fresh container.
   */
  public static Provider<RecommendationRowLayoutContainer.Factory> create(
      RecommendationRowLayoutContainer_Factory delegateFactory) {
    return InstanceFactory.create(new RecommendationRowLayoutContainer_Factory_Impl(delegateFactory));
  }
}

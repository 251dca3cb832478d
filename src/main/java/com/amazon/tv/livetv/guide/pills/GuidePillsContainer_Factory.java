/*
 * Builds GuidePillsContainer from seven values the caller passes on each request: root view, guide
 * and pills view models, guide manager, coroutine scope, context and operator name source. The
 * factory holds no fields, so get and the static newInstance are interchangeable and each returns
 * a new container.
 */
package com.amazon.tv.livetv.guide.pills;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;
import com.amazon.tv.livetv.guide.GuideManager;

import kotlinx.coroutines.CoroutineScope;

public final class GuidePillsContainer_Factory {
  public GuidePillsContainer get(ViewGroup rootView, GuideViewModel guideViewModel,
      GuidePillsViewModel guidePillsViewModel, GuideManager guideManager,
      CoroutineScope coroutineScope, Context context, OperatorNameDataSource operatorNameDataSource) {
    return newInstance(rootView, guideViewModel, guidePillsViewModel, guideManager, coroutineScope, context, operatorNameDataSource);
  }

  /**
   * Takes no providers because every dependency arrives as a call argument.
   */
  public static GuidePillsContainer_Factory create() {
    return new GuidePillsContainer_Factory();
  }

  public static GuidePillsContainer newInstance(ViewGroup rootView, GuideViewModel guideViewModel,
      GuidePillsViewModel guidePillsViewModel, GuideManager guideManager,
      CoroutineScope coroutineScope, Context context, OperatorNameDataSource operatorNameDataSource) {
    return new GuidePillsContainer(rootView, guideViewModel, guidePillsViewModel, guideManager, coroutineScope, context, operatorNameDataSource);
  }
}

/*
 * Adapts the pills container factory to the GuidePillsContainer.Factory interface, forwarding all
 * seven arguments in the same order to the plain factory's get. The static create wraps one
 * adapter in a Dagger InstanceFactory so injection sites receive a Provider of the interface.
 */
package com.amazon.tv.livetv.guide.pills;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;
import com.amazon.tv.livetv.guide.GuideManager;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GuidePillsContainer_Factory_Impl implements GuidePillsContainer.Factory {
  private final GuidePillsContainer_Factory delegateFactory;

  /**
   * Package-private; code outside this package obtains the adapter only through create.
   */
  GuidePillsContainer_Factory_Impl(GuidePillsContainer_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GuidePillsContainer create(ViewGroup rootView, GuideViewModel guideViewModel,
      GuidePillsViewModel guidePillsViewModel, GuideManager guideManager,
      CoroutineScope coroutineScope, Context context, OperatorNameDataSource operatorNameDataSource) {
    return delegateFactory.get(rootView, guideViewModel, guidePillsViewModel, guideManager, coroutineScope, context, operatorNameDataSource);
  }

  public static Provider<GuidePillsContainer.Factory> create(
      GuidePillsContainer_Factory delegateFactory) {
    // Every get on the returned provider yields this same adapter.
    return InstanceFactory.create(new GuidePillsContainer_Factory_Impl(delegateFactory));
  }
}

/*
 * Adapts StationListContainerV2_Factory to the StationListContainerV2.Factory interface so callers
 * can request containers through that interface. Each create call is forwarded to the wrapped
 * factory, which adds the injected repository.
 */
package com.amazon.tv.livetv.guide.stationlist.v2;

import android.view.View;

import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StationListContainerV2_Factory_Impl implements StationListContainerV2.Factory {
  private final StationListContainerV2_Factory delegateFactory;

  StationListContainerV2_Factory_Impl(StationListContainerV2_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Renames the call only: the three runtime arguments go unchanged to the delegate's get.
   */
  @Override
  public StationListContainerV2 create(View parent, CoroutineScope coroutineScope, GuideViewModel guideViewModel) {
    return delegateFactory.get(parent,coroutineScope,guideViewModel);
  }

  /**
   * Wraps one adapter in an InstanceFactory, so every get on the returned provider yields that
   * same adapter object.
   */
  public static Provider<StationListContainerV2.Factory> create(
      StationListContainerV2_Factory delegateFactory) {
    return InstanceFactory.create(new StationListContainerV2_Factory_Impl(delegateFactory));
  }
}

/*
 * Implements the container's Factory interface by forwarding every create call to the plain
 * factory, and exposes itself to Dagger through a Provider.
 */
package com.amazon.tv.livetv.guide.minidetails.v2;

import android.view.View;

import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LiveMiniDetailsMetadataContainerV2_Factory_Impl implements LiveMiniDetailsMetadataContainerV2.Factory {
  private final LiveMiniDetailsMetadataContainerV2_Factory delegateFactory;

  /**
   * Package-private, so code outside this package obtains instances only through the static create
   * method.
   */
  LiveMiniDetailsMetadataContainerV2_Factory_Impl(
      LiveMiniDetailsMetadataContainerV2_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LiveMiniDetailsMetadataContainerV2 create(View rootView, CoroutineScope coroutineScope,
      GuideViewModel guideViewModel) {
    return delegateFactory.get(rootView, coroutineScope, guideViewModel);
  }

  public static Provider<LiveMiniDetailsMetadataContainerV2.Factory> create(
      LiveMiniDetailsMetadataContainerV2_Factory delegateFactory) {
    // InstanceFactory returns this one wrapper instance from every get call, while each create
    // call on it still builds a new container.
    return InstanceFactory.create(new LiveMiniDetailsMetadataContainerV2_Factory_Impl(delegateFactory));
  }
}

/*
 * Builds LiveMiniDetailsMetadataContainerV2 from a root view, a coroutine scope and a guide view
 * model that the caller supplies on each request, so the factory itself holds no providers or
 * state.
 */
package com.amazon.tv.livetv.guide.minidetails.v2;

import android.view.View;

import com.amazon.tv.livetv.core.viewmodel.GuideViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class LiveMiniDetailsMetadataContainerV2_Factory {
  public LiveMiniDetailsMetadataContainerV2 get(View rootView, CoroutineScope coroutineScope,
      GuideViewModel guideViewModel) {
    // Each call returns a new container; get and newInstance differ only in one being an instance
    // method and the other static.
    return newInstance(rootView, coroutineScope, guideViewModel);
  }

  public static LiveMiniDetailsMetadataContainerV2_Factory create() {
    return new LiveMiniDetailsMetadataContainerV2_Factory();
  }

  public static LiveMiniDetailsMetadataContainerV2 newInstance(View rootView,
      CoroutineScope coroutineScope, GuideViewModel guideViewModel) {
    return new LiveMiniDetailsMetadataContainerV2(rootView, coroutineScope, guideViewModel);
  }
}

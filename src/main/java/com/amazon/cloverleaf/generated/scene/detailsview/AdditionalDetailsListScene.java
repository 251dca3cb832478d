/*
 * Wraps one named subscene of a parent scene view as a handle that adds no layers, data source or
 * animations.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class AdditionalDetailsListScene extends SceneHandle {

  public AdditionalDetailsListScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }
}

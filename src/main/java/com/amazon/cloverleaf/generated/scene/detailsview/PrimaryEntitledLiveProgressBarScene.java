/*
 * Wraps a named subscene with nothing beyond the handle. PrimaryEntitledPlayButtonScene builds it
 * under "primaryentitledliveprogressbar".
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class PrimaryEntitledLiveProgressBarScene extends SceneHandle {

  public PrimaryEntitledLiveProgressBarScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }
}

/*
 * Drives the "progress" unit marker of a named subscene to a given value through playUnitMarker.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class PrimaryEntitledProgressBarScene extends SceneHandle {

  public PrimaryEntitledProgressBarScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }

  /**
   * percent is passed through unchanged, with no clamping or scaling, so its valid range is
   * whatever playUnitMarker accepts.
   */
  public AnimationHandle playProgressPercent(float percent) {
    return m_view.playUnitMarker("progress", percent);
  }

}

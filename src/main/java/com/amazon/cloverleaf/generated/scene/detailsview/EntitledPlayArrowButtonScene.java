/*
 * Starts the "intro" and "select" marker animations on a named subscene and returns the
 * AnimationHandle from playMarker. VideoDetailsPageScene builds it under
 * "entitledplayarrowbutton".
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class EntitledPlayArrowButtonScene extends SceneHandle {

  public EntitledPlayArrowButtonScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }

  public AnimationHandle playIntro() {
    return m_view.playMarker("intro", false);
  }

  public AnimationHandle playSelect() {
    return m_view.playMarker("select", false);
  }

}

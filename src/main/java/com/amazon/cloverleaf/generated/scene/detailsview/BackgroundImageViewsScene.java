/*
 * Exposes three layers of a named subscene as handles for callers to fill: the provider logo
 * holder, the background image holder and the video layer. BackgroundImageScene builds it under
 * "backgroundimageviews".
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class BackgroundImageViewsScene extends SceneHandle {

  public final LayerHandle ProviderLogoImageHolderLayer = new LayerHandle(this, "ProviderLogoImageHolder");
  public final LayerHandle BackgroundImageHolderLayer = new LayerHandle(this, "BackgroundImageHolder");
  public final LayerHandle VideoLayer = new LayerHandle(this, "Video");

  public BackgroundImageViewsScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }
}

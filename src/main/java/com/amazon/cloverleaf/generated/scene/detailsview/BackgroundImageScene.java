/*
 * Loads the "BackgroundImage" scene through the "DetailsView" loader and exposes its surface
 * layer, its nested background-image-views subscene, a data-source setter and the "showMini" and
 * "hideMini" animations. FromContext is the only way to build it. The private constructor then
 * wraps the nested subscene from the same view.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;

public class BackgroundImageScene extends SceneHandle {

  /**
   * Field initializers run before the constructor body, so this layer handle receives the scene
   * handle before m_view is assigned.
   */
  public final LayerHandle SurfaceLayer = new LayerHandle(this, "Surface");
  public final BackgroundImageViewsScene BackgroundImageViews;
  public static BackgroundImageScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("BackgroundImage", context);
    return new BackgroundImageScene(view);
  }

  private BackgroundImageScene(SceneView view) {
    // m_view has to be set before the nested subscene is built, because that constructor looks the
    // subscene up on it.
    this.m_view = view;
    this.BackgroundImageViews = new BackgroundImageViewsScene(this.m_view, "backgroundimageviews");
  }

  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  public AnimationHandle playShowMini() {
    return m_view.playMarker("showMini", false);
  }

  public AnimationHandle playHideMini() {
    return m_view.playMarker("hideMini", false);
  }

  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

/*
 * Loads the "LiveUpNext" scene through the "DetailsView" loader and wraps the view it returns. It
 * exposes no layers, subscenes, data source or animations, only the handle itself.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;

public class LiveUpNextScene extends SceneHandle {

  public static LiveUpNextScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("LiveUpNext", context);
    return new LiveUpNextScene(view);
  }

  private LiveUpNextScene(SceneView view) {
    this.m_view = view;
  }

  /**
   * findLoader's null result becomes a RuntimeException here, so a failed lookup stops FromContext
   * before instanceView is called.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

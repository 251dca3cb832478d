/*
 * Loads the "RootMiniDetails" scene through the "DetailsView" loader and exposes three things: the
 * content holder layer, a data-source setter and a "show" unit marker positioned by a value.
 * Nothing here enforces an order between setDataSource and playShowPercent. Each call goes
 * straight to the wrapped view.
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

public class RootMiniDetailsScene extends SceneHandle {

  public final LayerHandle MiniDetailsContentHolderLayer = new LayerHandle(this, "MiniDetailsContentHolder");
  public static RootMiniDetailsScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("RootMiniDetails", context);
    return new RootMiniDetailsScene(view);
  }

  private RootMiniDetailsScene(SceneView view) {
    this.m_view = view;
  }

  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  /**
   * Unlike the playMarker calls elsewhere, this positions the "show" marker at the given value,
   * and that value is forwarded unchanged, with no clamping.
   */
  public AnimationHandle playShowPercent(float percent) {
    return m_view.playUnitMarker("show", percent);
  }

  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

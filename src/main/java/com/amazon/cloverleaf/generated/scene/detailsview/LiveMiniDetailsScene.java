/*
 * Loads the standalone "LiveMiniDetails" scene through the "DetailsView" loader and exposes a
 * single layer, the live content badge holder, which sits several groups deep. It offers no
 * data-source setter and no animations.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;

public class LiveMiniDetailsScene extends SceneHandle {

  /**
   * The dotted name walks the nested groups from LiveMetadata down to the holder, and the field
   * name is that path with the dots removed.
   */
  public final LayerHandle LiveMetadataLiveContentBadgesLiveContentBadgeHolderLayer = new LayerHandle(this, "LiveMetadata.LiveContentBadges.LiveContentBadgeHolder");
  public static LiveMiniDetailsScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("LiveMiniDetails", context);
    return new LiveMiniDetailsScene(view);
  }

  private LiveMiniDetailsScene(SceneView view) {
    this.m_view = view;
  }

  /**
   * A missing loader raises a RuntimeException rather than returning null, so FromContext never
   * calls instanceView on null.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

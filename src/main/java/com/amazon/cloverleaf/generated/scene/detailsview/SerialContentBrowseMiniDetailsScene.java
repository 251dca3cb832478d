/*
 * Wraps a named subscene and exposes four layer handles for callers to fill: the viewing badges
 * holder, the description holder, the content badges holder and the primary action holder.
 * SerialContentBrowseScene builds it under "serialcontentbrowseminidetails".
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class SerialContentBrowseMiniDetailsScene extends SceneHandle {

  /**
   * Dotted names address layers nested inside child groups. Each field name is its path with the
   * dots removed and "Layer" appended.
   */
  public final LayerHandle SerialContentViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, "SerialContentViewingBadges.ViewingBadgesHolder");
  public final LayerHandle SerialContentMiniDetailsSerialContentDescriptionDetailsPageDescriptionHolderLayer = new LayerHandle(this, "SerialContentMiniDetails.SerialContentDescription.DetailsPageDescriptionHolder");
  public final LayerHandle SerialContentMiniDetailsSerialContentMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "SerialContentMiniDetails.SerialContentMetadata.ContentBadges.ContentBadgesHolder");
  public final LayerHandle SerialContentPrimaryActionHolderLayer = new LayerHandle(this, "SerialContentPrimaryActionHolder");

  public SerialContentBrowseMiniDetailsScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }
}

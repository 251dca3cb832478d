/*
 * Wraps a named subscene and exposes its content badge holder, reached by the path
 * VideoItemMetadata.ContentBadges.ContentBadgesHolder. SerialContentBrowseScene builds it under
 * "serialcontentbrowsedetails".
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class SerialContentBrowseDetailsScene extends SceneHandle {

  public final LayerHandle VideoItemMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "VideoItemMetadata.ContentBadges.ContentBadgesHolder");

  public SerialContentBrowseDetailsScene(SceneView parentView, String subsceneName) {
    this.m_view = parentView.getSubScene(subsceneName);
  }
}

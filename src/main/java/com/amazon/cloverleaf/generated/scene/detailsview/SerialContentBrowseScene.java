/*
 * Wraps a named subscene and, from it, builds two nested wrappers for full details and mini
 * details, plus a carousel holder layer. VideoDetailsPageScene creates it under
 * "serialcontentbrowse", so its children sit two subscene levels below the loaded page.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import com.amazon.cloverleaf.generated.support.LayerHandle;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.view.SceneView;

public class SerialContentBrowseScene extends SceneHandle {

  public final LayerHandle SerialContentCarouselSerialContentCarouselHolderLayer = new LayerHandle(this, "SerialContentCarousel.SerialContentCarouselHolder");
  public final SerialContentBrowseDetailsScene SerialContentBrowseDetails;
  public final SerialContentBrowseMiniDetailsScene SerialContentBrowseMiniDetails;

  public SerialContentBrowseScene(SceneView parentView, String subsceneName) {
    // Assigned before the child constructors run, because they resolve their subscenes against
    // this view and not against the parent.
    this.m_view = parentView.getSubScene(subsceneName);
    this.SerialContentBrowseDetails = new SerialContentBrowseDetailsScene(this.m_view, "serialcontentbrowsedetails");
    this.SerialContentBrowseMiniDetails = new SerialContentBrowseMiniDetailsScene(this.m_view, "serialcontentbrowseminidetails");
  }
}

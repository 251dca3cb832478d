/*
 * Loads the "PrimaryEntitledPlayButton" scene through the "DetailsView" loader, and the private
 * constructor wraps two child subscenes, a progress bar and a live progress bar, from that same
 * view. Callers bind data through setDataSource. They drive the fill through the
 * PrimaryEntitledProgressBar child's playProgressPercent.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

import android.content.Context;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.support.SceneHandle;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.view.SceneView;

public class PrimaryEntitledPlayButtonScene extends SceneHandle {

  public final PrimaryEntitledProgressBarScene PrimaryEntitledProgressBar;
  public final PrimaryEntitledLiveProgressBarScene PrimaryEntitledLiveProgressBar;
  public static PrimaryEntitledPlayButtonScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("PrimaryEntitledPlayButton", context);
    return new PrimaryEntitledPlayButtonScene(view);
  }

  private PrimaryEntitledPlayButtonScene(SceneView view) {
    // The view must be assigned first, because both child constructors call getSubScene on it.
    this.m_view = view;
    this.PrimaryEntitledProgressBar = new PrimaryEntitledProgressBarScene(this.m_view, "primaryentitledprogressbar");
    this.PrimaryEntitledLiveProgressBar = new PrimaryEntitledLiveProgressBarScene(this.m_view, "primaryentitledliveprogressbar");
  }

  /**
   * Forwards the provider to the root view only, since the two child wrappers hold nothing but
   * their own subscene view.
   */
  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

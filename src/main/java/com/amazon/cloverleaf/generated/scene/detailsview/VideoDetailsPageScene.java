/*
 * Builds the full video details page. FromContext loads "VideoDetailsPage" through the
 * "DetailsView" loader, and the private constructor then wraps five named subscenes: three person
 * lists, the play arrow button and the serial-content browse tree, which itself nests two more.
 * Nine layer handles name holders at various depths, covering the hint, loading dots, badges,
 * description, play button, primary actions and an old background image. Callers bind data with
 * setDataSource and switch states with the "show", "toCAW" and "fromCAW" markers.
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

public class VideoDetailsPageScene extends SceneHandle {

  /**
   * Each LayerHandle here comes from a field initializer, which runs before the constructor body,
   * so it receives this handle while m_view is still unassigned.
   */
  public final LayerHandle HintViewLayer = new LayerHandle(this, "HintView");
  public final LayerHandle VideoDetailsViewingBadgesViewingBadgesHolderLayer = new LayerHandle(this, "VideoDetailsViewingBadges.ViewingBadgesHolder");
  public final LayerHandle LoadingDotsHolderLayer = new LayerHandle(this, "LoadingDotsHolder");
  public final LayerHandle VideoDetailsMetadataVideoItemMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "VideoDetailsMetadata.VideoItemMetadata.ContentBadges.ContentBadgesHolder");
  public final LayerHandle VideoDetailsMetadataTvEpisodeMetadataTvEpisodeContentMetadataContentBadgesContentBadgesHolderLayer = new LayerHandle(this, "VideoDetailsMetadata.TvEpisodeMetadata.TvEpisodeContentMetadata.ContentBadges.ContentBadgesHolder");
  public final LayerHandle VideoDetailsDescriptionDetailsPageDescriptionHolderLayer = new LayerHandle(this, "VideoDetailsDescription.DetailsPageDescriptionHolder");
  public final LayerHandle VideoDetailsActionsVideoDetailsPrimaryActionsEntitledPlayButtonHolderLayer = new LayerHandle(this, "VideoDetailsActions.VideoDetailsPrimaryActions.EntitledPlayButtonHolder");
  public final LayerHandle VideoDetailsActionsVideoDetailsPrimaryActionsPrimaryActionsHolderLayer = new LayerHandle(this, "VideoDetailsActions.VideoDetailsPrimaryActions.PrimaryActionsHolder");
  public final LayerHandle OldBackgroundImageHolderLayer = new LayerHandle(this, "OldBackgroundImageHolder");
  /**
   * These three fields share one wrapper type and differ only in the subscene name passed in the
   * constructor.
   */
  public final AdditionalDetailsListScene MovieStarringList;
  public final AdditionalDetailsListScene MovieDirectorList;
  public final AdditionalDetailsListScene TVActorList;
  public final EntitledPlayArrowButtonScene EntitledPlayArrowButton;
  public final SerialContentBrowseScene SerialContentBrowse;
  public static VideoDetailsPageScene FromContext(Context context) {
    SceneLoader loader = getLoader(context);
    SceneView view = loader.instanceView("VideoDetailsPage", context);
    return new VideoDetailsPageScene(view);
  }

  private VideoDetailsPageScene(SceneView view) {
    // This assignment must come first, because each child constructor below looks up its subscene
    // through this view.
    this.m_view = view;
    this.MovieStarringList = new AdditionalDetailsListScene(this.m_view, "moviestarringlist");
    this.MovieDirectorList = new AdditionalDetailsListScene(this.m_view, "moviedirectorlist");
    this.TVActorList = new AdditionalDetailsListScene(this.m_view, "tvactorlist");
    this.EntitledPlayArrowButton = new EntitledPlayArrowButtonScene(this.m_view, "entitledplayarrowbutton");
    // Building SerialContentBrowse also builds its details and mini-details children, so the whole
    // wrapper tree exists once this constructor returns.
    this.SerialContentBrowse = new SerialContentBrowseScene(this.m_view, "serialcontentbrowse");
  }

  /**
   * Binds the provider to the page's root view only, since none of the child wrappers has a setter
   * of its own.
   */
  public void setDataSource(DataProviderBase dataSource) {
    m_view.setDataSource(dataSource);
  }

  public AnimationHandle playShow() {
    return m_view.playMarker("show", false);
  }

  public AnimationHandle playToCAW() {
    return m_view.playMarker("toCAW", false);
  }

  public AnimationHandle playFromCAW() {
    return m_view.playMarker("fromCAW", false);
  }

  /**
   * This is the same lookup as in every FromContext scene in this package. A missing "DetailsView"
   * loader raises a RuntimeException instead of returning null.
   */
  private static SceneLoader getLoader(Context context) {
    SceneLoader loader = LoaderCollection.getXMLInstance().findLoader("DetailsView", context);
    if (loader == null) {
      throw new RuntimeException("Unable to load scene DetailsView");
    }
    return loader;
  }
}

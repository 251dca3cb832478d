/*
 * Base presenter that builds mini-details scene views and drives their show animation. Subclasses
 * create the view in onCreateView, usually through createRootMiniDetailsView, which makes the data
 * provider the scene's data source. Later calls get the provider back from the view holder's
 * SceneView rather than from a field, so a holder whose view is not a SceneView yields no provider
 * and no animation. resetView clears the provider and rewinds the show marker. playShow cancels
 * queued actions before starting the "show" animation.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.scene.detailsview.RootMiniDetailsScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.leanback.widget.Presenter;

import org.apache.commons.lang3.Validate;

/**
 * Base mini details presenter class providing shared animations and basic behaviors for mini details
 */
public abstract class CloverleafMiniDetailsPresenter extends Presenter
{
    /**
     * Passed to each data provider that subclasses create, so the providers can follow lifecycle
     * events.
     */
    protected final Observable mLifecycleObservable;

    public CloverleafMiniDetailsPresenter(Observable lifecycleObservable)
    {
        mLifecycleObservable = lifecycleObservable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // The view comes from the subclass and is wrapped as is; later lookups cast it back to
        // SceneView.
        return new ViewHolder(onCreateView(parent.getContext()));
    }

    /**
     * Returns the view for a new holder; the lookups in this class work only if it is a SceneView.
     */
    protected abstract View onCreateView(Context context);

    /**
    * Method to be used by subclasses when constructing their view.
    */
    protected SceneView createRootMiniDetailsView(Context context, MiniDetailsDataProvider dataProvider)
    {
        Validate.notNull(context, "Cannot create a mini details sceneView with a null context");
        Validate.notNull(dataProvider, "Cannot create a mini details sceneView with a null dataProvider");

        // Inflate the main scene of the sceneView
        RootMiniDetailsScene rootScene = RootMiniDetailsScene.FromContext(context);
        // Binding the provider here is what lets getDataProviderBase later find it through
        // sceneView.getDataSource().
        rootScene.setDataSource(dataProvider);

        // Put the show animation at its first frame
        rootScene.playShowPercent(0f);

        // Return the inflated sceneView
        return rootScene.getView();
    }

    /**
     * Returns null when the view is not a SceneView, has no data source, or its source is not a
     * MiniDetailsDataProvider.
     */
    protected MiniDetailsDataProvider getDataProviderBase(ViewHolder viewHolder)
    {
        Validate.notNull(viewHolder, "Cannot retrieve a mini details data provider from a null view holder");

        SceneView sceneView = getSceneView(viewHolder);

        if (sceneView != null) {
            DataProviderBase dataProviderBase = sceneView.getDataSource();
            if (dataProviderBase != null && dataProviderBase instanceof MiniDetailsDataProvider) {
                return (MiniDetailsDataProvider) dataProviderBase;
            }
        }

        return null;
    }

    private SceneView getSceneView(ViewHolder viewHolder)
    {
        if (viewHolder != null &&
                viewHolder.view != null &&
                viewHolder.view instanceof SceneView) {
            return (SceneView) viewHolder.view;
        }
        return null;
    }

    /**
     * Clears bound data first and then puts the show marker back at zero, so a reused holder does
     * not show the previous item's values or a half-played animation.
     */
    protected void resetView(ViewHolder viewHolder)
    {
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);
        if (dataProvider != null) {
            dataProvider.clearData();
        }

        // Reset the playtime of all marker so that our next animation should start from the first frame
        SceneView sceneView = getSceneView(viewHolder);
        if (sceneView != null) {
            sceneView.playUnitMarker("show", 0f);
            // Flushes so the rewound marker takes effect now rather than on a later frame.
            sceneView.flushAnimations();
        }
    }

    /**
     * Does nothing when the holder has no SceneView, and the callback is then never run.
     */
    private void playAnimation(ViewHolder viewHolder, String animation, Runnable callback)
    {
        SceneView sceneView = getSceneView(viewHolder);
        if (sceneView != null) {
            // Cancels running or queued actions first so the new animation does not compete with
            // one still playing.
            sceneView.actions().cancelAllActions();
            sceneView.actions().play(animation).notify(callback);
        }
    }

    protected void playShow(ViewHolder viewHolder, Runnable callback)
    {
        Validate.notNull(viewHolder, "Cannot play show animation with a null view holder");
        playAnimation(viewHolder, "show", callback);
    }

    /**
     * Shortcut for callers that need no completion callback; passes null.
     */
    public void playShow(ViewHolder viewHolder)
    {
        playShow(viewHolder, null);
    }

    /**
     * Intentionally empty: state is cleared through resetView, not on unbind.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder)
    {
    }
}

/*
 * Live-item version of the mini-details presenter; subclasses still decide how to bind and show
 * content. Each new view gets its own LiveMiniDetailsDataProvider bound to a root mini-details
 * scene. getDataProvider gets it back typed, through the base class lookup.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.presenters;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.leanback.widget.Presenter;

import org.apache.commons.lang3.Validate;

/**
 * Base presenter for live mini details
 */
public abstract class LiveMiniDetailsPresenter extends CloverleafMiniDetailsPresenter
{
    public LiveMiniDetailsPresenter(Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    @Override
    protected View onCreateView(Context context)
    {
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context");
        // A new provider per view, sharing the presenter's lifecycle observable.
        return createRootMiniDetailsView(context, new LiveMiniDetailsDataProvider(context, mLifecycleObservable));
    }

    /**
     * Returns null when the base lookup finds no provider or finds one of another type.
     */
    protected LiveMiniDetailsDataProvider getDataProvider(ViewHolder viewHolder)
    {
        Validate.notNull(viewHolder, "Cannot retrieve a live mini details data provider from a null view holder");
        MiniDetailsDataProvider dataProvider = getDataProviderBase(viewHolder);
        if (dataProvider != null && dataProvider instanceof LiveMiniDetailsDataProvider) {
            return (LiveMiniDetailsDataProvider) dataProvider;
        }

        return null;
    }
}

/*
 * Shows an ad in the live mini details panel. Each bind first clears the data provider and the
 * view, so nothing from the last item stays. It then sets the ad's headline as the title and its
 * description, and starts playback through playShow. The item must be a CustomAdMiniDetails, or
 * the cast throws.
 */
package com.amazon.tv.livetv.guide.minidetails.presenter;

import android.database.Observable;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;

public class AdMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    public AdMiniDetailsPresenter(Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        LiveMiniDetailsDataProvider provider = getDataProvider(viewHolder);
        provider.clearData();
        resetView(viewHolder);
        CustomAdMiniDetails adMiniDetails = (CustomAdMiniDetails) item;
        String headline = adMiniDetails.getHeadline();
        provider.setTitle(headline);
        String description = adMiniDetails.getDescription();
        provider.setDescription(description);
        playShow(viewHolder);
    }
}

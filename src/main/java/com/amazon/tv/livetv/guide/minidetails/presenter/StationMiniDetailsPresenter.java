/*
 * Shows a station in the mini details panel. Each bind clears the data provider and the view from
 * the previous item, then sets the station's display name as the only title and starts playback
 * through playShow. Items must be Station instances, or the cast throws.
 */
package com.amazon.tv.livetv.guide.minidetails.presenter;

import android.database.Observable;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;

/**
 * Presenter class for presenting station details.
 */
public class StationMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    public StationMiniDetailsPresenter(Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        LiveMiniDetailsDataProvider provider = getDataProvider(viewHolder);
        provider.clearData();
        resetView(viewHolder);
        Station station = (Station) item;
        String stationDisplayName = station.getDisplayName();
        provider.setTitle(stationDisplayName);
        playShow(viewHolder);
    }
}

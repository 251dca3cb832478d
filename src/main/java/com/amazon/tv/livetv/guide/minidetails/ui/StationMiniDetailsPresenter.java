/*
 * Fills a station mini-details view with the station's display name and, for an encrypted station
 * only, an encrypted badge, after which the provider is told that a badge is available. Playback
 * then starts through playShow, even when the view holder has no station provider.
 */
package com.amazon.tv.livetv.guide.minidetails.ui;

import android.content.Context;
import android.database.Observable;
import android.view.View;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.MiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.guide.minidetails.data.provider.StationMiniDetailsDataProvider;
import com.amazon.tv.livetv.utils.UiUtils;

import org.apache.commons.lang.Validate;

/**
 * Live mini details presenter for a station
 */
public class StationMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    /**
     * Set in onCreateView and used to build the encrypted badge drawable.
     */
    private Context mContext;

    public StationMiniDetailsPresenter(Observable lifecycleObservable) {
        super(lifecycleObservable);
    }

    @Override
    protected View onCreateView(Context context) {
        Validate.notNull(context, "Cannot create a live mini details presenter with a null context");
        this.mContext = context;

        return createRootMiniDetailsView(context, new StationMiniDetailsDataProvider(context, mLifecycleObservable));
    }

    /**
     * The item must be a Station. The view is reset before filling, and the provider's data is
     * cleared only when a matching provider exists.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        StationMiniDetailsDataProvider stationDataProvider = getStationMiniDetailsDataProvider(viewHolder);
        resetView(viewHolder);

        if (stationDataProvider != null) {
            stationDataProvider.clearData();
            Station station = (Station) item;

            stationDataProvider.setTitle(station.getDisplayName());

            if (station.isEncrypted()) {
                BadgeController.DrawableBadge badge = UiUtils.getDrawableBadge(mContext, R.drawable.img_badge_live_encrypted, R.string.tab_title_encrypted);
                stationDataProvider.setEncryptedStatusBadge(badge);

                // Called only after the encrypted badge is set, so unencrypted stations never
                // raise this notification.
                stationDataProvider.notifyBadgeAvailable();
            }
        }

        playShow(viewHolder);
    }

    /**
     * Returns null when the view holder has no provider or has a provider of another type;
     * onBindViewHolder then skips filling the view.
     */
    protected StationMiniDetailsDataProvider getStationMiniDetailsDataProvider(final Presenter.ViewHolder vh) {
        Validate.notNull(vh, "Cannot retrieve a live mini details data mProvider from a null view holder");

        final MiniDetailsDataProvider provider = getDataProviderBase(vh);

        return provider != null && provider instanceof StationMiniDetailsDataProvider ? (StationMiniDetailsDataProvider) provider : null;
    }
}

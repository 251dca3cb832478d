/*
 * Shows the favorite channels as a list layout whose filter is fixed to ALL_FAVORITE, filling in
 * the hooks of BaseChannelListLayout with a FavoriteChannelEditor, an empty-list message, a move
 * announcement and a row factory. The editor is built over the layout's adapter and channel cache,
 * so favorite toggles change the rows directly. Key-ups reach the layout from its activity, and
 * the only key it takes is a center press while the list is empty, which may open another screen
 * so the user can add channels or favorites.
 */
package com.amazon.tv.livetv.feature_manage_favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.ui.BaseChannelListLayout;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.view.AllFavoriteChannelRowView;
import com.amazon.tv.livetv.feature_manage_channels.view.ChannelRowView;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

/**
 * A concrete {@link BaseChannelListLayout} that works with {@link ChannelManagerFilter#ALL_FAVORITE}
 */
public class AllFavoriteChannelListLayout extends BaseChannelListLayout {

    public AllFavoriteChannelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ChannelManagerFilter getFilter() {
        return ChannelManagerFilter.ALL_FAVORITE;
    }

    @Override
    protected ChannelEditor getEditor(
            SettingsChannelCache settingsChannelCache,
            OrderableListAdapter<Station> orderableListAdapter) {
        // The editor only handles favorite toggles, so rank and hidden edits made through this
        // layout have no effect.
        return new FavoriteChannelEditor(orderableListAdapter, settingsChannelCache);
    }

    @Override
    protected String getNoChannelsText() {
        // The text depends on the device: isGBSmartTv devices show the zero-favorites text, and
        // all others show text about adding favorite channels. This fits onKeyUp, which only opens
        // a screen on devices other than isGBSmartTv.
        return mSmartTvDeviceInfoRepository.isGBSmartTv()
                ? getResources().getString(R.string.station_list_zero_favorites_text)
                : getResources().getString(R.string.add_favorite_channels_empty_text);
    }

    @Override
    protected String getMoveItemAccessibilityAnnouncement() {
        return getResources().getString(R.string.favorite_channel_move_hint);
    }

    @Override
    protected ChannelRowViewFactory createChannelRowViewFactory() {
        return new AllChannelRowViewFactory();
    }

    protected class AllChannelRowViewFactory extends ChannelRowViewFactory{
        protected AllChannelRowViewFactory() {
            super();
        }
        @Override
        public ChannelRowView create() {
            // getFilter here always returns ALL_FAVORITE, so this layout always builds
            // AllFavoriteChannelRowView. The default branch is only reached if a subclass
            // overrides getFilter.
            switch (getFilter()) {
                case ALL_FAVORITE:
                    // Unlike the plain ChannelRowView, this row also gets the smart-TV device
                    // repository.
                    return new AllFavoriteChannelRowView(
                            AllFavoriteChannelListLayout.this.getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager,
                            mActivityStarterWrapper,
                            mSmartTvDeviceInfoRepository);
                default:
                    return new ChannelRowView(
                            AllFavoriteChannelListLayout.this.getContext(),
                            mChannelListManager,
                            mContextMenuFactory,
                            mGlideImageManager,
                            mActivityStarterWrapper);
            }
        }
    }
    @Override
    protected ChannelManagementMenuStrategy.Factory getContextMenuFactory(
            ChannelListManager channelListManager,
            LiveTvContentServiceClient liveTvContentServiceClient,
            Context context) {
        return null;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a center press on an empty list is consumed. All other keys return false, so the
        // activity passes them on to its superclass.
        if (isChannelListEmpty() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // On isGBSmartTv devices the press is still consumed but starts nothing.
            if (!mSmartTvDeviceInfoRepository.isGBSmartTv()) {
                // With no cached channels the user is sent to live settings first. Otherwise the
                // channels exist but none are favorites, so station-group management opens with
                // the FAVORITE_MANAGEMENT ingress.
                if (!mSettingsChannelCache.hasChannels()) {
                    mActivityStarterWrapper.launchLiveSettings(getContext());
                } else {
                    mActivityStarterWrapper.startToManageStationGroups(
                            getContext(),
                            MetricConstants$Ingress.FAVORITE_MANAGEMENT.getName(),
                            false);
                }
            }
            return true;
        }

        return false;
    }
}

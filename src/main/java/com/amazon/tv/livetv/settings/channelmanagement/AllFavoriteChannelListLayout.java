/*
 * Specializes the base channel-list layout for the all-favorites view: it supplies the
 * ALL_FAVORITE filter, a favorite-channel editor, favorite-specific empty-list and
 * move-announcement text, and no context-menu factory. Its key handling turns a center press on an
 * empty list into navigation: to live settings when the cache holds no channels at all, otherwise
 * to provider management tagged with the favorite-management ingress name.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

public class AllFavoriteChannelListLayout extends BaseChannelListLayout {

    public AllFavoriteChannelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ChannelManagerFilter getFilter() {
        return ChannelManagerFilter.ALL_FAVORITE;
    }

    @Override
    protected ChannelEditor getEditor(SettingsChannelCache cache,
            OrderableListAdapter<Station> adapter) {
        // The editor receives the adapter first and the cache second, the reverse of this method's
        // parameter order.
        return new FavoriteChannelEditor(adapter, cache);
    }

    @Override
    protected String getNoChannelsText() {
        return getResources().getString(R.string.add_favorite_channels_empty_text);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a DPAD center release on an empty list is consumed and returns true; every other
        // key returns false without calling the base handler.
        if (isChannelListEmpty() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (!mSettingsChannelCache.hasChannels()) {
                // With no channels in the cache there is nothing to mark as a favorite, so this
                // opens live settings instead of provider management.
                ActivityStarter.startLiveSettings(this.getContext());
            } else {
                ActivityStarter.startProviderManagement(this.getContext(),
                        MetricConstants$Ingress.FAVORITE_MANAGEMENT.getName(), false);
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    protected String getMoveItemAccessibilityAnnouncement() {
        return getResources().getString(R.string.favorite_channel_move_hint);
    }

    @Override
    protected ChannelManagementMenuStrategy.Factory getContextMenuFactory(ChannelListManager channelListManager,
            LiveTvContentServiceClient liveTvContentServiceClient, Context context) {
        // Returns null, so this layout supplies no context-menu factory.
        return null;
    }
}

package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;

/**
 * Configures the base channel list layout for the provider's favorites tab. It supplies the tab's
 * filter, a ProviderChannelEditor over the given cache and adapter, and the no-favorites empty
 * text. It returns no context menu factory, so this tab gets no menu strategy from this class,
 * unlike the all-channels tab.
 */
public class ProviderFavoriteChannelListLayout extends BaseChannelListLayout {

    public ProviderFavoriteChannelListLayout(Context context) {
        super(context);
    }

    @Override
    protected ChannelManagerFilter getFilter() {
        return ChannelManagerFilter.PROVIDER_FAVORITE_TAB;
    }

    @Override
    protected ChannelEditor getEditor(
            SettingsChannelCache channelCache, OrderableListAdapter<Station> adapter) {
        // Uses the same editor as the other provider tabs, so reordering here follows the same
        // commit and cancel rules.
        return new ProviderChannelEditor(channelCache, adapter);
    }

    @Override
    protected String getNoChannelsText() {
        return getResources().getString(R.string.no_favorite_channels_text);
    }

    @Override
    protected ChannelManagementMenuStrategy.Factory getContextMenuFactory(
            ChannelListManager listManager, LiveTvContentServiceClient contentService,
            Context context) {
        // A null factory means this layout provides no context menu strategy.
        return null;
    }
}

/*
 * Configures the base channel list layout for the provider's all-channels tab. The tab's filter, a
 * ProviderChannelEditor over the shared cache and adapter, and the empty-list text are each
 * supplied by one override. Unlike the favorite and hidden tabs, this tab also gets a context menu
 * factory built from the list manager, content service client and context. The move accessibility
 * announcement is built by joining three string resources.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.AllChannelMenuStrategy;
import com.amazon.tv.livetv.settings.channelmanagement.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;

public class ProviderAllChannelListLayout extends BaseChannelListLayout {

    public ProviderAllChannelListLayout(Context context) {
        super(context);
    }

    @Override
    protected ChannelManagementMenuStrategy.Factory getContextMenuFactory(
            ChannelListManager listManager, LiveTvContentServiceClient contentService,
            Context context) {
        // Each call returns a new factory.
        return new AllChannelMenuStrategy.AllChannelMenuStrategyFactory(
                listManager, contentService, context);
    }

    @Override
    protected ChannelManagerFilter getFilter() {
        return ChannelManagerFilter.PROVIDER_ALL_TAB;
    }

    @Override
    protected ChannelEditor getEditor(
            SettingsChannelCache channelCache, OrderableListAdapter<Station> adapter) {
        // Each call returns a new editor, so any pending rank edits belong to the adapter passed
        // in here.
        return new ProviderChannelEditor(channelCache, adapter);
    }

    @Override
    protected String getNoChannelsText() {
        return getResources().getString(R.string.no_channels_text);
    }

    @Override
    protected String getMoveItemAccessibilityAnnouncement() {
        // The move hint, move-to-top and move-to-bottom strings are joined in that order with no
        // separator added between them.
        return getResources().getString(R.string.channel_move_hint)
                + getResources().getString(
                        R.string.channel_manager_move_to_top_channel_accessibility)
                + getResources().getString(
                        R.string.channel_manager_move_to_bottom_accessibility);
    }
}

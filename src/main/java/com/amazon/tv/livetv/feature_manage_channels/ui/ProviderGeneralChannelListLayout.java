/*
 * Sets up a provider's channel list screen for one tab, chosen by the filter passed to the
 * constructor and fixed for the life of the instance. It overrides hooks of BaseChannelListLayout.
 * Each hook picks its answer from that filter: whether a context menu factory exists, which
 * empty-state text and move announcement to use, and which row view class to build. Editing always
 * goes through a ProviderChannelEditor that wraps the given cache and adapter, whatever the tab.
 */
package com.amazon.tv.livetv.feature_manage_channels.ui;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.AllChannelMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.contextmenu.ChannelManagementMenuStrategy;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.usecase.ProviderChannelEditor;
import com.amazon.tv.livetv.feature_manage_channels.view.ChannelRowView;
import com.amazon.tv.livetv.feature_manage_channels.view.FavoriteChannelRowView;
import com.amazon.tv.livetv.feature_manage_channels.view.HiddenChannelRowView;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.settings.listmanagement.OrderableListAdapter;

import java.util.HashMap;
import java.util.Map;

public class ProviderGeneralChannelListLayout extends BaseChannelListLayout {
    private final ChannelManagerFilter mChannelManagerFilter;

    public ProviderGeneralChannelListLayout(Context context, LifecycleCoroutineScope ioScope,
            ChannelManagerFilter filter) {
        super(context, ioScope);
        this.mChannelManagerFilter = filter;
    }

    @Override
    protected ChannelManagementMenuStrategy.Factory getContextMenuFactory(
            ChannelListManager channelListManager, LiveTvContentServiceClient contentService,
            Context context) {
        // Only the all tab gets a context menu factory. Every other tab gets null.
        if (mChannelManagerFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            return new AllChannelMenuStrategy.AllChannelMenuStrategyFactory(channelListManager, contentService, context);
        }
        return null;
    }

    @Override
    protected ChannelManagerFilter getFilter() {
        return mChannelManagerFilter;
    }

    @Override
    protected ChannelEditor getEditor(SettingsChannelCache channelCache,
            OrderableListAdapter<Station> adapter) {
        return new ProviderChannelEditor(channelCache, adapter);
    }

    @Override protected String getNoChannelsText() {
        // Filters that are not keys in the map fall back to the generic text. The boxed Integer
        // from the map is unboxed into the int id.
        int textId = noChannelsFoundStringMap.getOrDefault(mChannelManagerFilter, R.string.no_channels_text);
        return getResources().getString(textId);
    }

    @Override protected String getMoveItemAccessibilityAnnouncement() {
        if (mChannelManagerFilter == ChannelManagerFilter.PROVIDER_ALL_TAB) {
            // The three strings are joined directly, with no separator added between them.
            return getResources().getString(R.string.channel_move_hint) + getResources().getString(
                    R.string.channel_manager_move_to_top_channel_accessibility) + getResources().getString(
                    R.string.channel_manager_move_to_bottom_accessibility);
        }
        // Favorite, hidden, audio and any other tab use the base class announcement.
        return super.getMoveItemAccessibilityAnnouncement();
    }

    @Override protected ChannelRowViewFactory createChannelRowViewFactory() {
        return new ProviderChannelRowViewFactory();
    }

    /**
     * A non-static inner class, so create() can read the outer layout's filter and inherited
     * fields when it builds each row.
     */
    protected class ProviderChannelRowViewFactory extends ChannelRowViewFactory {
        protected ProviderChannelRowViewFactory() {
            super();
        }

        @Override public ChannelRowView create() {
            switch (getFilter()) {
                case PROVIDER_FAVORITE_TAB: return new FavoriteChannelRowView(
                        getContext(), mChannelListManager, mContextMenuFactory,
                        mGlideImageManager, mActivityStarterWrapper);
                case PROVIDER_HIDDEN_TAB: return new HiddenChannelRowView(
                        getContext(), mChannelListManager, mContextMenuFactory,
                        mGlideImageManager, mActivityStarterWrapper);
                // The all tab, the audio tab and any other filter share the plain ChannelRowView.
                case PROVIDER_ALL_TAB:
                default: return new ChannelRowView(getContext(), mChannelListManager,
                            mContextMenuFactory, mGlideImageManager, mActivityStarterWrapper);
            }
        }
    }

    /**
     * The double-brace initializer builds an anonymous HashMap subclass. It maps four tabs to
     * their empty-state string ids, and the all tab's entry is the same id as the fallback.
     */
    private final Map<ChannelManagerFilter, Integer> noChannelsFoundStringMap = new HashMap<ChannelManagerFilter, Integer>() {{
        put(ChannelManagerFilter.PROVIDER_AUDIO_TAB, R.string.no_audio_channels_text);
        put(ChannelManagerFilter.PROVIDER_HIDDEN_TAB, R.string.no_hidden_channels_text);
        put(ChannelManagerFilter.PROVIDER_FAVORITE_TAB, R.string.no_favorite_channels_text);
        put(ChannelManagerFilter.PROVIDER_ALL_TAB, R.string.no_channels_text);
    }};
}

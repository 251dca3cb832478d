/*
 * Builds the channel-management and favorites entries of a settings menu. Each entry is a
 * LayoutGetter that rebuilds its Layout on every get() call from the channel cache's current
 * loading state and counts, string resources and the enablement flag. init stores the parent
 * getter, registers a listener on the cache and starts a station load. When the cache reports a
 * new channel list, the parent and every getter are refreshed so they rebuild with fresh counts.
 * init must run before any refresh, since refreshAllLayout throws while no parent is set, and
 * destroy removes the listener.
 */
package com.amazon.tv.livetv.feature_manage_channels.settings;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache;
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache.LoaderListener;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.weblab.EnablementRepository;
import com.amazon.tv.settingslib.Layout;
import com.amazon.tv.settingslib.Layout.LayoutGetter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Component that supports items associated with 'Channel Management'  in LiveTv settingsLib page.
 * It supports: StationList Header ('Channel Management Header') with number of subscribed channels and
 * list of providers ('providers' items).
 */

public class ChannelManagementFactory {
    private static final String TAG = "ChnMngFactory";

    private final Resources mRes;
    private final SettingsChannelCache mChannelsLoader;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    private final EnablementRepository mChannelManagerEnablementRepository;
    /**
     * Each getter in this set is refreshed by refreshAllLayout along with the fixed getters.
     */
    private final Set<LayoutGetter> mProviderListLayouts = new HashSet<>();
    /**
     * Set by init and null until then; refreshAllLayout needs it non-null.
     */
    private LayoutGetter mParentLayout;

    private final LayoutGetter mSourceManagementLayoutGetter = new LayoutGetter() {
        /** Create the root settingsLib for the Source Management. */
        @Override
        public Layout get() {
            String menuDetailsPane = "";
            String menuTitle;
            String menuDesc = "";
            String menuKey = "channel_mng_key";

            // While the cache is loading, the details pane stays empty; once loaded, it shows one
            // of two descriptions depending on whether any channels exist.
            boolean isLoading =  mChannelsLoader.isLoading();
            boolean hasChannels = mChannelsLoader.hasChannels();

            if (!isLoading) {
                menuDetailsPane = hasChannels ?
                        mRes.getString(R.string.channel_mng_description) : mRes.getString(R.string.channel_mng_desc_no_channel);
            }
            boolean isSourceManagementEnabled =
                    mChannelManagerEnablementRepository.isEnabled();
            // The item is enabled when channels exist or the feature is enabled, so with
            // enablement on the user can open the manager even with zero channels.
            boolean itemEnabled = hasChannels || isSourceManagementEnabled;

            // Set the Intent to launch the Channel Management or Source Management Activity
            Intent intent = new Intent();
            // Enablement overrides the title and details pane whatever the loading state, and
            // routes the intent to the station group manager instead of provider management.
            if (isSourceManagementEnabled) {
                menuTitle = mRes.getString(R.string.add_and_manage_channels_title);
                menuDetailsPane = mRes.getString(R.string.add_and_manage_channels_desc);
                intent.setAction("com.amazon.tv.livetv.action.STATION_GROUP_MANAGER");
            } else {
                menuTitle = mRes.getString(R.string.channel_mng_title);
                intent.setAction("com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT");
            }
            intent.putExtra("source", MetricConstants$Ingress.LIVE_SETTINGS.getName());
            // The channel count is passed twice: once to pick the plural form and once as the
            // format argument. For example, a count of 1 selects the singular string and a count
            // of 5 the plural string filled with 5. While loading, the description is the empty
            // menuDesc.
            Layout.Action channelMngAction = new Layout.Action.Builder(mRes, intent, menuKey)
                    .title(menuTitle)
                    .description(!mChannelsLoader.isLoading() ? mRes.getQuantityString(R.plurals.channel_manager_num_of_channels,
                            mChannelsLoader.getChannelCount(), mChannelsLoader.getChannelCount()) : menuDesc)
                    .detailsPane(menuDetailsPane)
                    .enabled(itemEnabled)
                    .build();

            return new Layout()
                    .add(channelMngAction);         }
    };

    private final LayoutGetter mChannelMngLayoutGetter = new LayoutGetter() {
        /** Create the root settingsLib for the Station Management. */
        @Override
        public Layout get() {
            String HeaderTitle;
            String HeaderDesc = "";


            // Only ids of STATION_SOURCE groups are requested; each becomes a child action under
            // the header below.
            List<String> stationSources =
                    mChannelsLoader.getStationGroupIds(new HashSet<>(Collections.singleton(StationGroup.GroupType.STATION_SOURCE)));
           boolean isLoading =  mChannelsLoader.isLoading();
           boolean hasChannels = mChannelsLoader.hasChannels();
            if (!isLoading) {
                HeaderDesc = hasChannels ?
                        mRes.getString(R.string.channel_mng_description) : mRes.getString(R.string.channel_mng_desc_no_channel);
            }

            // As in the source management item, enablement replaces both the title and the details
            // text set above.
            if (mChannelManagerEnablementRepository.isEnabled()) {
                HeaderTitle = mRes.getString(R.string.add_and_manage_channels_title);
                HeaderDesc = mRes.getString(R.string.add_and_manage_channels_desc);
            } else {
                HeaderTitle = mRes.getString(R.string.channel_mng_title);
            }
          // The header is enabled only when channels exist, unlike the source management item,
          // which enablement alone can enable.
          final String key = "channel_mng_key";

            // Create the number of subscribed channels and channel management details pane header item
            Layout.Header channelMngHeader = new Layout.Header.Builder(mRes,key)
                    .title(HeaderTitle)
                    .description(!mChannelsLoader.isLoading() ? mRes.getQuantityString(R.plurals.channel_manager_num_of_channels,
                                                                       mChannelsLoader.getChannelCount(), mChannelsLoader.getChannelCount()) : "")
                    .detailsPane(HeaderDesc)
                    .intentAction("com.amazon.tv.livetv.action.LIVE_SETTINGS_CHANNEL_MANAGEMENT")
                    .enabled(hasChannels)
                    .build();

            // Provider children are added only when channels exist, so returned source ids are
            // ignored while the channel list is empty.
            if (hasChannels) {
                for (String srcId : stationSources) {

                    // The provider manager is fetched again on each iteration and is used only to
                    // resolve the display name of the source.
                    ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
                    ProviderManager providerManager = component.providerManager();

                    // add available source layout to LayoutItems.
                    Intent intent = new Intent("com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT");
                    // Every provider child shares this key; the tv_input_id extra is what tells
                    // the launched screen which source was picked.
                    final String stationSourcesKey = "channel_mng_provider_key";
                    intent.putExtra("tv_input_id", srcId);
                    intent.putExtra("source", MetricConstants$Ingress.LIVE_SETTINGS.getName());
                    // The row title is the provider's display name looked up by the source id.
                    String srcTitle = providerManager.getProviderName(srcId);
                    channelMngHeader.add(
                            new Layout.Action.Builder(mRes, intent, stationSourcesKey)
                                    .title(srcTitle)
                                    .detailsPane(mRes.getString(R.string.channel_mng_detail_select_hint))
                                    .build());
                }
            }
            return new Layout().add(channelMngHeader);         }
    };

    private final LayoutGetter mAllFavoritesLayoutGetter = new LayoutGetter() {
        @Override
        public Layout get() {
            // get all favorite stations from all providers.
            List<Station> stations = mChannelsLoader.getAllFavoriteStations();

            // Create the favorite channels item
            Intent intent = new Intent("com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT");
            final String key = "channel_mng_key";
            intent.putExtra("source", MetricConstants$Ingress.LIVE_SETTINGS.getName());


            // The enablement flag chooses which of two details texts the favorites item shows.
            String favoritesDetailsPane =  mChannelManagerEnablementRepository.isEnabled() ?
                    mRes.getString(R.string.live_tv_settings_fav_channels_desc) :
                    mRes.getString(R.string.channel_mng_fav_channel_detail_desc);


            // While loading, the description is empty; otherwise it is the pluralized count, for
            // example 3 favorites gives the plural string filled with 3.
            Layout.Action favoritesAction = new Layout.Action.Builder(mRes, intent, key)
                    .title(R.string.channel_mng_favorites)
                    .description(mChannelsLoader.isLoading() ? "" : mRes.getQuantityString(
                        R.plurals.channel_manager_num_of_channels, stations.size(), stations.size() ))
                    .detailsPane(favoritesDetailsPane)
                    .build();

            return new Layout().add(favoritesAction);
        }
    };

    /**
     * Only whole-list updates trigger a refresh; updates to a single station are ignored here.
     */
    private final LoaderListener mChannelsLoadingListener = new LoaderListener() {
        @Override
        public void onChannelListUpdated() {
            // Rebuilds every layout so counts and enabled states reflect the newly loaded list.
            refreshAllLayout();
            Log.i(TAG, "New Station list is loaded. Refresh Station List Layout");
        }

        @Override
        public void onChannelUpdated(Station station) {
        }
    };

    /**
     * Only stores the collaborators; no loading or listener registration happens until init.
     */
    public ChannelManagementFactory(
            Resources res,
            SettingsChannelCache stationLoader,
            SmartTvDeviceInfoRepository smartTvDeviceInfoRepository,
            EnablementRepository channelManagerEnablementRepository) {
        mRes = res;
        mChannelsLoader = stationLoader;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mChannelManagerEnablementRepository = channelManagerEnablementRepository;
    }

    /**
     *
     * @param parentLayout pass in parentLayoutGetter for refreshLayout feature
     */
    public void init(LayoutGetter parentLayout) {
        mParentLayout = parentLayout;
        // The listener is registered before loading starts, so the update that ends the load can
        // reach it and trigger a refresh.
        mChannelsLoader.registerListener(mChannelsLoadingListener);
        mChannelsLoader.loadStations();
    }

    /**
     * Clean up channels loading listeners.
     */
    public void destroy() {
        // Only deregisters the listener; the stored parent layout stays set.
        mChannelsLoader.deregisterListener(mChannelsLoadingListener);
    }
    /**
     * @return the layout getter to create channel management menu item tree
     */
    public LayoutGetter getRootLayout() {
        // Devices that are not GB smart TVs get the source management getter with a single action,
        // and GB smart TVs get the header getter that lists providers as children.
        if (! mSmartTvDeviceInfoRepository.isGBSmartTv()) {
            Log.i(TAG, "Source management enabled, using source management layout getter");
            return mSourceManagementLayoutGetter;
        } else {
            Log.i(TAG, "Source management disabled, using channel management layout getter");
            return mChannelMngLayoutGetter;
        }
    }

    /**
     * @return the layout getter to create all favorites menu item tree.
     */
    public LayoutGetter getAllFavoritesLayout () {
        // Returns the same getter instance on every call, so the getter refreshAllLayout refreshes
        // is the one the caller holds.
        return mAllFavoritesLayoutGetter;
    }

    /**
     * refresh all layout items in this factory.
     */
    public void refreshAllLayout() {
        // Guards against refreshing before init, which would otherwise fail on a null parent.
        if (mParentLayout == null) {
            throw new IllegalStateException("Null parent layout. Need to refreshLayout instance with valid parent layout.");
        }
        // The parent is refreshed first, then each getter, including the root getter that
        // getRootLayout did not return for this device.
        mParentLayout.refreshView();
        mSourceManagementLayoutGetter.refreshView();
        mChannelMngLayoutGetter.refreshView();
        mAllFavoritesLayoutGetter.refreshView();
        for (LayoutGetter providerListLayout : mProviderListLayouts) {
            providerListLayout.refreshView();
        }
    }
}

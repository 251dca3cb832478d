/*
 * Builds the settings-menu layouts for channel management from what a SettingsChannelCache
 * reports: loading state, channel count, source station groups and favorite stations. init must
 * run first. It stores the parent layout getter, registers a listener on the cache and starts
 * station loading. When the cache reports a new channel list, the listener calls refreshAllLayout,
 * which redraws the parent and every getter. getRootLayout picks one of two root getters by build
 * type, and destroy detaches the listener.
 */
package com.amazon.tv.livetv.settings.channelmanagement;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.settingslib.Layout;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelManagementFactory {

    /**
     * Log tag for the messages this factory writes with Log.i.
     */
    private static final String TAG_FACTORY = "ChnMngFactory";
    /**
     * Intent action on the single source-management entry that the non-GBFTVE root layout uses.
     */
    private static final String ACTION_PROVIDER_MANAGEMENT =
            "com.amazon.tv.livetv.action.PROVIDER_MANAGEMENT";
    /**
     * Set as the intentAction of the channel-management header, which the GBFTVE root layout uses.
     */
    private static final String ACTION_LIVE_SETTINGS_CHANNEL_MANAGEMENT =
            "com.amazon.tv.livetv.action.LIVE_SETTINGS_CHANNEL_MANAGEMENT";
    /**
     * Intent action given to each per-provider child entry under the channel-management header.
     */
    private static final String ACTION_CHANNEL_MANAGEMENT =
            "com.amazon.tv.livetv.action.CHANNEL_MANAGEMENT";
    private static final String ACTION_FAVORITE_MANAGEMENT =
            "com.amazon.tv.livetv.action.FAVORITE_MANAGEMENT";
    /**
     * Extra whose value is always the name of the LIVE_SETTINGS ingress constant, so the opened
     * screen can tell it was entered from live settings.
     */
    private static final String EXTRA_SOURCE = "source";
    /**
     * Extra that carries the station-group id of the provider entry the user selected.
     */
    private static final String EXTRA_TV_INPUT_ID = "tv_input_id";
    /**
     * Key shared by the top entry of all three layouts: source management, channel management and
     * favorites.
     */
    private static final String CHANNEL_MNG_KEY = "channel_mng_key";
    private static final String CHANNEL_MNG_PROVIDER_KEY = "channel_mng_provider_key";

    private final Resources mRes;
    /**
     * Source of every count, flag and list shown here; its isLoading and hasChannels results
     * decide the text and enabled state of each entry.
     */
    private final SettingsChannelCache mChannelsLoader;

    /**
     * Null until init runs; refreshAllLayout throws if it is still null.
     */
    private Layout.LayoutGetter mParentLayout;

    private final Set<Layout.LayoutGetter> mProviderListLayouts =
            new HashSet<>();
    /**
     * Returns a layout with one entry that opens provider management. Its subtitle is empty while
     * loading, otherwise a plural string of the channel count. The entry is enabled only when the
     * cache has channels.
     */
    private final Layout.LayoutGetter mSourceManagementLayoutGetter =
            new Layout.LayoutGetter() {
                @Override
                public Layout get() {
                    // Nested ternary: loading gives an empty pane, channels present gives the
                    // normal description, and no channels gives the no-channel text.
                    final String detailsText =
                            mChannelsLoader.isLoading()
                                    ? ""
                                    : mChannelsLoader.hasChannels()
                                    ? mRes.getString(
                                            R.string.channel_mng_description)
                                    : mRes.getString(
                                            R.string.channel_mng_desc_no_channel);

                    final Intent sourceManagementIntent =
                            new Intent(ACTION_PROVIDER_MANAGEMENT);
                    sourceManagementIntent.putExtra(
                            EXTRA_SOURCE,
                            MetricConstants$Ingress.LIVE_SETTINGS.getName()
                    );
                    final Layout.Action titleAction =
                            new Layout.Action.Builder(
                                    mRes, sourceManagementIntent, CHANNEL_MNG_KEY)
                                    .title(R.string.channel_mng_title)
                                    .description(
                                            mChannelsLoader.isLoading()
                                                    ? ""
                                                    : mRes.getQuantityString(
                                                            R.plurals.channel_manager_num_of_channels,
                                                            mChannelsLoader.getChannelCount(),
                                                            mChannelsLoader.getChannelCount())
                                    )
                                    .detailsPane(detailsText)
                                    .enabled(mChannelsLoader.hasChannels())
                                    .build();

                    final Layout newLayout = new Layout();

                    newLayout.add(titleAction);

                    return newLayout;
                }
            };
    /**
     * Returns a layout whose header carries the same text rules as the source-management entry,
     * plus one child entry for each source station group.
     */
    private final Layout.LayoutGetter mChannelMngLayoutGetter =
            new Layout.LayoutGetter() {
                @Override public Layout get() {
                    // Only groups of type STATION_SOURCE are requested, and each returned id
                    // becomes one child entry.
                    final List<String> providerList =
                            mChannelsLoader
                                    .getStationGroupIds(
                                            new HashSet<>(Collections.singleton(
                                                    StationGroup.GroupType.STATION_SOURCE)));

                    final String detailsText =
                            mChannelsLoader.isLoading()
                                    ? ""
                                    : mChannelsLoader.hasChannels()
                                    ? mRes.getString(
                                            R.string.channel_mng_description)
                                    : mRes.getString(
                                            R.string.channel_mng_desc_no_channel);

                    final Layout.Header titleNode =
                            new Layout.Header.Builder(mRes, CHANNEL_MNG_KEY)
                                    .title(R.string.channel_mng_title)
                                    .description(
                                            mChannelsLoader.isLoading()
                                                    ? ""
                                                    : mRes.getQuantityString(
                                                            R.plurals.channel_manager_num_of_channels,
                                                            mChannelsLoader.getChannelCount(),
                                                            mChannelsLoader.getChannelCount())
                                    )
                                    .detailsPane(detailsText)
                                    .intentAction(ACTION_LIVE_SETTINGS_CHANNEL_MANAGEMENT)
                                    .enabled(mChannelsLoader.hasChannels())
                                    .build();

                    // Without channels the header is built with no children and is disabled, so
                    // the provider list is skipped even if group ids were returned.
                    if (mChannelsLoader.hasChannels()) {
                        for (String groupId : providerList) {
                            // The provider manager is fetched from the component singleton on each
                            // pass; it is used only to turn the group id into a display name.
                            final ProviderManager providerManager = ContentServiceComponent.INSTANCE
                                    .get().providerManager();
                            final Intent intent = new Intent(ACTION_CHANNEL_MANAGEMENT);
                            intent.putExtra(EXTRA_TV_INPUT_ID,
                                    groupId);
                            intent.putExtra(
                                    EXTRA_SOURCE,
                                    MetricConstants$Ingress.LIVE_SETTINGS.getName()
                            );

                            final String providerName =
                                    providerManager.getProviderName(groupId);

                            // Every provider child uses the same key, so children are told apart
                            // by their title and the tv_input_id extra on their intent.
                            final Layout.Action tvInput =
                                    new Layout.Action.Builder(mRes, intent, CHANNEL_MNG_PROVIDER_KEY)
                                            .title(providerName)
                                            .detailsPane(mRes.getString(R.string.channel_mng_detail_select_hint))
                                            .build();
                            titleNode.add(tvInput);
                        }
                    }

                    final Layout newLayout = new Layout();

                    newLayout.add(titleNode);

                    return newLayout;
                }
            };

    /**
     * Returns a layout with one entry that opens favorite management. Its subtitle counts favorite
     * stations across all providers and is blank while loading.
     */
    private final Layout.LayoutGetter mAllFavoritesLayoutGetter =
            new Layout.LayoutGetter() {
                @Override
                public Layout get() {
                    // The list is fetched even during loading, but its size is shown only once
                    // loading has finished.
                    final List<Station> allFavoriteStations = mChannelsLoader.getAllFavoriteStations();

                    final Intent favoritesManagementIntent =
                            new Intent(ACTION_FAVORITE_MANAGEMENT);
                    favoritesManagementIntent.putExtra(
                            EXTRA_SOURCE,
                            MetricConstants$Ingress.LIVE_SETTINGS.getName()
                    );

                    // Unlike the other two entries, no enabled state is set here, so hasChannels
                    // does not affect it.
                    final Layout.Action titleAction =
                            new Layout.Action.Builder(mRes, favoritesManagementIntent, CHANNEL_MNG_KEY)
                                    .title(R.string.channel_mng_favorites)
                                    .description(mChannelsLoader.isLoading()
                                            ? "" :
                                            mRes.getQuantityString(
                                                R.plurals.channel_manager_num_of_channels,
                                                allFavoriteStations.size(),
                                                allFavoriteStations.size())
                                    )
                                    .detailsPane(mRes.getString(R.string.channel_mng_fav_channel_detail_desc))
                                    .build();

                    final Layout newLayout = new Layout();

                    newLayout.add(titleAction);
                    return newLayout;
                }
            };

    /**
     * Cache callback. Only a whole-list update triggers a redraw, while single-station updates are
     * ignored.
     */
    private final SettingsChannelCache.LoaderListener mChannelsLoadingListener =
            new SettingsChannelCache.LoaderListener() {
                @Override
                public void onChannelListUpdated() {
                    // The listener is registered only in init after mParentLayout is set, so this
                    // throws only if init was given a null parent.
                    refreshAllLayout();
                    Log.i(TAG_FACTORY, "New Station list is loaded. " +
                            "Refresh Station List Layout");
                }

                @Override
                public void onChannelUpdated(Station station) {
                }
            };

    /** public constructor to be instantiated wherever use. */
    public ChannelManagementFactory(Resources res, SettingsChannelCache channelLoader) {
        mRes = res;
        mChannelsLoader = channelLoader;
    }

    /** INIT the factory. Must init in order to use other functions. */
    public void init(Layout.LayoutGetter parentLayout) {
        // The parent must be stored before the listener is registered, because a list update
        // redraws the parent.
        mParentLayout = parentLayout;

        mChannelsLoader.registerListener(mChannelsLoadingListener);

        // Loading starts after registration, so a list update that fires during or right after the
        // load reaches the listener.
        mChannelsLoader.loadStations();
    }

    /** Stop listening for channel loading updates. */
    public void destroy() {
        // After this call, cache updates no longer redraw these layouts. mParentLayout is kept, so
        // a direct refreshAllLayout still works.
        mChannelsLoader.deregisterListener(mChannelsLoadingListener);
    }

    /** Get the root layout getter matching the build type. */
    public Layout.LayoutGetter getRootLayout() {
        // Builds that are not GBFTVE get the flat source-management entry. GBFTVE builds get the
        // channel-management header with provider children.
        if (!DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()) {
            Log.i(TAG_FACTORY, "Source management enabled, using source management layout getter");
            return  mSourceManagementLayoutGetter;
        } else {
            Log.i(TAG_FACTORY, "Source management disabled, using channel management layout "
                    + "getter");
            return mChannelMngLayoutGetter;
        }
    }

    /** Get a all favorites layout getter. */
    public Layout.LayoutGetter getAllFavoritesLayout() {
        return mAllFavoritesLayoutGetter;
    }

    /** Cascading to refresh all the layout associates with factory layout. */
    public void refreshAllLayout() {
        // The field is read once into a local, so the null check and the refresh use the same
        // reference.
        final Layout.LayoutGetter parentLayout = mParentLayout;
        if (parentLayout == null) {
            throw new IllegalStateException("Null parent layout. Need to refreshLayout instance with " +
                    "valid parent layout.");
        }
        // The parent is redrawn first, then each getter. Each getter's get rebuilds its entries
        // from the cache's current state.
        parentLayout.refreshView();
        mSourceManagementLayoutGetter.refreshView();
        mChannelMngLayoutGetter.refreshView();
        mAllFavoritesLayoutGetter.refreshView();
        for (Layout.LayoutGetter layoutGetter : mProviderListLayouts) {
            layoutGetter.refreshView();
        }
    }
}

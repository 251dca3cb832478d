/*
 * Builds the channel-management context menu for the all-channels list and carries out the chosen
 * action. getOptions decides which entries appear from the capability checks on ChannelListManager
 * and from the station. onMenuOptionSelected maps the integer id back to an Option, reports a
 * metric and then sorts, resets, tunes, launches an activity or opens the submenu. The menu and
 * submenu references it acts on are shared state, stored by setContextMenus. The nested factory
 * supplies a strategy per station and the matching base and submenu snapshots.
 */
package com.amazon.tv.livetv.settings.channelmanagement.contextmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelListManager;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the {@link AllChannelContextMenuSnapshot} menu's functionality.
 */
public class AllChannelMenuStrategy extends ChannelManagementMenuStrategy {
    /**
     * Used only to launch the import and export activities; getOptions reads strings from its own
     * context argument instead.
     */
    private final Context mContext;
    /**
     * Both menu references are set only through setContextMenus; until then they are null, and
     * selections still run their actions but neither close the menu nor enter the submenu.
     */
    private ContextMenu mContextMenu;
    private ContextMenuSnapshot mSubMenuSnapshot;
    /**
     * Available options for this menu.
     */
    public enum Option {
        /**
         * Option which allows user to manually tune a channel by frequency.
         */
        FREQUENCY_MANUAL_TUNE(0),
        /**
         * Sorts the channels based on their channel numbers
         */
        SORT_BY_CHANNEL_NUMBER(1),
        /**
         * Sorts the channels alphabetically
         */
        SORT_ALPHABETICALLY(2),
        /**
         * Returns the channel list order to the default one.
         */
        RESET_SORT_ORDER(3),
        /**
         * Submenu that contains advanced options to be selected.
         */
        ADVANCED_OPTIONS_BASE(4),
        /**
         * Import a channel list.
         */
        IMPORT_CHANNEL_LIST(5),
        /**
         * Export the current channel list.
         */
        EXPORT_CHANNEL_LIST(6);

        /**
         * Reverse lookup from menu item id to constant, filled once by the static block below;
         * enum constants are constructed before that block runs, so getValue already works there.
         */
        static final Map<Integer, Option> MAPPING = new HashMap<>();

        static {
            for (Option option : Option.values()) {
                MAPPING.put(option.getValue(), option);
            }
        }

        /**
         * This id is handed to ContextMenuOption and comes back in onMenuOptionSelected; values 0
         * through 6 are distinct, so no map entry overwrites another.
         */
        private final int mValue;

        Option(int value) {
            mValue = value;
        }

        /**
         * Returns null for an id with no constant, such as 7 or -1, because HashMap.get finds no
         * key.
         */
        private static Option from(int value) {
            return MAPPING.get(value);
        }

        /**
         * Gets the value associated with this option.
         * @return the value.
         */
        public int getValue() {
            return mValue;
        }
    }

    /**
     * Builds a new {@link AllChannelMenuStrategy} instance.
     * @param channelListManager The channel list manager
     */
    public AllChannelMenuStrategy(ChannelListManager channelListManager, LiveTvContentServiceClient client,
            Station station, Context context) {
        super(channelListManager, client, station);
        mContext = context;
    }

    @Override
    public ArrayList<ContextMenuOption> getOptions(Context context) {
        // Entries keep this order: manual tune, then the sorting group, then advanced options; the
        // list is empty when every check fails.
        final ArrayList<ContextMenuOption> options = new ArrayList<>();

        if (getChannelListManager().isFrequencyManualTuneOptionAvailable()) {
            options.add(new ContextMenuOption(
                    context.getString(R.string.channel_manager_context_menu_frequency_manual_tune),
                    Option.FREQUENCY_MANUAL_TUNE.getValue()));
        }

        if (mChannelListManager.isUserStationSortSupported()) {
            Log.i("AllChnContextMenuStrat", "Source management is enabled; adding sorting options");

            // Sorting by channel number needs a non-null station that reports channel numbers,
            // while the alphabetic and reset entries appear whenever user sort is supported, even
            // with no station.
            final boolean stationSupportsChannelSorting = (getStation() != null) && getStation().hasChannelNumber();
            if (stationSupportsChannelSorting) {
                options.add(new ContextMenuOption(
                        context.getString(R.string.channel_manager_context_menu_sort_by_channel_number),
                        Option.SORT_BY_CHANNEL_NUMBER.getValue()));
            }
            options.add(new ContextMenuOption(
                    context.getString(R.string.channel_manager_context_menu_sort_alphabetically),
                    Option.SORT_ALPHABETICALLY.getValue()));
            options.add(new ContextMenuOption(
                    context.getString(R.string.channel_reset_order),
                    Option.RESET_SORT_ORDER.getValue()));
        }

        // The advanced submenu needs both rank support and external-storage permission for the
        // given context.
        if (mChannelListManager.isUserRankSupported() &&
            mChannelListManager.hasPermissionForExternalStorage(context)) {
            options.add(new ContextMenuOption(context.getString(R.string.context_menu_advanced_options),
                    Option.ADVANCED_OPTIONS_BASE.getValue()));
        }


        return options;
    }

    @Override
    public void setContextMenus(ContextMenu contextMenu, ContextMenuSnapshot subMenuSnapshot) {
        mContextMenu = contextMenu;
        mSubMenuSnapshot = subMenuSnapshot;
    }

    @Override
    public void onMenuOptionSelected(int menuItemId) {
        final Option option = Option.from(menuItemId);
        // The metric is sent under the enum name before any action runs, so submenu entry is
        // counted as well.
        Metrics.getChannelManagerContextMenuOptionSelectedEvent(option.name()).report();
        switch (option) {
            case RESET_SORT_ORDER:
                mChannelListManager.resetChannelRanks();
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            case SORT_BY_CHANNEL_NUMBER:
                // With user ranks supported, the manager sorts its own list; otherwise a provider
                // sort request built from the station's playback input id goes through the content
                // service client, with no second argument.
                if (getChannelListManager().isUserRankSupported()) {
                    getChannelListManager().sortList(ProviderConfiguration.SortOrder.CHANNEL_NUMBER);
                } else {
                    getClient().makeRequest(UriBuilder.buildProviderStationSort(getStation().getPlaybackInputId(),
                            ProviderConfiguration.SortOrder.CHANNEL_NUMBER), null);
                }

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            case SORT_ALPHABETICALLY:
                if (getChannelListManager().isUserRankSupported()) {
                    getChannelListManager().sortList(ProviderConfiguration.SortOrder.ALPHABETIC);
                } else if (getStation() != null) {
                    getClient().makeRequest(UriBuilder.buildProviderStationSort(getStation().getPlaybackInputId(),
                            ProviderConfiguration.SortOrder.ALPHABETIC), null);
                }

                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            // Unlike the other cases, this one leaves the menu open and swaps in the submenu
            // snapshot.
            case ADVANCED_OPTIONS_BASE:
                // only attempt to enter submenu if context menu has been set
                if (mContextMenu != null && mSubMenuSnapshot != null) {
                    mContextMenu.enterSubMenu(mSubMenuSnapshot);
                }
                break;
            // getOptions does not add this id or EXPORT_CHANNEL_LIST; both start an activity named
            // explicitly by package and class and pass the manager's source id as the
            // "tv_input_id" extra.
            case IMPORT_CHANNEL_LIST:
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.amazon.tv.livetv",
                        "com.amazon.tv.livetv.settings.channelmanagement.ChannelListImportActivity"));
                intent.putExtra("tv_input_id", mChannelListManager.getSourceId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            case EXPORT_CHANNEL_LIST:
                intent = new Intent();
                intent.setComponent(new ComponentName("com.amazon.tv.livetv",
                        "com.amazon.tv.livetv.settings.channelmanagement.ChannelListExportActivity"));
                intent.putExtra("tv_input_id", mChannelListManager.getSourceId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            case FREQUENCY_MANUAL_TUNE:
                // The station is passed on as stored, so the manager receives null when the
                // strategy was built without one.
                getChannelListManager().attemptToManualTune(getStation());
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling needs no cleanup here; the stored menu references are kept.
     */
    @Override
    public void onMenuCanceled() {
    }

    /**
     * Specific factory for {@link AllChannelMenuStrategy} and {@link AllChannelContextMenuSnapshot}.
     */
    public static class AllChannelMenuStrategyFactory extends Factory {
        /**
         * Holds the dependencies shared by every strategy it builds, so one factory can serve many
         * stations through create.
         */
        public AllChannelMenuStrategyFactory(ChannelListManager channelListManager,
                                             LiveTvContentServiceClient client,
                                             Context context) {
            super(channelListManager, client, context);
        }

        @Override
        public ChannelManagementMenuStrategy create(Station station) {
            return new AllChannelMenuStrategy(getChannelListManager(), getClient(), station, getContext());
        }

        @Override
        public ContextMenuSnapshot createBaseMenuSnapshot(ContextMenuStrategy strategy) {
            // The cast only succeeds for a strategy of this class, such as one returned by create;
            // any other strategy type throws ClassCastException.
            return new AllChannelContextMenuSnapshot(getContext(), (AllChannelMenuStrategy) strategy);
        }

        @Override
        public ContextMenuSnapshot createSubMenuSnapshot() {
            // The submenu snapshot is built from the context alone and is not tied to any strategy
            // or station.
            return new AllChannelsAdvancedOptionsSnapshot(getContext());
        }
    }
}

/*
 * Builds and handles the channel manager's context menu for the all-channels list. getOptions
 * picks which entries to show from ChannelListManager capability checks and the current station,
 * and tags each entry with an Option integer. onMenuOptionSelected maps that integer back through
 * Option.from and runs the matching action. Sorting goes to ChannelListManager when user rank is
 * supported, and otherwise becomes a content-service sort request keyed by the station's playback
 * input id. setContextMenus must run before a selection for the menu to close or open the advanced
 * sub-menu, because those steps are skipped while the menus are null.
 */
package com.amazon.tv.livetv.feature_manage_channels.contextmenu;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AllChannelMenuStrategy extends ChannelManagementMenuStrategy {

    /**
     * Base menu set by setContextMenus; null until then, so every use in onMenuOptionSelected
     * checks it first.
     */
    private ContextMenu mContextMenu;
    /**
     * Advanced-options sub-menu entered from ADVANCED_OPTIONS_BASE; also null until
     * setContextMenus runs.
     */
    private ContextMenuSnapshot mSubMenuSnapshot;
    /**
     * Used only to launch the import and export activities; getOptions takes its own context
     * argument for string lookups.
     */
    private final Context mContext;

    /**
     * The integer values are the ids stored in each ContextMenuOption and passed back to
     * onMenuOptionSelected, so they must stay unique: MAPPING keys on them, and a duplicate would
     * overwrite the earlier constant.
     */
    public enum Option {
        FREQUENCY_MANUAL_TUNE(0),

        SORT_BY_CHANNEL_NUMBER(1),

        SORT_ALPHABETICALLY(2),

        /**
         * Only offered when user station sorting is supported.
         */
        RESET_SORT_ORDER(3),

        /**
         * Opens the advanced options sub-menu.
         */
        ADVANCED_OPTIONS_BASE(4),
        IMPORT_CHANNEL_LIST(5),
        EXPORT_CHANNEL_LIST(6);

        /**
         * Filled once when the enum class loads, giving reverse lookup from id to constant; for
         * example, 2 maps to SORT_ALPHABETICALLY.
         */
        static final Map<Integer, Option> MAPPING = new HashMap<>();
        static {
            for (Option option : values()) {
                MAPPING.put(option.getValue(), option);
            }
        }

        private final int mValue;

        Option(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Returns null for an id with no constant, such as 7.
         */
        private static Option from(int value) {
            return MAPPING.get(value);
        }
    }

    /**
     * Hands every strategy and snapshot the same manager, client and context that it was built
     * with.
     */
    public static class AllChannelMenuStrategyFactory extends Factory {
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
        public ContextMenuSnapshot createBaseMenuSnapshot(ContextMenuStrategy contextMenuStrategy) {
            // The given strategy must be an AllChannelMenuStrategy; any other ContextMenuStrategy
            // throws ClassCastException here.
            return new AllChannelContextMenuSnapshot(getContext(), (AllChannelMenuStrategy) contextMenuStrategy);
        }

        @Override
        public ContextMenuSnapshot createSubMenuSnapshot() {
            return new AllChannelsAdvancedOptionsSnapshot(getContext());
        }
    }

    public AllChannelMenuStrategy(ChannelListManager channelListManager,
                                  LiveTvContentServiceClient client,
                                  Station station,
                                  Context context) {
        super(channelListManager, client, station);
        mContext = context;
    }

    /**
     * Returns an empty list when the channel order is enforced. Example: order not enforced,
     * manual tune unavailable, user sort supported, a station with a channel number, and user rank
     * unsupported gives SORT_BY_CHANNEL_NUMBER, SORT_ALPHABETICALLY and RESET_SORT_ORDER, in that
     * order, with no advanced options.
     */
    @Override
    public ArrayList<ContextMenuOption> getOptions(Context context) {
        ArrayList<ContextMenuOption> options = new ArrayList<>();

        if (!mChannelListManager.isChannelOrderEnforced()) {
            if (getChannelListManager().isFrequencyManualTuneOptionAvailable()) {
                options.add(new ContextMenuOption(
                        context.getString(R.string.channel_manager_context_menu_frequency_manual_tune),
                        Option.FREQUENCY_MANUAL_TUNE.getValue()));
            }

            if (mChannelListManager.isUserStationSortSupported()) {
                Log.i("AllChnContextMenuStrat", "Source management is enabled; adding sorting options");
                // Sorting by channel number is offered only when the station is non-null and has a
                // channel number; alphabetical sorting needs a station unless user rank is
                // supported, and resetting the order does not depend on the station.
                boolean hasChannelNumber = getStation() != null && getStation().hasChannelNumber();
                if (hasChannelNumber) {
                    options.add(new ContextMenuOption(
                            context.getString(R.string.channel_manager_context_menu_sort_by_channel_number),
                            Option.SORT_BY_CHANNEL_NUMBER.getValue()));
                }
                if (mChannelListManager.isUserRankSupported() || getStation() != null) {
                    options.add(new ContextMenuOption(
                            context.getString(R.string.channel_manager_context_menu_sort_alphabetically),
                            Option.SORT_ALPHABETICALLY.getValue()));
                }

                options.add(new ContextMenuOption(
                        context.getString(R.string.channel_reset_order),
                        Option.RESET_SORT_ORDER.getValue()));
            }

            // Advanced options need both user rank support and external storage permission; the
            // permission is checked only when rank is supported.
            if (mChannelListManager.isUserRankSupported()) {
                if (mChannelListManager.hasPermissionForExternalStorage(context)) {
                    options.add(new ContextMenuOption(
                            context.getString(R.string.context_menu_advanced_options),
                            Option.ADVANCED_OPTIONS_BASE.getValue()));
                }
            }
        }
        return options;
    }

    @Override
    public void setContextMenus(ContextMenu baseMenu, ContextMenuSnapshot subMenuSnapshot) {
        mContextMenu = baseMenu;
        mSubMenuSnapshot = subMenuSnapshot;
    }

    /**
     * Reports the selection metric under the option's name before acting on it. The ingress name
     * is computed up front for the import and export launches.
     */
    @Override
    public void onMenuOptionSelected(int optionValue) {
        Option option = Option.from(optionValue);
        Metrics.getChannelManagerContextMenuOptionSelectedEvent(option.name()).report();
        String ingress = MetricConstants$Ingress.CHANNEL_MANAGEMENT.getName();
        switch (option) {
            case FREQUENCY_MANUAL_TUNE:
                getChannelListManager().attemptToManualTune(getStation());
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case SORT_BY_CHANNEL_NUMBER:
                // The content-service path reads the station's playback input id, so it needs a
                // non-null station. getOptions offers this option only for a non-null station, and
                // offers alphabetical sort without a station only when rank is supported, which
                // takes the manager path.
                if (getChannelListManager().isUserRankSupported()) {
                    getChannelListManager().sortList(ProviderConfiguration.SortOrder.CHANNEL_NUMBER);
                } else {
                    getClient()
                            .makeRequest(
                                    UriBuilder.buildProviderStationSort(getStation().getPlaybackInputId(),
                                    ProviderConfiguration.SortOrder.CHANNEL_NUMBER), null);
                }
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case SORT_ALPHABETICALLY:
                if (getChannelListManager().isUserRankSupported()) {
                    getChannelListManager().sortList(ProviderConfiguration.SortOrder.ALPHABETIC);
                } else {
                    getClient()
                            .makeRequest(
                                    UriBuilder.buildProviderStationSort(getStation().getPlaybackInputId(),
                                    ProviderConfiguration.SortOrder.ALPHABETIC), null);
                }
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case RESET_SORT_ORDER:
                mChannelListManager.resetChannelRanks();
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            // Does not cancel the menu, so it stays open to show the sub-menu; nothing happens if
            // either menu is unset.
            case ADVANCED_OPTIONS_BASE:
                if (mContextMenu != null && mSubMenuSnapshot != null) {
                    // Hand off to the sub-menu instance.
                    mContextMenu.enterSubMenu(mSubMenuSnapshot);
                }
                break;

            case IMPORT_CHANNEL_LIST:
                ActivityStarter.startImportCustomChannelList(mContext, ingress,
                        mChannelListManager.getSourceId(), false, false);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            case EXPORT_CHANNEL_LIST:
                ActivityStarter.startExportCustomChannelList(mContext, ingress,
                        mChannelListManager.getSourceId(), false, false);
                if (mContextMenu != null) {
                    mContextMenu.cancel();
                }
                break;

            default:
                // no op
        }
    }

    /**
     * Nothing is held that needs releasing when the menu is dismissed.
     */
    @Override
    public void onMenuCanceled() {

    }
}

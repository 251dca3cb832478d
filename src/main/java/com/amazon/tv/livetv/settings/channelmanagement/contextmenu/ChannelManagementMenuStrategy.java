package com.amazon.tv.livetv.settings.channelmanagement.contextmenu;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.settings.channelmanagement.ChannelListManager;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;

/**
 * Contains common functionality for ChannelManagement strategies.
 */
public abstract class ChannelManagementMenuStrategy implements ContextMenuStrategy {

    /**
     * Fields are set once in the constructor, with no null checks. The station may be null, and
     * callers such as getOptions check for that.
     */
    private final Station mStation;
    private final LiveTvContentServiceClient mClient;
    /**
     * Protected so subclasses can read it directly. getChannelListManager() returns the same
     * object.
     */
    protected final ChannelListManager mChannelListManager;

    /**
     * Builds a new {@link ChannelManagementMenuStrategy} instance
     * @param channelListManager The channel list manager
     */
    public ChannelManagementMenuStrategy(ChannelListManager channelListManager,
                                         LiveTvContentServiceClient client,
                                         Station station) {
        mChannelListManager = channelListManager;
        mClient = client;
        mStation = station;
    }

    /**
     * Gets the channel list manager.
     * @return The channel list manager.
     */
    public ChannelListManager getChannelListManager() {
        return mChannelListManager;
    }

    /**
     * Gets the client.
     * @return The client.
     */
    public LiveTvContentServiceClient getClient() {
        return mClient;
    }

    /**
     * Gets the station.
     * @return The station.
     */
    public Station getStation() {
        return mStation;
    }

    /**
     * Base class to create a Channel Management strategy.
     */
    public static abstract class Factory {
        /**
         * Holds the dependencies shared by every strategy it creates. Only the station differs
         * between strategies.
         */
        private final ChannelListManager mChannelListManager;
        private final LiveTvContentServiceClient mClient;
        private final Context mContext;

        /**
         * Builds a new {@link ChannelManagementMenuStrategy} Factory instance.
         * @param channelListManager The channel list manager
         */
        public Factory(ChannelListManager channelListManager,
                       LiveTvContentServiceClient client,
                       Context context) {
            // Values are stored as given, without validation.
            mChannelListManager = channelListManager;
            mClient = client;
            mContext = context;
        }

        /**
         * Gets the channel list manager.
         * @return The channel list manager.
         */
        public ChannelListManager getChannelListManager() {
            return mChannelListManager;
        }

        /**
         * Gets the client.
         * @return The client.
         */
        public LiveTvContentServiceClient getClient() {
            return mClient;
        }

        /**
         * Creates a new strategy object.
         * @return The new strategy.
         */
        public abstract ChannelManagementMenuStrategy create(Station station);

        /**
         * Gets the context.
         * @return The context.
         */
        public Context getContext() {
            return mContext;
        }

        /**
         * Creates the base context menu snapshot for this strategy.
         * @param strategy The strategy that corresponds to the snapshot.
         * @return The new snapshot.
         */
        public abstract ContextMenuSnapshot createBaseMenuSnapshot(ContextMenuStrategy strategy);

        /**
         * Creates a new submenu snapshot for the overall context menu for this strategy.
         * @return The new submenu snapshot.
         */
        public abstract ContextMenuSnapshot createSubMenuSnapshot();
    }
}

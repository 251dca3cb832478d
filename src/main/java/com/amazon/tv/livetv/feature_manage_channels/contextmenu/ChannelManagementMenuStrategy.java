package com.amazon.tv.livetv.feature_manage_channels.contextmenu;

import android.content.Context;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuSnapshot;
import com.amazon.tv.livetv.feature_manage_channels.viewmodel.ChannelListManager;
import com.amazon.tv.livetv.strategy.ContextMenuStrategy;

/**
 * This menu may provide more than one level; for example, the advanced options are shown in a
 * sub-menu that is entered via an option in the base menu.
 */
public abstract class ChannelManagementMenuStrategy implements ContextMenuStrategy {
    /**
     * Protected so subclasses can read it directly; it is the same object getChannelListManager()
     * returns.
     */
    protected final ChannelListManager mChannelListManager;
    private final LiveTvContentServiceClient mClient;
    private final Station mStation;

    /**
     * Holds the shared manager, client and context so that one factory can create a strategy per
     * station along with the matching base and sub-menu snapshots.
     */
    public static abstract class Factory {

        private final ChannelListManager mChannelListManager;
        private final LiveTvContentServiceClient mClient;
        private final Context mContext;

        public Factory(ChannelListManager channelListManager,
                       LiveTvContentServiceClient client,
                       Context context) {
            mChannelListManager = channelListManager;
            mClient = client;
            mContext = context;
        }

        public ChannelListManager getChannelListManager() {
            return mChannelListManager;
        }

        public LiveTvContentServiceClient getClient() {
            return mClient;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Creates a strategy bound to a single station, passing along this factory's dependencies.
         */
        public abstract ChannelManagementMenuStrategy create(Station station);

        /**
         * @return the snapshot of the base menu for the given strategy.
         */
        public abstract ContextMenuSnapshot createBaseMenuSnapshot(ContextMenuStrategy contextMenuStrategy);


        /**
         * @return the snapshot of the sub-menu entered from the base menu.
         */
        public abstract ContextMenuSnapshot createSubMenuSnapshot();
    }

    /**
     * All three values are stored as given, with no null check; AllChannelMenuStrategy checks the
     * station before reading its channel number.
     */
    public ChannelManagementMenuStrategy(ChannelListManager channelListManager,
                                         LiveTvContentServiceClient client,
                                         Station station) {
        mChannelListManager = channelListManager;
        mClient = client;
        mStation = station;
    }

    public ChannelListManager getChannelListManager() {
        return mChannelListManager;
    }

    public LiveTvContentServiceClient getClient() {
        return mClient;
    }

    public Station getStation() {
        return mStation;
    }
}

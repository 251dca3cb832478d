/*
 * Immutable event-bus message bundling what the detail views need: the active filter, the focused
 * station, and flags for rank changing, an empty tab, user rank support and the
 * change-channel-number hint. All seven values are set once in the constructor and returned
 * unchanged by their getters.
 */
package com.amazon.tv.livetv.feature_manage_channels.eventbus;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.feature_manage_channels.datamodel.ChannelManagerFilter;

public class DetailUpdateEvent {
    private final ChannelManagerFilter mFilter;
    private final Station mStation;
    private final boolean mIsInRankChangingState;
    private final boolean mIsTabEmpty;
    private final boolean mIsUserRankSupported;
    private final boolean mShouldShowChangeChannelNumberHint;

    /**
     * true if the event is an update of the detail views.
     */
    private final boolean mDetailViewsUpdate;

    /**
     * Takes six booleans in a row with nothing to tell them apart, so callers must pass them in
     * exactly this order; swapped flags still compile.
     */
    public DetailUpdateEvent(ChannelManagerFilter filter,
                             Station station,
                             boolean isInRankChangingState,
                             boolean isTabEmpty,
                             boolean isUserRankSupported,
                             boolean shouldShowChangeChannelNumberHint,
                             boolean detailViewsUpdate) {
        mFilter = filter;
        mStation = station;
        mIsInRankChangingState = isInRankChangingState;
        mIsTabEmpty = isTabEmpty;
        mIsUserRankSupported = isUserRankSupported;
        mShouldShowChangeChannelNumberHint = shouldShowChangeChannelNumberHint;
        mDetailViewsUpdate = detailViewsUpdate;
    }

    public ChannelManagerFilter getFilter() {
        return mFilter;
    }

    public Station getStation() {
        return mStation;
    }

    public boolean isInRankChangingState() {
        return mIsInRankChangingState;
    }

    public boolean isTabEmpty() {
        return mIsTabEmpty;
    }

    public boolean isUserRankSupported() {
        return mIsUserRankSupported;
    }

    public boolean shouldShowChangeChannelNumberHint() {
        return mShouldShowChangeChannelNumberHint;
    }

    public boolean isDetailViewsUpdate() {
        return mDetailViewsUpdate;
    }
}

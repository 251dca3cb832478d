/*
 * Extends the live mini details provider with a station name, a recording flag and an optional
 * recording status badge. setStationName and setIsRecordedProgram store their value and signal a
 * change for the entry they affect, so the scene re-reads the air date or its label. The air date
 * becomes a combined date-and-station string only when both parts are non-empty. When a badge is
 * set, it is placed first in the badge list.
 */
package com.amazon.tv.livetv.details.providers;

import android.content.Context;
import android.database.Observable;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.livetv.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LiveTvDetailsCoreMiniDetailsDataProvider extends LiveMiniDetailsDataProvider {
    /**
     * Null means no recording badge. Setting the badge sends no change notification.
     */
    private BadgeController.LayoutBadge mRecordingStatusBadge = null;
    private String mStationName;
    private boolean mIsRecordedProgram;

    public LiveTvDetailsCoreMiniDetailsDataProvider(Context context, Observable eventObservable) {
        super(context, eventObservable);
    }

    /**
     * Sets the station name for the program. This value will be paired with
     * {@link LiveMiniDetailsDataProvider#getAirDate() airDate}
     */
    public void setStationName(String stationName) {
        mStationName = stationName;
        notifyDataChanged("airDate");
    }

    /**
     * Sets whether or not the program should be labeled as a recording for dataset
     */
    public void setIsRecordedProgram(boolean isRecordedProgram) {
        mIsRecordedProgram = isRecordedProgram;
        notifyDataChanged("airDateLabel");
    }

    @Override
    public String getAirDateLabel() {
        super.getAirDateLabel();
        Context context = getContext();
        // The label depends only on mIsRecordedProgram; the base value is not used.
        return (mIsRecordedProgram)
                ? context.getString(R.string.recording_date_identifier)
                : context.getString(R.string.release_date_text);
    }

    @Override
    protected String getAirDate() {
        String airDate = super.getAirDate();
        // If either part is empty, the base air date passes through unchanged, so an empty station
        // name leaves just the date.
        return (StringUtils.isNotEmpty(airDate) && StringUtils.isNotEmpty(mStationName))
                ? getContext().getString(R.string.air_date_and_station_name, airDate, mStationName)
                : airDate;
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String dataName, int[] indices) {
        List<BadgeController.IBadge> badges = super.getBadges(dataName, indices);
        if (mRecordingStatusBadge != null) {
            // Inserted at index 0 so the recording badge comes before the inherited ones, in the
            // list returned by the base.
            badges.add(0, mRecordingStatusBadge);
        }
        return badges;
    }

    @Override
    protected boolean hasContentBadgesAsBoolean() {
        // Reports badges whenever the recording badge is set, even if the base has none.
        return mRecordingStatusBadge != null || super.hasContentBadgesAsBoolean();
    }

    public void setRecordingStatusBadge(BadgeController.LayoutBadge recordingStatusBadge) {
        mRecordingStatusBadge = recordingStatusBadge;
    }
}

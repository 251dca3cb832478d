/*
 * Extends the live mini-details data provider so that an optional recording-status badge, once
 * set, appears ahead of the parent's badges and also counts toward whether any content badges
 * exist.
 */
package com.amazon.tv.livetv.guide.minidetails.provider;

import android.content.Context;
import android.database.Observable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;

import java.util.List;

public class ProgramMiniDetailsDataProvider extends LiveMiniDetailsDataProvider {

    /**
     * Stays null until setRecordingStatusBadge is called, and nothing here clears it after that.
     */
    @Nullable
    private BadgeController.LayoutBadge mRecordingStatusBadge = null;

    public ProgramMiniDetailsDataProvider(@NonNull Context context, @NonNull Observable observable) {
        super(context, observable);
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String badgeType, @NonNull int[] viewIds) {
        final List<BadgeController.IBadge> badges = super.getBadges(badgeType, viewIds);

        // Manually add the recording status badge to the front
        if (mRecordingStatusBadge != null) {
            // Index 0 puts the recording badge before every parent badge. This inserts into the
            // list the parent returned, so that list must be modifiable.
            badges.add(0, mRecordingStatusBadge);
        }
        return badges;
    }

    @Override
    protected boolean hasContentBadgesAsBoolean() {
        // Reports badges even when the parent has none, as long as a recording badge has been set.
        return super.hasContentBadgesAsBoolean() || mRecordingStatusBadge != null;
    }

    public void setRecordingStatusBadge(@NonNull BadgeController.LayoutBadge recordingStatusBadge) {
        mRecordingStatusBadge = recordingStatusBadge;
    }

}

/*
 * Extends LiveMiniDetailsDataProvider with two optional badges, recording status and encrypted
 * status. Callers set them, and they are inserted into the badge list the superclass builds.
 * clearData resets both to null together with the superclass data.
 */
package com.amazon.tv.livetv.guide.minidetails.data.provider;

import android.content.Context;
import android.database.Observable;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;

import java.util.List;

public class ProgramMiniDetailsDataProvider extends LiveMiniDetailsDataProvider {

    private BadgeController.LayoutBadge mRecordingStatusBadge = null;
    private BadgeController.DrawableBadge mEncryptedStatusBadge = null;

    public ProgramMiniDetailsDataProvider(Context context, Observable observable) {
        super(context, observable);
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String callerId, int[] badgeTypes) {

        // Both badges are inserted into the list the superclass returns, so that list must be
        // mutable.
        List<BadgeController.IBadge> badges = super.getBadges(callerId, badgeTypes);

        if (mRecordingStatusBadge != null) {
            // The recording badge always goes first.
            badges.add(0, mRecordingStatusBadge);
        }

        if (mEncryptedStatusBadge != null) {
            // Placed just before the last badge
            int position = badges.isEmpty() ? 0 : badges.size() - 1;
            badges.add(position, mEncryptedStatusBadge);
        }

        return badges;
    }

    @Override
    protected boolean hasContentBadgesAsBoolean() {
        // Either extra badge alone is enough to report content badges, even when the superclass
        // has none.
        return super.hasContentBadgesAsBoolean() ||
                (mRecordingStatusBadge != null || mEncryptedStatusBadge != null);
    }

    @Override
    public void clearData() {
        super.clearData();
        mEncryptedStatusBadge = null;
        mRecordingStatusBadge = null;
    }

    public void setRecordingStatusBadge(BadgeController.LayoutBadge recordingStatusBadge) {
        mRecordingStatusBadge = recordingStatusBadge;
    }

    public void setEncryptedStatusBadge(BadgeController.DrawableBadge encryptedStatusBadge) {
        mEncryptedStatusBadge = encryptedStatusBadge;
    }
}

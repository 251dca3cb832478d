/*
 * Maps a focused guide row index to an ad position by walking the station list manager's ordered
 * groups and summing their sizes. Both the absolute position and the in-group position are
 * 1-based.
 */
package com.amazon.tv.livetv.guide.ads;

import android.util.Log;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager;

import java.util.List;
import java.util.Map;

public class AdUnderFocusPositionPolicy implements AdsManager.AdPositionPolicy {
    private final StationListManager mStationListManager;

    public AdUnderFocusPositionPolicy(
            StationListManager stationListManager
    ) {
        mStationListManager = stationListManager;
    }

    @Override
    public AdPosition getAdPosition(int index) {
        AdPosition position = new AdPosition();
        int focusedIndex = index;

        // An out-of-range index falls back to row 0, and the bound is the EPG row count, not the
        // summed group sizes.
        if (focusedIndex < 0 || focusedIndex >= mStationListManager.getEpgRowUris().size()) {
            Log.w(TAG, "Fallback to 0 for invalid focused index " + focusedIndex);
            focusedIndex = 0;
        }

        position.setAbsolutePos(focusedIndex + 1);

        List<String> stationGroupUriList = mStationListManager.getStationGroupUriList();
        Map<String, StationGroup> stationGroupUri2ModelMap = mStationListManager.getStationGroupUriToModelMap();

        // Walk the groups until the focused index falls inside one, tracking the position within it
        int accumulativeSize = 0;
        int relativePos = focusedIndex;
        for (String stationGroupUri : stationGroupUriList) {
            StationGroup stationGroup = stationGroupUri2ModelMap.get(stationGroupUri);
            accumulativeSize += stationGroup.getGroupSize();
            // Example with group sizes 3 and 4 and focused index 5: the sum 3 is not above 5, so
            // relativePos drops to 2; the sum 7 is above 5, so the result is the second group at
            // position 3. If no running sum exceeds the index, the URI stays empty and the
            // in-group position stays 0.
            if (accumulativeSize > focusedIndex) {
                relativePos += 1;
                position.setRelativePosInGroup(relativePos);
                position.setStationGroupUri(stationGroupUri);
                break;
            } else {
                relativePos -= stationGroup.getGroupSize();
            }
        }
        return position;
    }

    private static final String TAG = "AdUnderFocusPolicy";
}

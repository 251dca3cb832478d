/*
 * Keeps the guide's flat list of station rows, where each entry combines a station group uri with
 * a station uri, ordered by the station list manager's groups and then their stations, plus a map
 * from each group uri to its station uris. updateGuideRowEntriesList rebuilds both from the
 * station list manager on start(), when the content service signals a station order update, or as
 * a fallback. updateStationGroup instead patches one group's rows in place and reports the exact
 * flat positions inserted or removed. The remaining methods answer lookups against these two
 * structures: row uri by index, header model or text, and the row that should take default focus.
 */
package com.amazon.tv.livetv.guide.stationlist.v1;

import android.util.Log;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.OperatorNameDataSource;
import com.amazon.tv.livetv.guide.GuideDefaultFocusManager;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class GuideStationBannerRowsManager {
    private static final String TAG = "GuideRowsManager";
    /**
     * One row per station in each group, in group order and then station order; a full rebuild
     * replaces this list object, while updateStationGroup and clear() change it in place.
     */
    List<String> mGuideRowEntries = new CopyOnWriteArrayList<>();
    // [stationGroupUri -> List<stationUri>]
    private Map<String, List<String>> mGroupUriToStationUrisMap = new HashMap<>();
    private final List<GuideRowUpdateListener> mRowUpdateListeners = new CopyOnWriteArrayList<>();


    private final GuideManager mGuideManager;
    private final StationListManager mStationListManager;
    private final GuideDefaultFocusManager mDefaultFocusManager;
    private final OperatorNameDataSource mOperatorNameDataSource;

    /**
     * onAllGuideRowsUpdated follows a non-empty full rebuild or an explicit trigger;
     * onStationGroupUpdated follows rows of one group being inserted or removed in place.
     */
    public interface GuideRowUpdateListener {
        void onAllGuideRowsUpdated();

        /**
         * delta is 1 for inserted rows and -1 for removed rows, not a count; indices are positions
         * in the flat row list.
         */
        void onStationGroupUpdated(String stationGroupUri, int delta, List<Integer> indices);
    }

    public GuideStationBannerRowsManager(GuideManager guideManager,
                                         StationListManager stationListManager,
                                         GuideDefaultFocusManager guideDefaultFocusManager,
                                         OperatorNameDataSource operatorNameDataSource) {
        mGuideManager = guideManager;
        mStationListManager = stationListManager;
        mDefaultFocusManager = guideDefaultFocusManager;
        mOperatorNameDataSource = operatorNameDataSource;
        // The station order listener field is already set when this runs, because Java runs field
        // initialisers before the constructor body.
        mGuideManager.getLiveTvContentServiceClient().addNotificationListener(stationOrderChangedNotificationListener, "livetv://station_order/update");
    }

    public void registerRowUpdateListener(GuideRowUpdateListener listener) {
        mRowUpdateListeners.add(listener);
    }

    public void deregisterRowUpdateListener(GuideRowUpdateListener listener) {
        mRowUpdateListeners.remove(listener);
    }

    public int indexOf(String uri) {
        return mGuideRowEntries.indexOf(uri);
    }

    /**
     * Returns the live list object; a later full rebuild swaps in a new list, so a caller holding
     * this one keeps the old rows.
     */
    public List<String> getGuideRowEntries() {
        return mGuideRowEntries;
    }

    /**
     * Returns the indices of GuideRowEntries corresponding to the provided station uri. For example,
     * if there are two station groups with the station uri placed alongside separate groups, their two
     * indices will be returned. If the uri is alone inside the station group, only a single
     * index should be returned.
     * @param stationUri Station Uri to search for e.g 'livetv://station/1234'
     * @return List of indexes of GuideRowEntries mentioned above. Empty return if no results found.
     */
    public List<Integer> getIndicesForStationUri(String stationUri) {
        ArrayList<Integer> indices = new ArrayList<>();
        // A station can sit in several groups, so each group whose stored list contains it adds
        // the flat index of its combined uri; a combined uri with no row is skipped.
        for (Map.Entry<String, List<String>> station : mGroupUriToStationUrisMap.entrySet()) {
            if (!station.getValue().contains(stationUri)) {
                continue;
            }

            int index = indexOf(GuideUtils.combineStationGroupAndRowItemUri(station.getKey(), stationUri));
            if (index != -1) {
                indices.add(index);
            }
        }
        return indices;
    }

    private LiveTvContentServiceClient.NotificationListener stationOrderChangedNotificationListener = new LiveTvContentServiceClient.NotificationListener() {
        @Override
        public void onInvalidate(String notificationUri) {
            Log.i(TAG, "Station order changed; requesting refresh of station rows");
            // Rebuilds rows and notifies listeners first, then flags the provider order for
            // refresh on resume and moves focus to the top.
            updateGuideRowEntriesList();
            mGuideManager.notifyShouldRefreshProviderOrderInOnResume();
            // This triggers the station group rows to be re-ordered and the focus reset to the top of the epg data rows
            mGuideManager.scrollToTopmostStation();
            if (mGuideManager.isRecommendationRowEnabled()) {
                mGuideManager.goToAllPill();
            }
        }
    };

    public void onStationGroupUpdated(String stationGroupUri, List<String> newStationUris) {
        updateStationGroup(stationGroupUri, newStationUris);
    }

    public void start() {
        updateGuideRowEntriesList();
    }

    /**
     * Takes a combined row uri and returns the group model only for the row of the group's first
     * station, so a header shows once per group; for stations A and B, row A gets the model and
     * row B gets null, as do unknown groups and missing models.
     */
    public StationGroup getStationGroup(String uri) {
        String groupUri = GuideUtils.extractStationGroupUriFromUri(uri);

        if (mGroupUriToStationUrisMap.containsKey(groupUri)) {
            String stationUri = GuideUtils.extractStationUriFromUri(uri);
            Map<String, StationGroup> stationGroupUriToModelMap = mStationListManager.getStationGroupUriToModelMap();
            List<String> stationUris = mGroupUriToStationUrisMap.get(groupUri);

            // only display a header on the left-most location
            if (stationUris == null
                    || stationUris.indexOf(stationUri) != 0
                    || stationGroupUriToModelMap.get(groupUri) == null) {
                new StringBuilder().append("Null header for uri ").append(uri);
                return null;
            }

            return stationGroupUriToModelMap.get(groupUri);
        } else {
            String.format("Cannot find corresponding station group for uri %s", uri);
            return null;
        }
    }

    /**
     * Answers through the callback: the operator name for the group's id when it is non-empty,
     * otherwise the group's own header, and null when the group is unknown or its model is null.
     */
    public void requestEpgRowHeaderText(String uri, Consumer<String> callback) {
        String groupUri = GuideUtils.extractStationGroupUriFromUri(uri);
        if (mStationListManager.getStationGroupUriToModelMap().containsKey(groupUri)) {
            StationGroup stationGroup = mStationListManager.getStationGroupUriToModelMap().get(groupUri);
            if (stationGroup != null) {
                mOperatorNameDataSource.requestOperatorName(stationGroup.getId(), operatorName -> {
                    if (operatorName != null && !operatorName.isEmpty()) {
                        callback.accept(operatorName);
                    } else {
                        callback.accept(stationGroup.getGroupHeader());
                    }
                    return null;
                });
            } else {
                callback.accept(null);
            }
            return;
        }
        String.format("invalid uri received %s, cannot retrieve station group does not exists", uri);
        callback.accept(null);
    }

    /**
     * Builds the new rows and map in locals and assigns the fields only when complete, copying
     * each group's station list so the map does not share it with the model.
     */
    public void updateGuideRowEntriesList() {
        // create a new list of guide row entries
        List<String> newGuideRowEntries = new ArrayList<>();
        //[stationGroupUri -> List<stationUri>]
        Map<String, List<String>> tempGroupUriToStationUrisMap = new HashMap<>();
        Map<String, StationGroup> stationGroupModelMap = mStationListManager.getStationGroupUriToModelMap();
        List<String> stationGroupUriList = mStationListManager.getStationGroupUriList();
        for (String stationGroupUri : stationGroupUriList) {
            // Every uri in the group list must have a model in the model map; a missing one makes
            // getStationUris throw NullPointerException.
            StationGroup stationGroup = stationGroupModelMap.get(stationGroupUri);
            List<String> stationUris = stationGroup.getStationUris();
            tempGroupUriToStationUrisMap.put(stationGroupUri, new ArrayList<>(stationUris)); //Add copied values to memory map
            for (String stationUri : stationUris) {
                String guideRowEntryUri = GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri, stationUri);
                newGuideRowEntries.add(guideRowEntryUri);
            }
        }
        //save new rows to memory map/entries
        mGuideRowEntries = new CopyOnWriteArrayList<>(newGuideRowEntries);
        mGroupUriToStationUrisMap = tempGroupUriToStationUrisMap;

        // If new guide rows were prepared, notify listeners they should update from the new values
        if (!mGuideRowEntries.isEmpty()) {
            // Listeners are notified only when the rebuild produced at least one row.
            for (GuideRowUpdateListener listener : mRowUpdateListeners) {
                listener.onAllGuideRowsUpdated();
            }
        }
    }

    public void triggerGuideRowUpdateListeners() {
        for (GuideRowUpdateListener listener : mRowUpdateListeners) {
            listener.onAllGuideRowsUpdated();
        }
    }

    public String getUri(int index) {
        return mGuideRowEntries.get(index);
    }

    public int getItemCount() {
        return mGuideRowEntries.size();
    }

    /**
     * Empties only the flat row list; the group-to-stations map keeps its entries and no listener
     * is notified.
     */
    public void clear() {
        mGuideRowEntries.clear();
    }

    /**
     * With a preferred group, the target is the row of that group's first station; otherwise it is
     * the station list manager's index for the focused TIF channel id.
     */
    public int getDefaultFocusedIndex() {
        int index = 0;
        String groupUri = mDefaultFocusManager.getPreferFocusGroupUri();
        if (groupUri != null) {
            new StringBuilder().append("Focus group : ").append(groupUri);
            List<String> stationUris = mGroupUriToStationUrisMap.get(groupUri);
            if (stationUris != null && stationUris.size() > 0) {
                String uri = GuideUtils.combineStationGroupAndRowItemUri(groupUri, stationUris.get(0));
                index = mGuideRowEntries.indexOf(uri);
            } else {
                new StringBuilder()
                        .append("No stations found inside the requested group uri. Size of mGroupUriToStationUrisMap: ")
                        .append(mGroupUriToStationUrisMap.size());
            }
        } else {
            long channelId = mDefaultFocusManager.getFocusedChannelTifId();
            index = getFocusIndexForTifId(channelId);
        }
        // A negative result, such as -1 from indexOf when the combined uri is not a row, falls
        // back to row 0.
        return Math.max(index, 0);
    }

    public int getFocusIndexForTifId(long tifId) {
        return mStationListManager.getIndexForTifUri(UriContract.buildStationItemFromTifId(tifId));
    }

    /**
     * Same choice as getDefaultFocusedIndex but yields a uri: null when there are no rows,
     * otherwise the first row unless the preferred group or the focused channel gives a match.
     */
    public String getDefaultFocusedUri() {
        if (mGuideRowEntries.isEmpty()) {
            return null;
        }

        String uri = mGuideRowEntries.get(0);
        String groupUri = mDefaultFocusManager.getPreferFocusGroupUri();
        if (groupUri != null) {
            List<String> stationUris = mGroupUriToStationUrisMap.get(groupUri);
            if (stationUris != null && stationUris.size() > 0) {
                uri =  GuideUtils.combineStationGroupAndRowItemUri(groupUri, stationUris.get(0));
            } else {
                new StringBuilder()
                        .append("No stations found inside the requested group uri to get default focused uri. Size of mGroupUriToStationUrisMap: ")
                        .append(mGroupUriToStationUrisMap.size());
            }
        } else {
            long channelId = mDefaultFocusManager.getFocusedChannelTifId();
            // For the unlikely case the focused channel id is not inside the station list
            int focusIndex = mStationListManager.getIndexForTifUri(UriContract.buildStationItemFromTifId(channelId));
            // Range-checking against the manager's EPG row uri list keeps the first row as the
            // default for an unknown channel instead of throwing.
            if (focusIndex >= 0 && focusIndex < mStationListManager.getStationGroupEpgRowUris().size()) {
                uri = mStationListManager.getStationGroupEpgRowUris().get(focusIndex);
            } else {
                new StringBuilder().append("Default focused channel Id: ")
                        .append(channelId)
                        .append(", not found inside station list manager");
            }
        }
        return uri;
    }

    /**
     * Patches one group's rows in place when its station count changed, and rebuilds everything
     * when the count is unchanged or the new list is not a pure insertion into, or removal from,
     * the old one.
     */
    void updateStationGroup(String stationGroupUri, List<String> currentStationUris) {
        List<String> previousStationUris = Collections.emptyList();
        if (mGroupUriToStationUrisMap.containsKey(stationGroupUri)) {
            previousStationUris = mGroupUriToStationUrisMap.get(stationGroupUri);
        }

        int delta = currentStationUris.size() - previousStationUris.size();
        // offset is the flat index of this group's first row, taken from the stored sizes before
        // any change here.
        int offset = getGroupRowOffset(stationGroupUri);
        // An unchanged size can still hide reordered or swapped stations, which the diff cannot
        // express, so a full rebuild is done.
        if (delta == 0) {
            updateGuideRowEntriesList();
        } else if (delta > 0) {
            // Positions of the added stations in the new list; old [A, C] and new [A, B, C, D]
            // give [1, 3].
            List<Integer> rowDifference = getListDifference(currentStationUris, previousStationUris, delta);
            new StringBuilder().append("Insert rows ").append(rowDifference);
            if (rowDifference.isEmpty()) {
                updateGuideRowEntriesList();
                return;
            }
            // Ascending order matters because each index refers to the new list, so inserting
            // lower rows first puts every later row at its final place; with offset 3, B goes to 4
            // and then D to 6.
            for (int row : rowDifference) {
                // if the recent pill is selected, we don't insert any rows so that the overall list doesn't change
                if (mGuideManager.isRecentPillSelected()) {
                    continue;
                }

                mGuideRowEntries.add(offset + row, GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri, currentStationUris.get(row)));
                mGroupUriToStationUrisMap.put(stationGroupUri, currentStationUris);
            }

            // Listeners take positions in the flat row list, not in the group.
            rowDifference.replaceAll(row -> offset + row);
            // Positions were shifted by offset just above, so listeners get flat indices; delta is
            // 1 however many rows were added.
            for (GuideRowUpdateListener listener : mRowUpdateListeners) {
                listener.onStationGroupUpdated(stationGroupUri, 1, rowDifference);
            }
        } else {
            delta = Math.abs(delta);
            // The previous list is now the larger one, so the indices found are positions in the
            // old rows.
            List<Integer> rowDifference = getListDifference(previousStationUris, currentStationUris, delta);
            new StringBuilder().append("Remove rows ").append(rowDifference);
            if (rowDifference.isEmpty()) {
                updateGuideRowEntriesList();
                return;
            }
            // Removes from the highest index down so that earlier removals do not shift positions
            // still to be removed; for [1, 3] with offset 3, row 6 goes before row 4.
            for (int i = rowDifference.size() - 1; i >= 0; i--) {
                int row = rowDifference.get(i);

                mGuideRowEntries.remove(offset + row);
                mGroupUriToStationUrisMap.put(stationGroupUri, currentStationUris);
            }

            rowDifference.replaceAll(row -> offset + row);
            for (GuideRowUpdateListener listener : mRowUpdateListeners) {
                listener.onStationGroupUpdated(stationGroupUri, -1, rowDifference);
            }
        }
    }

    /**
     * Sums the stored station counts of the groups that precede this one in the manager's group
     * order; with G1 holding 3 and G2 holding 2, G3 gets 5, and a group absent from the order gets
     * the total.
     */
    private int getGroupRowOffset(String stationGroupUri) {
        int offset = 0;
        List<String> groupUris = mStationListManager.getStationGroupUriList();
        for (String groupUri : groupUris) {
            if (groupUri.equals(stationGroupUri)) {
                break;
            }
            List<String> uris = mGroupUriToStationUrisMap.get(groupUri);
            if (uris != null) {
                offset += uris.size();
            }
        }
        return offset;
    }

    /**
     * Returns the indices in largeList of the delta elements missing from smallList, when
     * smallList is largeList with exactly those elements removed in order; otherwise returns an
     * empty list, which callers treat as a cue to rebuild.
     */
    List<Integer> getListDifference(List<String> largeList, List<String> smallList, int delta) {
        List<Integer> rowDifference = new ArrayList<>(delta);

        int largeI = 0;
        int smallI = 0;

        while (largeI < largeList.size() && delta >= 0) {
            String.format("Loop: largeList %s, largeI %d, smallList %s, smallI %d, rowDifference %s delta %d",
                    largeList, largeI, smallList, smallI, rowDifference, delta);
            if (smallI < smallList.size()
                    && largeList.get(largeI).equals(smallList.get(smallI))) {
                largeI++;
                smallI++;
            } else if (smallI >= smallList.size() || delta > 0) {
                rowDifference.add(largeI);
                largeI++;
                delta--;
            } else {
                // For large [A, B, C], small [C, A] and delta 1, A is taken as extra and then B
                // against C fails here.
                return new ArrayList<>();
            }
        }

        // our list difference did not add up to the expected size
        // if you hit this you are likely comparing wrong lists or found an edge case
        if (delta != 0) {
            // Reached when fewer extras than delta were found, or more, which drives delta to -1
            // and ends the loop early.
            Log.w(TAG, "Something is wrong when trying to find difference between lists");
            return new ArrayList<>();
        }
        return rowDifference;
    }
}

package com.amazon.tv.livetv.guide;

import android.util.Log;

import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.resolver.EpgAdEnabledUseCase;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.tv.livetv.guide.ads.AdPosition;
import com.amazon.tv.livetv.guide.ads.AdsManager;
import com.amazon.tv.livetv.guide.ads.RemovingAdEvent;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EPG grid-specific data structure to maintain the location of rows in the guide view
 */

public class GuideStationBannerRowsManager {

    /**
     * Tag differs from the class name; filter logcat output by this value.
     */
    private static final String TAG = "GuideRowsManager";

    private final GuideManager mGuideManager;
    private final StationListManager mStationListManager;
    private final AdsManager mAdsManager;
    private final GuideDefaultFocusManager mDefaultFocusManager;
    private final EpgAdEnabledUseCase mEpgAdEnabledUseCase;
    /**
     * Copy-on-write, so each notification loop walks a snapshot and a listener may deregister
     * itself during a callback without a ConcurrentModificationException.
     */
    private final List<GuideRowUpdateListener> mRowUpdateListeners = new CopyOnWriteArrayList<>();

    // A list of row URIs to allow row manipulation
    // (Lookup, insertion, removal) by using a row index
    List<String> mGuideRowEntries = new CopyOnWriteArrayList<>();

    // Contains a map of station group URIs to a list of URIs in the same group.
    // Used for station header generation
    private Map<String, List<String>> mGroupUriToStationUrisMap = new HashMap<>();

    /**
     * Set only by updateGuideRowEntriesList when ads are enabled and rows exist. While it is null,
     * ad-removal events and ad re-insertion in getStationUrisWithAd are skipped.
     */
    private AdPosition mCurAdPosition;

    public GuideStationBannerRowsManager(
        GuideManager guideManager,
        StationListManager stationListManager,
        AdsManager adsManager,
        GuideDefaultFocusManager defaultFocusManager,
        EpgAdEnabledUseCase epgAdEnabledUseCase) {
        mGuideManager = guideManager;
        mStationListManager = stationListManager;
        mAdsManager = adsManager;
        mDefaultFocusManager = defaultFocusManager;
        mEpgAdEnabledUseCase = epgAdEnabledUseCase;
    }

    public void registerRowUpdateListener(GuideRowUpdateListener listener) {
        mRowUpdateListeners.add(listener);
    }

    public void deregisterRowUpdateListener(GuideRowUpdateListener listener) {
        mRowUpdateListeners.remove(listener);
    }

    /**
     * Find index of EPG row with the URI in the EPG data structure.
     *
     * @param rowItemUri EPG row item URI.
     * @return corresponding index or -1 if not found.
     */
    public int indexOf(String rowItemUri) {
        return mGuideRowEntries.indexOf(rowItemUri);
    }

    /**
     * Get all possible indices of rows matching the station Uri. Note that a station may be present
     * in multiple groups
     *
     * @param stationUri Uri of the station.
     * @return List of all row indices matching the stationUri
     */
    public List<Integer> getIndicesForStationUri(String stationUri) {
        List<Integer> indices = new ArrayList<>();
        // A station in several groups yields one row per group. The indices follow HashMap
        // iteration order, so they are not sorted.
        for(  Map.Entry<String, List<String>> entry : mGroupUriToStationUrisMap.entrySet() ) {
            if( entry.getValue().contains( stationUri ) ) {
                String combinedRowItemUri = GuideUtils.combineStationGroupAndRowItemUri(
                    entry.getKey(), stationUri);
                //Validate station for this group uri has been included in mGuideRowEntries
                int validIndex = indexOf( combinedRowItemUri );
                if(validIndex != -1) {
                    indices.add( validIndex );
                }
            }
        }
        return indices;
    }

    /**
     * Get whether the row is Ad row.
     *
     * @param position Row index.
     * @return true, if the row is Ad row. Otherwise false.
     */
    public boolean isAd(int position) {
        // An out-of-range position answers false instead of throwing.
        if (position >= mGuideRowEntries.size() || position < 0) {
            Log.w(TAG, "Invalid position " + position);
            return false;
        }

        // Ad rows are recognised by the placeholder text inside the combined row URI.
        return mGuideRowEntries.get(position).contains(AdsManager.AD_VIEW_PLACE_HOLDER_URI);
    }

    public void onStationGroupUpdated(String stationGroupUri,
                                      List<String> updatedStationUris) {
        // An empty update is copied without re-inserting the ad placeholder. A non-empty one has
        // the placeholder put back if this group holds the ad.
        updateStationGroup(stationGroupUri, updatedStationUris.isEmpty() ? new ArrayList<>(updatedStationUris)
            : getStationUrisWithAd(stationGroupUri, updatedStationUris));
    }

    /**
     * Runs on the main thread, and only between start() and stop(). The ad row leaves the flat
     * list and the group's list together, so the two stay aligned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovingAdEvent(RemovingAdEvent event) {
        UiMetrics.getCollapseAdHolder().report();
        if (mCurAdPosition == null) {
            return;
        }
        mGuideRowEntries.remove(mCurAdPosition.getAbsolutePos());
        mGroupUriToStationUrisMap.get(mCurAdPosition.getStationGroupUri()).remove(mCurAdPosition.getRelativePosInGroup());

        for (GuideRowUpdateListener listener : mRowUpdateListeners) {
            // Update type -1 marks a removal. Listeners get the single absolute row index of the
            // removed ad.
            listener.onStationGroupUpdated(mCurAdPosition.getStationGroupUri(),
                -1, Collections.singletonList(mCurAdPosition.getAbsolutePos()));
        }
    }

    public void start() {
        // Subscribes to ad-removal events, then builds the rows. stop() only unsubscribes and
        // leaves the rows in place.
        EventBus.getDefault().register(this);
        updateGuideRowEntriesList();
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Get the station banner row header from row URI.
     *
     * @param uri Row URI.
     * @return Corresponding row header or null.
     */
    public String getStationHeader(String uri) {
        String stationGroupUri = GuideUtils.extractStationGroupUriFromUri(uri);
        if (mGroupUriToStationUrisMap.containsKey(stationGroupUri)) {
            String stationUri = GuideUtils.extractStationUriFromUri(uri);
            Map<String, StationGroup> stationGroupUriToModelMap = mStationListManager.getStationGroupUriToModelMap();
            List<String> stationUriList = mGroupUriToStationUrisMap.get(stationGroupUri);
            // Only the entry at index 0 of its group's list gets the header. When the ad
            // placeholder was inserted at relative position 0, that entry is the placeholder.
            if (stationUriList != null && stationUriList.indexOf(stationUri) == 0) {
                if( stationGroupUriToModelMap != null &&
                        stationGroupUriToModelMap.get( stationGroupUri ) != null) {
                    return stationGroupUriToModelMap.get(stationGroupUri).getGroupHeader();
                }
            }
            //There is a valid stationGroupUri found inside mGroupUriToStationUrisMap but not a valid stationUri found.
            //Or there are no valid group headers found corresponding to the stationGroupUri inside stationGroupUriToModelMap
            return null;
        }
        return null;
    }

    /**
     * Get group header text by uri.
     *
     * @param uri Row URI
     * @return Row header text.
     */
    public String getEpgRowHeaderText(String uri) {
        String stationGroupUri = GuideUtils.extractStationGroupUriFromUri(uri);
        // Unlike getStationHeader, this returns the group header for any row of the group, not
        // just the first.
        if (mStationListManager.getStationGroupUriToModelMap().containsKey(stationGroupUri)) {
            return mStationListManager.getStationGroupUriToModelMap().get(stationGroupUri).getGroupHeader();
        }
        return null;
    }

    /**
     * Recalculates positions of all rows (stations and ads) in guide based on current station group URIs
     * and corresponding station URIs.
     * When called from loader, the adapter's dataset is reset so all EPG rows are recreated
     */
    public void updateGuideRowEntriesList() {
        // The ad cache is reset before positions are recomputed from the new station lists.
        mAdsManager.resetCache();
        List<String> tempEntries = new ArrayList<>();
        Map<String, List<String>> tempGroupUriToStationUrisMap = new HashMap<>();

        Map<String, StationGroup> stationGroupUriToModelMap = mStationListManager.getStationGroupUriToModelMap();
        List<String> stationGroupUriList = mStationListManager.getStationGroupUriList();

        for (String stationGroupUri : stationGroupUriList) {
            // Every URI in the group list must have a model in the map.
            List<String> stationUriList = stationGroupUriToModelMap.get(stationGroupUri).getStationUris();
            // Copied so that inserting the ad placeholder later does not change the model's own
            // list.
            tempGroupUriToStationUrisMap.put(stationGroupUri, new ArrayList<>(stationUriList));
            for (String stationUri : stationUriList) {
                String rowItemUri = GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri, stationUri);
                tempEntries.add(rowItemUri);
            }
        }

        // Both structures are built in temporaries first and then assigned.
        mGuideRowEntries = new CopyOnWriteArrayList<>(tempEntries);
        mGroupUriToStationUrisMap = tempGroupUriToStationUrisMap;
        // With no rows, no ad is placed, mCurAdPosition is left as it was, and listeners are not
        // notified.
        if (mGuideRowEntries.size() == 0) {
            return;
        }

        if (mEpgAdEnabledUseCase.isAdEnabled()) {
            // The focus index is taken from the freshly built list before the ad is inserted, so
            // the ad position is derived from ad-free row indices.
            int focusedChannelIndex = getDefaultFocusedIndex();
            mCurAdPosition = mAdsManager.getAdPosition(focusedChannelIndex);
            // The absolute insert and the relative insert must name the same slot, or the flat
            // list and the group map disagree. Positions beyond a list's size make add() throw.
            mGuideRowEntries.add(mCurAdPosition.getAbsolutePos(), GuideUtils
                    .combineStationGroupAndRowItemUri(
                            mCurAdPosition.getStationGroupUri(), AdsManager.AD_VIEW_PLACE_HOLDER_URI));
            mGroupUriToStationUrisMap.get(mCurAdPosition.getStationGroupUri()).add(mCurAdPosition.getRelativePosInGroup(), AdsManager.AD_VIEW_PLACE_HOLDER_URI);
        }

        for (GuideRowUpdateListener listener : mRowUpdateListeners) {
            listener.onAllGuideRowsUpdated();
        }
    }

    /**
     * Get station uri by index
     *
     * @param position Row index.
     * @return Corresponding station uri.
     */
    public String getUri(int position) {
        return mGuideRowEntries.get(position);
    }

    public int getItemCount() {
        return mGuideRowEntries.size();
    }

    /**
     * Removes all station rows from the list
     */
    public void clear() {
        mGuideRowEntries.clear();
    }

    /**
     * Gets index with default focus.
     */
    public int getDefaultFocusedIndex() {
        // Preferred group: the row index of its first entry, or 0 if the group is empty or
        // unknown. Otherwise the index comes from the station list manager for the focused TIF id.
        // A not-found -1 is clamped to 0.
        int tempIndex;
        String preferFocusGroupUri = mDefaultFocusManager.getPreferFocusGroupUri();
        //Check if we need to focus on a Favourite or Recent row
        if( preferFocusGroupUri != null) {
            List<String> stationUriList = mGroupUriToStationUrisMap.get(preferFocusGroupUri);
            if(stationUriList != null && stationUriList.size() > 0) {
                tempIndex = mGuideRowEntries.indexOf(
                    GuideUtils.combineStationGroupAndRowItemUri( preferFocusGroupUri, stationUriList.get(0)));
            } else {
                tempIndex = 0;
            }
        } else {
            long focusedChannelTifId = mDefaultFocusManager.getFocusedChannelTifId();
            tempIndex = getFocusIndexForTifId(focusedChannelTifId);
        }
        return Math.max(tempIndex, 0);
    }

    public int getFocusIndexForTifId(long tifId) {
        return mStationListManager.getIndexForTifUri(UriContract.buildStationItemFromTifId(tifId));
    }

    public String getDefaultFocusedUri() {
        // Null only when there are no rows. Otherwise the first row is the fallback.
        if (mGuideRowEntries.isEmpty()) {
            return null;
        }

        String focusedUri = mGuideRowEntries.get(0);
        String preferFocusGroupUri = mDefaultFocusManager.getPreferFocusGroupUri();
        //Check if we need to focus on a Favourite or Recent row
        if( preferFocusGroupUri != null ) {
            List<String> stationList = mGroupUriToStationUrisMap.get(preferFocusGroupUri);
            if(stationList != null && stationList.size() > 0) {
                focusedUri = GuideUtils.combineStationGroupAndRowItemUri(
                    preferFocusGroupUri, stationList.get(0));
            }
        } else {
            int tempIndex = mStationListManager.getIndexForTifUri(UriContract.buildStationItemFromTifId(
                mDefaultFocusManager.getFocusedChannelTifId()));
            // An out-of-range index keeps the first-row fallback.
            if(tempIndex>=0 && tempIndex < mStationListManager.getStationGroupEpgRowUris().size()) {
                focusedUri = (String) mStationListManager.getStationGroupEpgRowUris().get(tempIndex);
            }
        }

        return focusedUri;
    }

    /**
     * Gets corresponding station uris with ad included.
     * Ad will only be added for groups that contain an Ad
     */
    List<String> getStationUrisWithAd(String stationGroupUri, List<String> updatedStationUris) {
        // curStationUris must exist whenever this group holds the ad. Example: current [A, B, AD,
        // C] and updated [A, X, B, C]. B precedes the ad and survives, so the ad goes after B and
        // gives [A, X, B, AD, C]. If B is gone, e.g. updated [A, C], the pre-decremented index 1
        // is used and gives [A, AD, C].
        List<String> curStationUris = mGroupUriToStationUrisMap.get(stationGroupUri);
        List<String> result = new ArrayList<>(updatedStationUris);
        if (mCurAdPosition != null &&
                mCurAdPosition.getStationGroupUri().equals(stationGroupUri)) {
            // A result of -1 (no placeholder in this group) adds no ad.
            int posBeforeRecalculate = curStationUris.indexOf(AdsManager.AD_VIEW_PLACE_HOLDER_URI);
            if (posBeforeRecalculate > 0) {
                String stationUriOfAdPosition = curStationUris.get(--posBeforeRecalculate);
                if (result.contains(stationUriOfAdPosition)) {
                    // Adding Ad back into the position behind station that exists in result station
                    // uris to avoid ad appearing in top of the list
                    int posAfterRecalculate = updatedStationUris.indexOf(stationUriOfAdPosition) + 1;
                    result.add(posAfterRecalculate, AdsManager.AD_VIEW_PLACE_HOLDER_URI);
                } else {
                    result.add(Math.min(posBeforeRecalculate, result.size()), AdsManager.AD_VIEW_PLACE_HOLDER_URI);
                }
            } else if (posBeforeRecalculate == 0) {
                // Add Ad at the top
                result.add(posBeforeRecalculate, AdsManager.AD_VIEW_PLACE_HOLDER_URI);
            }
        }
        return result;
    }

    /**
     * Handler for updating station group in epg. Compares old station uris with new updated station uris
     * and figure out what has changed
     */
    void updateStationGroup(String stationGroupUri, List<String> updatedStationUris) {
        List<String> curStationUris;
        if(mGroupUriToStationUrisMap.containsKey(stationGroupUri)) {
            curStationUris = mGroupUriToStationUrisMap.get(stationGroupUri);
        } else {
            // We are adding a new row that did not exist in mGroupUriToStationUrisMap
            curStationUris = Collections.emptyList();
        }
        // Equal sizes (reorder or replacement) cannot be described as pure inserts or deletes, so
        // everything is rebuilt.
        int countAddedOrRemoved = updatedStationUris.size() - curStationUris.size();
        if (countAddedOrRemoved == 0) {
            updateGuideRowEntriesList();
        } else if (countAddedOrRemoved > 0) {
            // stations added
            List<Integer> rowsAdded = getListDifference(
                    updatedStationUris, curStationUris, countAddedOrRemoved);
            // An empty difference means the change was not a pure insertion, so fall back to a
            // full rebuild.
            if (rowsAdded.isEmpty()) {
                updateGuideRowEntriesList();
            } else {
                // Rows are not inserted into the entries list while the Recent pill is selected.
                if(!mGuideManager.isRecentPillSelected()) {
                    // Indices arrive ascending, so inserting in that order lands each row at its
                    // final index after the earlier ones.
                    int groupOffset = getGroupRowOffset(stationGroupUri);
                    for (int rowInsertPos : rowsAdded) {
                        mGuideRowEntries.add(groupOffset + rowInsertPos,
                                GuideUtils.combineStationGroupAndRowItemUri(stationGroupUri,
                                        updatedStationUris.get(rowInsertPos)));
                        mGroupUriToStationUrisMap.put(stationGroupUri, updatedStationUris);
                    }
                }

                for (GuideRowUpdateListener listener : mRowUpdateListeners) {
                    // Update type 1 marks an insertion. Listeners are notified even when the
                    // Recent pill blocked the insert.
                    listener.onStationGroupUpdated(stationGroupUri, 1, rowsAdded);
                }
            }
        } else {
            // stations deleted
            List<Integer> rowsDeleted = getListDifference(
                    curStationUris, updatedStationUris, Math.abs(countAddedOrRemoved));
            if (rowsDeleted.isEmpty()) {
                updateGuideRowEntriesList();
            } else {

                // Removed from the highest index down, so earlier removals do not shift later
                // ones. For [1, 3], removing 1 first would move 3 to 2.
                int groupOffset = getGroupRowOffset(stationGroupUri);
                for (int i = rowsDeleted.size() - 1; i >= 0; i--) {
                    mGuideRowEntries.remove(groupOffset + rowsDeleted.get(i).intValue());
                    mGroupUriToStationUrisMap.put(stationGroupUri, updatedStationUris);
                }
                for (GuideRowUpdateListener listener : mRowUpdateListeners) {
                    listener.onStationGroupUpdated(stationGroupUri, -1, rowsDeleted);
                }
            }
        }
    }

    /**
     * Number of rows in the flat list that precede the rows of the given group.
     */
    private int getGroupRowOffset(String stationGroupUri) {
        int offset = 0;
        for (String groupUri : mStationListManager.getStationGroupUriList()) {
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
     * Gets difference between two string lists. Assumes that one list is a subset of another
     * list, and this 'subset' list maintains the relative ordering of the superset list.
     * The next index of the superset, which must be present within the subset list, must be
     * in the subset list. If a difference exists then it is note in the result.
     * e,g. listA = A, B, C, D listB = A, B, E. Note Entry E does not exist within listA, and therefore
     * cannot make a true subset.
     * Not a subset: listA = E, A, B letsB = A, B
     * subset: listA = A, C, D, B listB = A, B
     *
     * @param largeList   Superset list.
     * @param smallList   Subset list.
     * @param delta       Declared difference between the lists.
     * @return Indices of items present within largeList, but not smallList, or an empty list if the lists
     * differ by more than delta insertions.
     */
    List<Integer> getListDifference(List<String> largeList,
                                    List<String> smallList,
                                    int delta) {

        // Example: large [A, B, C, D], small [A, D], delta 2 returns [1, 2]. Large [A, B, C],
        // small [A, X], delta 1 adds 1 and then meets C against X with delta 0, so it returns
        // empty.
        int largeListIndex = 0;
        int smallListIndex = 0;
        // Delta is used as the initial capacity, so it must not be negative.
        List<Integer> rowDifference = new ArrayList<>(delta);
        while (largeListIndex < largeList.size() && delta >= 0) {
            if (smallListIndex < smallList.size() &&
                largeList.get(largeListIndex).equals(smallList.get(smallListIndex))) {
                // Difference not present here
                largeListIndex++;
                smallListIndex++;
            } else if( smallListIndex >= smallList.size() || delta > 0) {
                // Entry in large list not present in small list therefore missing from small list at this index
                // or the small list is missing from the end.
                rowDifference.add(largeListIndex++);
                delta--;
            } else {
                // One of the items regardless of position found within the larger list is not present within
                // the small list. However we expect the difference between the lists to be 'delta'. However the delta found
                // is now '0' which violates this contract. Therefore there is a change in lists which is more than just insert/delete.
                return new ArrayList<>();
            }
        }
        // Validate that the difference found matches the delta variable. Return an empty list otherwise.
        if (delta != 0) {
            Log.w(TAG, "Something is wrong when trying to find difference between lists");
            return new ArrayList<>();
        }
        return rowDifference;
    }

    /**
     * updateType as used here: 1 for inserted rows, -1 for removed rows. rowIndexList holds the
     * affected row indices.
     */
    public interface GuideRowUpdateListener {
        /**
         * Called when all EPG rows are updated.
         */
        void onAllGuideRowsUpdated();

        /**
         * Called when rows with rowIndexList in stationGroup update.
         */
        void onStationGroupUpdated(String stationGroupUri,
                                   int updateType,
                                   List<Integer> rowIndexList);
    }
}

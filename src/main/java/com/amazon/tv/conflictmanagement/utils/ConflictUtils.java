package com.amazon.tv.conflictmanagement.utils;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;
import amazon.media.tv.playbackconflict.ConflictResolutionType;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.conflictmanagement.view.BaseConflictFragment;
import com.amazon.tv.conflictmanagement.view.NonResolvableConflictFragment;
import com.amazon.tv.conflictmanagement.view.RecordingOptionsResolvableConflictFragment;
import com.amazon.tv.conflictmanagement.view.RecordingOptionsSomeResolvableConflictFragment;
import com.amazon.tv.conflictmanagement.view.ResolvableConflictFragment;
import com.amazon.tv.conflictmanagement.view.SomeResolvableConflictFragment;
import com.amazon.tv.livetv.R;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that contains static methods used in conflict.
 */
public class ConflictUtils {
    private static final String TAG = ConflictUtils.class.getSimpleName();

    /**
     * Prunes the conflict resolution groups responsible for conflict.
     * This method receives the original conflict group list {@link ConflictResolutionGroup}.
     * It will prune the lists into one of the following three
     * possibilities:
     * a) All conflicts are unresolvable 
     * b) All conflicts are resolvable 
     * c) Some conflicts are resolvable 
     *
     * @param conflictResolutionGroups list of conflict groups
     * @return List of pruned conflict groups along with conflict type. This list will only
     *         contain actual conflict causing pairs of records.
     */
    public static ConflictData pruneConflictData(List<ConflictResolutionGroup> conflictResolutionGroups) {
        // A null or empty list throws InvalidParameterException rather than returning an empty
        // result.
        if (conflictResolutionGroups == null || conflictResolutionGroups.isEmpty()) {
            throw new InvalidParameterException("Conflict resolution group list cannot be null");
        }

        List<ConflictResolutionGroup> prunedConflictResolutionGroups = new ArrayList<>();

        boolean isConflictResolvable = false;
        boolean isConflictSomeResolvable = false;
        // A single pass keeps every DROP or KEEP group in input order; all other types are left
        // out.
        for (ConflictResolutionGroup conflictResolutionGroup : conflictResolutionGroups) {
            if (conflictResolutionGroup.getResolutionType() == ConflictResolutionType.DROP_CONFLICTING_SESSIONS) {
                prunedConflictResolutionGroups.add(conflictResolutionGroup);
                isConflictResolvable = true;
            } else if (conflictResolutionGroup.getResolutionType() == ConflictResolutionType.KEEP_CONFLICTING_SESSIONS) {
                prunedConflictResolutionGroups.add(conflictResolutionGroup);
                isConflictSomeResolvable = true;
            }
        }

        // Unresolvable groups are kept only when no group is resolvable at all. For example,
        // [DROP, UNRESOLVABLE] yields [DROP] with type RESOLVABLE_CONFLICT.
        if (!isConflictResolvable && !isConflictSomeResolvable) {
            for (ConflictResolutionGroup conflictResolutionGroup : conflictResolutionGroups) {
                if (conflictResolutionGroup.getResolutionType() == ConflictResolutionType.UNRESOLVABLE) {
                    prunedConflictResolutionGroups.add(conflictResolutionGroup);
                }
            }
        }

        // If no group has a known type, the result is an empty list typed UNRESOLVABLE.
        ConflictData conflictData;
        // KEEP outranks DROP: one KEEP group makes the whole result SOME_RESOLVABLE_CONFLICT. For
        // example, [DROP, KEEP] keeps both groups under that type.
        if (isConflictSomeResolvable) {
            // IF SOME CONFLICT IS SOME_RESOLVABLE
            conflictData =
                    new ConflictData(prunedConflictResolutionGroups, ConflictData.ConflictType.SOME_RESOLVABLE_CONFLICT);
        } else if (isConflictResolvable) {
            // IF CONFLICT IS RESOLVABLE
            conflictData =
                    new ConflictData(prunedConflictResolutionGroups, ConflictData.ConflictType.RESOLVABLE_CONFLICT);
        } else {
            // ONLY IF ALL CONFLICT ARE UNRESOLVABLE
            conflictData =
                    new ConflictData(prunedConflictResolutionGroups, ConflictData.ConflictType.UNRESOLVABLE);
        }

        return conflictData;
    }

    /**
     * Based on the {@link ConflictData.ConflictType}, it returns the corresponding conflict fragment.
     * The fragment can be either {@link RecordingOptionsSomeResolvableConflictFragment},
     * {@link RecordingOptionsResolvableConflictFragment},
     * {@link SomeResolvableConflictFragment},
     * {@link ResolvableConflictFragment},
     * {@link NonResolvableConflictFragment}.
     *
     * @param conflictType {@link ConflictData.ConflictType}
     * @param isExpanded Flag selecting the recording options variant of the resolvable fragments.
     * @return Conflict Fragment {@link BaseConflictFragment} corresponding to the conflict type.
     */
    public static BaseConflictFragment getConflictFragmentFromConflictType(
            ConflictData.ConflictType conflictType, boolean isExpanded) {
        // A null conflictType throws NullPointerException at this switch. isExpanded has no effect
        // on unresolvable conflicts.
        switch (conflictType) {
            case RESOLVABLE_CONFLICT:
                return isExpanded ? new RecordingOptionsResolvableConflictFragment()
                        : new ResolvableConflictFragment();
            case SOME_RESOLVABLE_CONFLICT:
                return isExpanded ? new RecordingOptionsSomeResolvableConflictFragment()
                        : new SomeResolvableConflictFragment();
            case UNRESOLVABLE:
            // Any type without its own case falls back to the non-resolvable fragment.
            default:
                return new NonResolvableConflictFragment();
        }
    }

    /**
     * Returns the season and episode information for a given {@link BaseProgram} object.
     *
     * @param context the application context. Returns null if context is null
     * @param baseProgram the current baseProgram. Returns null if baseProgram is null
     * @return program information with season and episode information. If only a season number
     * is available, it returns the season information alone.
     * If the program does not contain a season number, it returns null.
     */
    public static String getProgramSeasonEpisodeInfo(Context context, BaseProgram baseProgram) {
        if (context == null) {
            Log.e(TAG, "Context cannot be null");
            return null;
        }

        if (baseProgram == null) {
            Log.e(TAG, "Base Program cannot be null");
            return null;
        }

        String conflictSeasonEpisodeInfo;
        Integer seasonNumber = baseProgram.getSeasonNumber();
        Integer episodeNumber = baseProgram.getEpisodeNumber();
        // A missing or non-positive season returns null even when an episode number is known. For
        // example, season 2 with episode 0 gives the season-only string, and season 2 with episode
        // 5 gives both numbers.
        if (seasonNumber == null || seasonNumber <= 0) {
            return null;
        } else if (episodeNumber == null || episodeNumber <= 0) {
            conflictSeasonEpisodeInfo =
                    context.getString(R.string.conflicting_item_details_season_number, String.valueOf(seasonNumber));
        } else {
            Log.i(TAG, "Season Number : " + seasonNumber
                    + " , Episode number : " + episodeNumber);
            conflictSeasonEpisodeInfo =
                    context.getString(R.string.conflicting_item_details,
                            String.valueOf(seasonNumber), String.valueOf(episodeNumber));
        }

        return conflictSeasonEpisodeInfo;
    }

    /**
     * Utility method to check if a given {@link LinearLayoutManager} is scrollable or not.
     * If the start position of first item of {@link LinearLayoutManager} & end position of last item is
     * visible completely, then the list is not yet scrollable.
     *
     * @param layoutManager layout manager of the list
     * @param adapter adapter of the list
     * @return true if {@link LinearLayoutManager} is scrollable or false otherwise
     */
    public static boolean isScrollable(LinearLayoutManager layoutManager,
                                           RecyclerView.Adapter adapter) {
        if (layoutManager == null || adapter == null) {
            return false;
        }
        // A list counts as not scrollable only when item 0 and the last item are both fully
        // visible. For example, with 5 items where positions 0 to 4 are fully visible, this
        // returns false; if the last item is clipped, it returns true.
        int lastVisibleItem =
                layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = adapter.getItemCount();
        boolean isEndOfListVisible =
                lastVisibleItem == (itemCount - 1);

        boolean isOnStartOfList = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        if (isEndOfListVisible && isOnStartOfList) {
            return false;
        }

        return true;
    }

    /**
     * Represents the conflict data model. Contains a list of pruned conflicting groups,
     * and the conflict type {@link ConflictType}.
     */
    public static class ConflictData {
        /**
         * List of pruned conflict resolution groups, that is the submitted conflict group
         * will be pruned to contain only the actual conflict causing pairs of records.
         */
        private final List<ConflictResolutionGroup> mPrunedConflictResolutionGroups;

        /**
         * Stores the type of conflict scenario {@link ConflictType}
         */
        private final ConflictType mConflictType;

        public ConflictData(List<ConflictResolutionGroup> prunedConflictResolutionGroups,
                             ConflictType conflictType) {
            // Holds the caller's list itself, so later changes made through either reference are
            // shared.
            mPrunedConflictResolutionGroups = prunedConflictResolutionGroups;
            mConflictType = conflictType;
        }

        /**
         * @return {@link List} of {@link ConflictResolutionGroup}
         */
        public List<ConflictResolutionGroup> getPrunedConflictResolutionGroups() {
            return mPrunedConflictResolutionGroups;
        }

        /**
         * @return {@link ConflictType}
         */
        public ConflictType getConflictType() {
            return mConflictType;
        }

        /**
         * Refers to the various conflict scenario type
         */
        public enum ConflictType  {
            /**
             * Refers to a scenario where all the conflicts are unresolvable
             */
            UNRESOLVABLE,
            /**
             * Refers to a scenario where all the conflicts are RESOLVABLE
             */
            RESOLVABLE_CONFLICT,
            /**
             * Refers to a scenario where SOME of the conflicts are RESOLVABLE and remaining are unresolvable.
             */
            SOME_RESOLVABLE_CONFLICT
        }
    }
}

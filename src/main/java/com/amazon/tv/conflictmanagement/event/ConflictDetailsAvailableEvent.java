package com.amazon.tv.conflictmanagement.event;

import com.amazon.tv.conflictmanagement.view.ConflictingItemWithDetails;

/**
 * This event is posted from {@link com.amazon.tv.conflictmanagement.manager.ConflictDetailsFetcher}
 * after fetching the conflict item details.
 *
 */
public class ConflictDetailsAvailableEvent {

    /**
     * The conflicting item object containing conflict information.
     */
    private final ConflictingItemWithDetails mConflictingItemWithDetails;

    /**
     * Default constructor
     * @param conflictingItemWithDetails conflict item details.
     */
    public ConflictDetailsAvailableEvent(ConflictingItemWithDetails conflictingItemWithDetails) {
        // The fetcher posts this event only for non-null results, so subscribers receiving it from
        // there always get details to show.
        mConflictingItemWithDetails = conflictingItemWithDetails;
    }

    /**
     * Gets the conflicting item details
     *
     * @return conflicting item details
     */
    public ConflictingItemWithDetails getConflictingItemWithDetails() {
        return mConflictingItemWithDetails;
    }
}

package com.amazon.tv.livetv.guide;

import android.os.Handler;
import android.util.Log;

import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.guide.adapter.ProgramEventLineupAdapter;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * ProgramEventLoader is responsible for ensuring the Program Events displayed have the most
 * up to date information by requesting from the ContentServiceClient.
 */
public class ProgramEventLoader implements GuideManager.WindowPositionChangeListener {
    private static final String TAG = ProgramEventLoader.class.getSimpleName();
    /**
     * Buckets are fixed 6-hour slices counted from the scrollable start time, and each bucket is
     * one content request.
     */
    private static final long BUCKET_LOAD_SIZE_MS = TimeUnit.HOURS.toMillis(6);

    /**
     * The amount of time to add and subtract to the visible window to determine the range of
     * program events to fetch.
     */
    private static final long BUFFER_WINDOW_LOAD_TIME_MS = TimeUnit.HOURS.toMillis(12);

    private final ProgramEventLineupAdapter mProgramEventLineupAdapter;
    private final GuideManager mGuideManager;
    private final Station mStation;
    private final ExecutorService mExecutor;
    private final Handler mUiHandler;
    /**
     * Holds the start times of requested buckets. A key is added before its request runs, so
     * repeated window moves don't queue duplicates. It is removed on the UI handler when the
     * response is empty, so a later call retries.
     */
    private Set<Long> mFetchedBuckets = new HashSet<>();

    public ProgramEventLoader(GuideManager guideManager, Station station,
                              ProgramEventLineupAdapter programEventLineupAdapter,
                              Handler uiHandler) {
        this(guideManager, station, programEventLineupAdapter, uiHandler,
                Executors.newSingleThreadExecutor());
    }

    ProgramEventLoader(GuideManager guideManager, Station station,
                              ProgramEventLineupAdapter programEventLineupAdapter,
                              Handler uiHandler, ExecutorService executor) {
        mStation = station;
        mGuideManager = guideManager;
        mProgramEventLineupAdapter = programEventLineupAdapter;
        mExecutor = executor;
        mUiHandler = uiHandler;
        initializeAdapter();
    }

    @Override
    public void onWindowPositionChange() {
        requestProgramEvents(false);
    }

    /**
     * Requests Program Events around the current window start and end time by buckets.
     *
     * @param shouldRefetch indicates whether to fetch the results even if it has already been fetched.
     */
    public void requestProgramEvents(boolean shouldRefetch) {
        // Worked example with scrollable start 0: window 20:30–23:30 gives earliest 08:30 and
        // latest 35:30. The offset is 1, so buckets 6h, 12h, 18h, 24h and 30h are requested.
        long earliestProgramEventTime = Math.max(mGuideManager.getScrollableStartTime(),
                GuideUtils.floorTime(mGuideManager.getWindowStartTime() - BUFFER_WINDOW_LOAD_TIME_MS,
                        GuideUtils.HALF_HOUR_IN_MS));
        long latestProgramEventTime = Math.min(
                mGuideManager.getWindowEndTime() + BUFFER_WINDOW_LOAD_TIME_MS, mGuideManager.getScrollableEndTime());
        // Integer division snaps to the bucket grid, so the same bucket always has the same key
        // whatever the window position.
        int window_offset = (int) ((earliestProgramEventTime - mGuideManager.getScrollableStartTime())
                / BUCKET_LOAD_SIZE_MS);
        long bucket_start_time = mGuideManager.getScrollableStartTime() + (window_offset * BUCKET_LOAD_SIZE_MS);

        // The do-while requests at least one bucket even when the latest time is not past the
        // first bucket start.
        do {
            if (shouldRefetch || !mFetchedBuckets.contains(bucket_start_time)) {
                fetchProgramEvents(bucket_start_time);
            }
            bucket_start_time += BUCKET_LOAD_SIZE_MS;
        } while (bucket_start_time < latestProgramEventTime);
    }

    /**
     * With the default single-thread executor, requests run one at a time in the order issued.
     */
    private void fetchProgramEvents(long startTime) {
        mFetchedBuckets.add(startTime);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clamps the bucket to the scrollable range, so the final bucket can be shorter
                // than 6 hours.
                long programEventsStartTime = Math.max(
                        mGuideManager.getScrollableStartTime(), startTime);
                long programEventsEndTime = Math.min(mGuideManager.getScrollableEndTime(),
                        startTime + BUCKET_LOAD_SIZE_MS);
                final String programEventsUri = mStation.buildProgramLineupUri(programEventsStartTime,
                        programEventsEndTime);
                final List<ProgramEvent> programEvents = mGuideManager.
                        getLiveTvContentServiceClient().getListOfProgramEvents(programEventsUri);
                // On a null or empty response the tail placeholder is still converted, and the
                // bucket is unmarked so it can be fetched again.
                if (programEvents == null || programEvents.isEmpty()) {
                    Log.w(TAG, "Received null or empty response for program event uri request "
                            + programEventsUri);
                    // Adapter changes and bucket bookkeeping happen only on the UI handler thread,
                    // never on the executor.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            convertInitPlaceholderToUnknown(programEventsEndTime);
                            mFetchedBuckets.remove(startTime);
                        }
                    });
                } else {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Merge first so events split the placeholder. Only the leftover tail
                            // that starts before this bucket's end is then shown as unknown.
                            mergeProgramEvents(programEvents);
                            convertInitPlaceholderToUnknown(programEventsEndTime);
                        }
                    });
                }
            }
        });
    }

    /**
     * Each search starts just past the last inserted entry, so events are expected in ascending
     * time order.
     */
    private void mergeProgramEvents(List<ProgramEvent> programEvents) {
        int previousEventIndex = -1;
        for (ProgramEvent programEvent : programEvents) {
            ProgramEvent normalizedEvent = ProgramEvent.normalizeProgramEvent(programEvent);
            // Events ending at or before the scrollable start are dropped.
            if (normalizedEvent.getEndTime() <= mGuideManager.getScrollableStartTime()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Normalized event falls outside of bounds: ");
                sb.append(normalizedEvent);
                continue;
            }
            // Events running past the scrollable end are cut to end there.
            if (normalizedEvent.getEndTime() > mGuideManager.getScrollableEndTime())  {
                normalizedEvent = new ProgramEvent(normalizedEvent.getStartTime(),
                        mGuideManager.getScrollableEndTime(), normalizedEvent.getProgramUri());
            }
            int addedEventIndex = addEvent(normalizedEvent, previousEventIndex + 1);
            if (addedEventIndex >= 0) {
                previousEventIndex = addedEventIndex;
            } else {
                Log.e(TAG, "Failed to insert event " + normalizedEvent);
            }
        }
    }

    /**
     * If the last program event in the lineup is the initial placeholder and its start time is
     * less than the given end time, it is replaced with an unknown program event.
     */
    private void convertInitPlaceholderToUnknown(long expectedEndTime) {
        // Only the last entry is checked. An empty lineup is left unchanged.
        int lastProgramEventPosition = mProgramEventLineupAdapter.getItemCount() - 1;
        ProgramEvent lastProgramEvent = null;
        if (lastProgramEventPosition >= 0) {
            lastProgramEvent = mProgramEventLineupAdapter.getEntries().get(lastProgramEventPosition);
        }
        if (lastProgramEvent != null && lastProgramEvent.getStartTime() < expectedEndTime &&
                GuideUtils.isInitialProgramEvent(lastProgramEvent.getProgramUri())) {
            // Replaced in place at the same index, so item changed is notified rather than a
            // remove and insert.
            mProgramEventLineupAdapter.removeProgramEvent(lastProgramEventPosition);
            lastProgramEvent = GuideUtils.createUnknownProgramEvent(lastProgramEvent.getStartTime(),
                    lastProgramEvent.getEndTime());
            mProgramEventLineupAdapter.addProgramEvent(lastProgramEvent, lastProgramEventPosition);
            mProgramEventLineupAdapter.notifyItemChanged(lastProgramEventPosition);
        }
    }

    /**
     * Adds a {@link ProgramEvent} into the placeholder event that covers it, inserting an
     * unknown ProgramEvent where there is a gap before it and keeping the rest of the
     * placeholder after it.
     *
     * @param programEvent the ProgramEvent to be added to the list.
     * @param startIndex   The position to start checking for overlap of program events
     * @return The index of the position of the newly added ProgramEvent, or -1 if it could not be added.
     */
    int addEvent(ProgramEvent programEvent, int startIndex) {
        // The lineup stays time-ordered and gap-free. A new event is placed only inside a
        // placeholder that fully covers its end.
        for (int insertPosition = startIndex;
             insertPosition < mProgramEventLineupAdapter.getItemCount();
             insertPosition++) {

            ProgramEvent existingProgramEvent
                    = mProgramEventLineupAdapter.getEntries().get(insertPosition);
            // Entries ending at or before the new event's start lie wholly before it.
            if (programEvent.getStartTime() >= existingProgramEvent.getEndTime()) {
                // existing event occurs before the programEvent being added
                continue;
            }

            // A placeholder ending before the new event's end falls through to the break and
            // returns -1.
            if (GuideUtils.isPlaceholderProgramEvent(existingProgramEvent.getProgramUri())) {
                boolean endTimeOfPlaceholderAfterEvent =
                        existingProgramEvent.getEndTime() >= programEvent.getEndTime();
                if (endTimeOfPlaceholderAfterEvent) {
                    ProgramEvent removed = mProgramEventLineupAdapter.removeProgramEvent(
                            insertPosition);
                    // Counter keeps track of the count of program events that have been inserted
                    // for the purpose of updating our adapter.
                    int counter = 0;
                    // Worked example: placeholder 0–6h, event 1–2h becomes unknown 0–1h, event
                    // 1–2h and placeholder 2–6h. The counter is 3.
                    long placeholderEventStartTime = Math.max(existingProgramEvent.getStartTime(),
                            mGuideManager.getScrollableStartTime());
                    if (placeholderEventStartTime < programEvent.getStartTime()) {
                        // Create a new ProgramEvent from a placeholder, ends when
                        // new program event starts
                        ProgramEvent unknownProgramEvent = new ProgramEvent(
                                existingProgramEvent.getStartTime(), programEvent.getStartTime(),
                                "unknown");
                        mProgramEventLineupAdapter.addProgramEvent(unknownProgramEvent,
                                insertPosition + counter);
                        counter++;
                    }

                    // Insert the new event into where the placeholder event was
                    int newEventPosition = insertPosition + counter;
                    mProgramEventLineupAdapter.addProgramEvent(programEvent,
                            newEventPosition);
                    counter++;

                    // Add a placeholder event if there's still more time from the placeholder event
                    if (existingProgramEvent.getEndTime() > programEvent.getEndTime()) {
                        // Re-use the placeholder program uri for the new placeholder event
                        ProgramEvent unknownProgramEvent = new ProgramEvent(
                                programEvent.getEndTime(),
                                existingProgramEvent.getEndTime(),
                                removed.getProgramUri());
                        mProgramEventLineupAdapter.addProgramEvent(
                                unknownProgramEvent, insertPosition + counter);
                        counter++;
                    }

                    // Notify after all items are in the list
                    mProgramEventLineupAdapter.notifyItemChanged(insertPosition);
                    // Counter is 1 when the event fills the placeholder exactly, so only the
                    // item-changed notification is needed.
                    if (counter > 1) {
                        mProgramEventLineupAdapter.notifyItemRangeInserted(insertPosition + 1,
                                                                           counter - 1);
                    }

                    return newEventPosition;
                }
            } else if (programEvent.equals(existingProgramEvent)) {
                // An identical existing event is kept, so refetching a bucket doesn't duplicate
                // entries.
                return insertPosition;
            }

            // program events overlap
            break;
        }
        // Returns -1 when the event overlaps a non-placeholder or no entry ends after its start.
        return -1;
    }

    /**
     * The lineup starts as one initial placeholder spanning the whole scrollable range, which
     * addEvent then splits.
     */
    void initializeAdapter() {
        mProgramEventLineupAdapter.clearEvents();
        mProgramEventLineupAdapter.addProgramEvent(GuideUtils.createInitialProgramEvent(
                mGuideManager.getScrollableStartTime(),
                mGuideManager.getScrollableEndTime()), 0);
        mProgramEventLineupAdapter.notifyItemInserted(0);
    }

    /**
     * shutdown still runs queued fetches, whose results are still posted to the UI handler.
     */
    public void teardown() {
        mExecutor.shutdown();
    }
}

package com.amazon.tv.livetv.guide.stationlist.v1;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.adapter.ProgramEventLineupAdapter;
import com.amazon.tv.livetv.guide.utils.GuideUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Load the {@link ProgramEvent}s into the corresponding {@link Station}'s row in the
 * {@link ProgramEventLineupAdapter}. The {@link ProgramEvent}s are loaded in bucket sizes of 6 hours and
 * only when they are requested, e.g. through a window position change.
 */
public class ProgramEventLoader implements GuideManager.WindowPositionChangeListener {
    private static final String TAG = ProgramEventLoader.class.getSimpleName();
    // 6 hour buckets
    private static final long BUCKET_LOAD_SIZE_MS = TimeUnit.HOURS.toMillis(6);

    // Time to load before the start and after the end of the display window.
    private static final long BUFFER_WINDOW_LOAD_TIME_MS = TimeUnit.HOURS.toMillis(12);

    private final GuideManager mGuideManager;
    private final Station mStation;
    /**
     * Start times of the buckets already requested, so a bucket is fetched once. An entry is
     * removed again after a null or empty response so that the bucket can be retried.
     */
    private Set<Long> mFetchedBuckets = new HashSet<>();
    private final ProgramEventLineupAdapter mProgramEventLineupAdapter;
    private final Handler mUiHandler;
    private final ExecutorService mExecutor;

    /**
     * Creates a {@link ProgramEventLoader} to fetch {@link ProgramEvent}s for a {@link Station} and
     * yield the results on the given handler's thread.
     *
     * @param guideManager                {@link GuideManager} to get the time window to load
     * {@link ProgramEvent}s in
     * @param liveTvStation               {@link Station} to load {@link ProgramEvent}s for
     * @param programEventLineupAdapter   {@link ProgramEventLineupAdapter} to load the
     * {@link ProgramEvent}s in
     * @param mainLooperHandler           UI thread handler for yielding results to
     * @param executor                    {@link ExecutorService} to fetch results on
     */
    ProgramEventLoader(
            @NonNull GuideManager guideManager,
            @NonNull Station liveTvStation,
            @NonNull ProgramEventLineupAdapter programEventLineupAdapter,
            @NonNull Handler mainLooperHandler,
            @NonNull ExecutorService executor) {
        mStation = liveTvStation;
        mGuideManager = guideManager;
        mProgramEventLineupAdapter = programEventLineupAdapter;
        mExecutor = executor;
        mUiHandler = mainLooperHandler;
        initializeAdapter();
    }

    /**
     * Creates a {@link ProgramEventLoader} to fetch {@link ProgramEvent}s for a
     * {@link Station}.
     *
     * @param guideManager                {@link GuideManager} to get the time window to
     * load {@link ProgramEvent}s in
     * @param liveTvStation               {@link Station} to load {@link ProgramEvent}s
     * for
     * @param programEventLineupAdapter   {@link ProgramEventLineupAdapter} to load the
     * {@link ProgramEvent}s in
     * @param mainLooperHandler           UI thread handler for yielding results to
     */
    public ProgramEventLoader(
            @NonNull GuideManager guideManager,
            @NonNull Station liveTvStation,
            @NonNull ProgramEventLineupAdapter programEventLineupAdapter,
            @NonNull Handler mainLooperHandler) {
        this(guideManager, liveTvStation,
                programEventLineupAdapter,
                mainLooperHandler,
                Executors.newSingleThreadExecutor());
    }

    @Override
    public void onWindowPositionChange() {
        // Not forced, so scrolling only fetches buckets that have not been requested yet.
        requestProgramEvents(false);
    }

    /**
     * Fetch the {@link ProgramEvent}s for this {@link Station} around the current display window.
     *
     * @param force if <code>true</code>, executes an update whether the data exists or not
     */
    public void requestProgramEvents(boolean force) {
        // Starts 12 hours before the window start, floored to a half hour and clamped to the
        // scrollable start. For example, a window start of 10:10 gives 22:10 the previous day,
        // floored to 22:00.
        long startTime = Math.max(mGuideManager.getScrollableStartTime(),
                GuideUtils.floorTime(mGuideManager.getWindowStartTime() - BUFFER_WINDOW_LOAD_TIME_MS,
                        GuideUtils.HALF_HOUR_IN_MS));
        long endTime = Math.min(mGuideManager.getWindowEndTime() + BUFFER_WINDOW_LOAD_TIME_MS,
                mGuideManager.getScrollableEndTime());

        // Snaps the start down to a 6-hour boundary counted from the scrollable start, so a bucket
        // always has the same key. With the scrollable start at 0 and a start of 7h, the index is
        // 1 and the start becomes 6h.
        int bucketIndex = (int) ((startTime - mGuideManager.getScrollableStartTime()) / BUCKET_LOAD_SIZE_MS);
        startTime = mGuideManager.getScrollableStartTime() + (bucketIndex * BUCKET_LOAD_SIZE_MS);
        // A do-while loop, so at least one bucket is requested even when the start is not before
        // the end.
        do {
            if (force || !mFetchedBuckets.contains(startTime)) {
                fetchProgramEvents(startTime);
            }
            startTime += BUCKET_LOAD_SIZE_MS;
        } while (startTime < endTime);
    }

    /**
     * Load a maximum of {@link ProgramEventLoader#BUCKET_LOAD_SIZE_MS} worth of guide data starting at
     * <code>startTime</code> and load them into the backing {@link ProgramEventLineupAdapter} and update
     * the UI.
     *
     * @param startTime the time to start fetching {@link ProgramEvent}s at
     */
    private void fetchProgramEvents(final long startTime) {
        // Marked before the fetch runs, so repeated window changes do not queue the same bucket
        // again while it is in flight.
        mFetchedBuckets.add(startTime);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Each request is clamped to the scrollable range, so the last bucket may be
                // shorter than 6 hours.
                long fetchStartTime = Math.max(mGuideManager.getScrollableStartTime(), startTime);
                final long fetchEndTime = Math.min(mGuideManager.getScrollableEndTime(),
                        startTime + BUCKET_LOAD_SIZE_MS);
                final String programLineupUri = mStation.buildProgramLineupUri(fetchStartTime, fetchEndTime);
                final List<ProgramEvent> programEvents = mGuideManager.getLiveTvContentServiceClient().getListOfProgramEvents(programLineupUri);
                final boolean hasProgramEvents = programEvents != null && !programEvents.isEmpty();
                // Adapter changes are posted to the UI handler rather than made on the executor
                // thread.
                if (hasProgramEvents) {
                    // Update on UI Thread
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mergeProgramEvents(programEvents);
                            // Runs after the merge, so it only ever sees the last entry as it
                            // stands once the new events are in.
                            convertInitPlaceholderToUnknown(fetchEndTime);
                        }
                    });
                } else {
                    Log.w(TAG, "Received null or empty response for program event uri request " + programLineupUri);
                    // Convert the initial placeholder and allow this bucket to be fetched again
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            convertInitPlaceholderToUnknown(fetchEndTime);
                            // Removed on the UI thread, so the next non-forced request fetches
                            // this bucket again.
                            mFetchedBuckets.remove(startTime);
                        }
                    });
                }
            }
        };

        // The public constructor uses a single-thread executor, so fetches run one at a time in
        // request order.
        mExecutor.execute(r);
    }

    /**
     * Executed from the UI thread, complete the work of {@link ProgramEventLoader#fetchProgramEvents(long)}
     * by adding the remaining ProgramEvents
     *
     * @param eventsToAdd {@link ProgramEvent}s to add to the UI
     */
    @UiThread
    private void mergeProgramEvents(List<ProgramEvent> eventsToAdd) {
        // Each search starts just after the previously inserted event. An event that starts before
        // that one is not found and is logged as a failure, so events are expected in start order.
        int lastSuccessfullyAddedIndex = -1;
        for (ProgramEvent event : eventsToAdd) {
            event = ProgramEvent.normalizeProgramEvent(event);
            // Events that end at or before the scrollable start are dropped.
            if (event.getEndTime() <= mGuideManager.getScrollableStartTime()) {
                // Normalized event falls outside of bounds
                continue;
            } else if (event.getEndTime() > mGuideManager.getScrollableEndTime()) {
                // Events running past the scrollable end are cut at that end, keeping their start,
                // URI and airing.
                event = new ProgramEvent(event.getStartTime(), mGuideManager.getScrollableEndTime(),
                        event.getProgramUri(), event.getProgramAiring());
            }
            int i = addEvent(event, lastSuccessfullyAddedIndex + 1);
            if (i >= 0) {
                lastSuccessfullyAddedIndex = i;
            } else {
                Log.e(TAG, "Failed to insert event " + event);
            }
        }
    }

    /**
     * Converts a placeholder to an unknown event if it extends to within byLineupFetchEndTime
     *
     * @param byLineupFetchEndTime   the end time of a fetch
     */
    private void convertInitPlaceholderToUnknown(long byLineupFetchEndTime) {
        // Converts the last (default) event to unknown
        int index = mProgramEventLineupAdapter.getItemCount() - 1;
        // Only the last entry is checked. If the adapter is empty, nothing is converted.
        ProgramEvent currentLastEvent = null;
        if (index >= 0) {
            currentLastEvent = mProgramEventLineupAdapter.getEntries().get(index);
        }

        if (currentLastEvent == null) {
            return;
        }

        // converts the event if the start time is sooner than the end of the lineup fetch
        if (currentLastEvent.getStartTime() < byLineupFetchEndTime
                && GuideUtils.isInitialProgramEvent(currentLastEvent.getProgramUri())) {
            // The initial placeholder is replaced by an unknown event covering the same time
            // range.
            mProgramEventLineupAdapter.removeProgramEvent(index);
            mProgramEventLineupAdapter.addProgramEvent(
                    GuideUtils.createUnknownProgramEvent(currentLastEvent.getStartTime(),
                            currentLastEvent.getEndTime()), index);
            mProgramEventLineupAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Inserts <code>eventToInsert</code> into the {@link ProgramEventLineupAdapter} at or after
     * <code>startIndex</code> if it fits into a placeholder {@link ProgramEvent}.
     *
     * @return the index of the inserted or already existing event, or -1 if it could not be inserted
     */
    int addEvent(@NonNull ProgramEvent eventToInsert, int startIndex) {
        int insertionIndex = startIndex;
        while (insertionIndex < mProgramEventLineupAdapter.getItemCount()) {
            ProgramEvent originalEvent = mProgramEventLineupAdapter.getEntries().get(insertionIndex);
            // Skips entries that end at or before the new event's start.
            if (eventToInsert.getStartTime() >= originalEvent.getEndTime()) {
                insertionIndex++;
                continue;
            }

            // Only a placeholder can be split. Any other overlapping entry leads to the equality
            // check below.
            if (GuideUtils.isPlaceholderProgramEvent(originalEvent.getProgramUri())) {
                // The event must end within the placeholder, or nothing is changed.
                if (originalEvent.getEndTime() < eventToInsert.getEndTime()) {
                    // Event doesn't fit into the placeholder
                    return -1;
                }
                final int placeholderIndex = insertionIndex;
                ProgramEvent placeholderToRemove = mProgramEventLineupAdapter.removeProgramEvent(insertionIndex);
                int numInsertions = 0;
                // Example: placeholder 10:00–16:00 and event 11:00–12:00 give an unknown entry for
                // 10:00–11:00, then the event, then a placeholder for 12:00–16:00.
                boolean needsLeadingUnknownLabel = Math.max(originalEvent.getStartTime(),
                        mGuideManager.getScrollableStartTime()) < eventToInsert.getStartTime();
                if (needsLeadingUnknownLabel) {
                    mProgramEventLineupAdapter.addProgramEvent(
                            new ProgramEvent(originalEvent.getStartTime(), eventToInsert.getStartTime(), "unknown"),
                            insertionIndex);
                    insertionIndex++;
                    numInsertions++;
                }
                mProgramEventLineupAdapter.addProgramEvent(eventToInsert, insertionIndex);
                numInsertions++;
                // The remainder keeps the placeholder's URI, so a later bucket can still fill it.
                if (originalEvent.getEndTime() > eventToInsert.getEndTime()) {
                    mProgramEventLineupAdapter.addProgramEvent(
                            new ProgramEvent(eventToInsert.getEndTime(), originalEvent.getEndTime(),
                                    placeholderToRemove.getProgramUri()),
                            placeholderIndex + numInsertions);
                    numInsertions++;
                }
                // The placeholder's slot now holds its first replacement. Any further entries are
                // reported as inserted after it.
                mProgramEventLineupAdapter.notifyItemChanged(placeholderIndex);
                if (numInsertions > 1) {
                    mProgramEventLineupAdapter.notifyItemRangeInserted(placeholderIndex + 1,
                            numInsertions - 1);
                }
                // This is the new event's index, which is past the leading unknown entry if one
                // was added.
                return insertionIndex;
            }

            // An identical event already in place counts as success, so a forced refetch does not
            // duplicate entries.
            if (eventToInsert.equals(originalEvent)) {
                return insertionIndex;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Default state of the LineupAdapter. This will clear any adapter data that
     * already exists and replace it with an initial
     * {@link ProgramEvent}
     */
    void initializeAdapter() {
        // Leaves exactly one initial event spanning the whole scrollable range, which later
        // fetches split.
        mProgramEventLineupAdapter.clearEvents();

        mProgramEventLineupAdapter.addProgramEvent(
                GuideUtils.createInitialProgramEvent(mGuideManager.getScrollableStartTime(),
                        mGuideManager.getScrollableEndTime()), 0);
        mProgramEventLineupAdapter.notifyItemInserted(0);
    }

    /**
     * Frees up any loading thread resources used by the {@link ProgramEventLoader}
     */
    public void teardown() {
        // Shutdown does not stop tasks that are already queued or running, so their results can
        // still be posted afterwards. An executor passed in to the constructor is shut down as
        // well.
        mExecutor.shutdown();
    }
}

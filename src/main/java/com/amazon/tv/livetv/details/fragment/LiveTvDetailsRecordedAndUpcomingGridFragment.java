/*
 * Shows recorded programs and upcoming airings for the program in mAmzId as two rows of one grid,
 * and keeps mRecordedRowIndex and mUpcomingRowIndex matching the rows currently in mRowsAdapter.
 * Recorded data comes either from a batch fetch, whose results are handled by the EventBus
 * subscribers, or from a direct fetch that reports to mRecordedProgramsLoadedCallback. Upcoming
 * data always comes through mUpcomingProgramsLoadedCallback. An empty result removes that row and
 * sets its index to -1; data for a removed row clears the grid and re-adds both rows in the order
 * chosen from mIngress. createRowsAdapter builds the adapters the callbacks write into, so it has
 * to run before any load result or event arrives.
 */
package com.amazon.tv.livetv.details.fragment;

import android.os.Bundle;
import android.util.Log;

import com.amazon.livetv.contentservice.INotificationCallback;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.BaseProgramArrayObjectAdapter;
import com.amazon.tv.livetv.details.LiveTvDetailsPageActivity;
import com.amazon.tv.livetv.details.dependencies.LiveDetailsComponent;
import com.amazon.tv.livetv.dvrcontentservice.events.RecordedProgramAvailableEvent;
import com.amazon.tv.livetv.dvrcontentservice.events.RecordedProgramListEmptyEvent;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrlibrary.loader.RecordedProgramsLoader;
import com.amazon.tv.livetv.loader.ProgramAiringsLoader;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class shows the details page grid with a recorded row and an upcoming row.
 */
public class LiveTvDetailsRecordedAndUpcomingGridFragment extends LiveTvDetailsBaseGridFragment {

    private static final String TAG = "RecAndUpcomGridFrag";

    /**
     * Card adapters for each row; they outlive row removal, so a re-added ListRow shows whatever
     * data was last set.
     */
    private BaseProgramArrayObjectAdapter mRecordedRowAdapter;
    private BaseProgramArrayObjectAdapter mUpcomingRowAdapter;
    /**
     * Built once in createRowsAdapter and reused every time setRowOrderAndIndex re-inserts the
     * rows.
     */
    private ListRow mRecordedListRow;
    private ListRow mUpcomingListRow;
    // By default, the recorded row will appear first and then the upcoming row
    // However, it can be changed by setRowOrderAndIndex()
    private int mRecordedRowIndex = 0;
    /**
     * -1 marks a row that is not in mRowsAdapter; any other value is that row's position, which
     * removeItems depends on.
     */
    private int mUpcomingRowIndex = 1;

    /**
     * Filled by the injection in onCreate and used to register the invalidation callbacks between
     * onStart and onStop.
     */
    @Inject
    Invalidator mInvalidator;


    /**
     * Receives results only from the direct fetch (initRecordedPrograms(false)) and replaces the
     * whole recorded row contents.
     */
    final RecordedProgramsLoader.IListCallback mRecordedProgramsLoadedCallback = new RecordedProgramsLoader.IListCallback() {
        @Override
        public void onLoaded(List<RecordedProgram> data) {
            if (data == null || data.isEmpty()) {
                if (mRecordedRowIndex != -1) {
                    // no more recorded, so remove the recorded row
                    mRowsAdapter.removeItems(mRecordedRowIndex, 1);
                    // With the index at -1, a second empty load skips the removal instead of
                    // deleting whatever row sits at that position.
                    mRecordedRowIndex = -1;
                    // With recorded gone, a shown upcoming row shifts from 1 to 0 whichever order was used.
                    mUpcomingRowIndex = (mUpcomingRowIndex == -1) ? -1 : 0;
                }
                Log.i(TAG, "No recorded programs. Data is null or empty");
            } else {
                // The data is set before the row is re-added, so it reappears already filled.
                mRecordedRowAdapter.setProgramData(data);
                // Add the recorded row back if it was removed
                if (mRecordedRowIndex == -1) {
                    // setRowOrderAndIndex inserts at positions 0 and 1, so the remaining row must
                    // be cleared first or it would appear twice. This also re-adds the upcoming
                    // row and sets both indices to 0 and 1. Example: ingress is not my_recordings,
                    // upcoming is at 0, recorded at -1; after clear and re-add, upcoming is 0 and
                    // recorded is 1.
                    mRowsAdapter.clear();
                    setRowOrderAndIndex();
                }
                Log.i(TAG, String.format("Loaded %d recorded programs", data.size()));
            }
        }
    };

    /**
     * Receives results from initUpcomingPrograms and replaces the whole upcoming row contents.
     */
    final ProgramAiringsLoader.ILoaderCallback mUpcomingProgramsLoadedCallback = new ProgramAiringsLoader.ILoaderCallback() {
        @Override
        public void onLoaded(final List<ProgramAiring> data) {
            if (data == null || data.isEmpty()) {
                // Mirrors the recorded branch: remove once, then a shown recorded row becomes index 0.
                if (mUpcomingRowIndex != -1) {
                    // no more upcoming, so remove the upcoming row
                    mRowsAdapter.removeItems(mUpcomingRowIndex, 1);
                    mUpcomingRowIndex = -1;
                    mRecordedRowIndex = (mRecordedRowIndex == -1) ? -1 : 0;
                }
                Log.i(TAG, "No upcoming programs. Data is null or empty");
            } else {
                // Set before the clear and re-add below, so the restored row is already filled.
                mUpcomingRowAdapter.setProgramData(data);
                // Add the upcoming row back if it was removed
                if (mUpcomingRowIndex == -1) {
                    mRowsAdapter.clear();
                    setRowOrderAndIndex();
                }
                Log.i(TAG, String.format("Loaded %d upcoming programs", data.size()));
            }
        }
    };

    /**
     * Reloads recorded data through the direct callback when the recording list is invalidated;
     * the null check ignores notices that arrive before createRowsAdapter has run.
     */
    private final INotificationCallback mRecordedProgramsNotificationCallback = new Utils.BaseInternalNotificationCallback() {
        @Override
        protected void onInvalidateInternal(final String uri) {
            Log.i(TAG, "onInvalidate(" + uri + ")");
            if (uri.equals("livetv://record/list")
                    && (mRowsAdapter != null)) {
                initRecordedPrograms(false);
            }
        }
    };

    /**
     * Reloads upcoming airings when events are updated, also ignoring notices that arrive before
     * createRowsAdapter.
     */
    private final INotificationCallback mUpcomingProgramsNotificationCallback = new Utils.BaseInternalNotificationCallback() {
        @Override
        protected void onInvalidateInternal(final String uri) {
            Log.i(TAG, "onInvalidate(" + uri + ")");
            if (uri.equals("livetv://event/update")
                    && (mRowsAdapter != null)) {
                initUpcomingPrograms();
            }
        }
    };

    /**
     * Delivered on the main thread, so it can change the adapters directly; events for other
     * programs are ignored by comparing ids. Each event appends one recording, and only the first
     * one re-adds a removed row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordedProgramAvailableEvent(RecordedProgramAvailableEvent event){
        if (event.getAmzId().equals(mAmzId)) {
            Log.i(TAG, "Recorded program available event");
            mRecordedRowAdapter.appendProgramData(event.getRecordedProgram());

            // Add the recorded row since this is the first recorded program
            if (event.isFirstEvent() && (mRecordedRowIndex == -1)) {
                mRowsAdapter.clear();
                setRowOrderAndIndex();
            }
            if (event.isLastEvent()) {
                Log.i(TAG, String.format("Loaded %d recorded programs", mRecordedRowAdapter.size()));
            }
        }
    }

    /**
     * Counterpart of the empty branch in mRecordedProgramsLoadedCallback for recordings delivered
     * as events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordedProgramListEmptyEvent(RecordedProgramListEmptyEvent event){
        if (event.getAmzId().equals(mAmzId)) {
            if (mRecordedRowIndex != -1) {
                // no more recorded, so remove the recorded row
                mRowsAdapter.removeItems(mRecordedRowIndex, 1);
                mRecordedRowIndex = -1;
                mUpcomingRowIndex = (mUpcomingRowIndex == -1) ? -1 : 0;
            }
            Log.i(TAG, "onRecordedProgramListEmptyEvent : No recorded programs. Data is null or empty");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, so recorded events are still handled
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
        LiveDetailsComponent.get().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Invalidation callbacks are active only while started; onStop removes these same
        // instances.
        mInvalidator.addCallback(mRecordedProgramsNotificationCallback);
        mInvalidator.addCallback(mUpcomingProgramsNotificationCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        mInvalidator.removeCallback(mRecordedProgramsNotificationCallback);
        mInvalidator.removeCallback(mUpcomingProgramsNotificationCallback);
    }

    @Override
    void initRowsAdapter() {
        //get recorded programs
        initRecordedPrograms(true);

        //get upcoming programs
        initUpcomingPrograms();
    }

    @Override
    void createRowsAdapter() {
        mRecordedRowAdapter = new BaseProgramArrayObjectAdapter(mBaseProgramCardPresenterSelector);
        mUpcomingRowAdapter = new BaseProgramArrayObjectAdapter(mBaseProgramCardPresenterSelector);
        mRowsAdapter = new ArrayObjectAdapter(mGridRowPresenter);
        mRecordedListRow = new ListRow(
                new HeaderItem(mResources.getString(R.string.recorded_row_header)),
                mRecordedRowAdapter);
        mUpcomingListRow = new ListRow(
                new HeaderItem(mResources.getString(R.string.upcoming_row_header)),
                mUpcomingRowAdapter);
        setRowOrderAndIndex();
    }

    /**
     * true starts the batch fetch, which is given no callback; false uses the direct fetch, which
     * reports to mRecordedProgramsLoadedCallback.
     */
    void initRecordedPrograms(boolean initializeInBackground) {
        String.format("Fetching recorded programs for programId : %s program type : %s", mAmzId, mProgramType);

        if (initializeInBackground) {
            RecordedProgramsLoader.fetchRecordingsForProgramInBatch(mProgramType, mAmzId, false, false);
        } else {
            RecordedProgramsLoader.fetchRecordingsForProgram(mProgramType, mRecordedProgramsLoadedCallback, mAmzId, false, false);
        }
    }

    /**
     * The input id comes from the hosting activity; with no activity, nothing is fetched and the
     * upcoming row stays as it was.
     */
    void initUpcomingPrograms() {
        LiveTvDetailsPageActivity activity = (LiveTvDetailsPageActivity) getActivity();
        if (activity != null) {
            new StringBuilder().append("Fetching upcoming programs for programId : ").append(mAmzId);
            new ProgramAiringsLoader(mClient, mUpcomingProgramsLoadedCallback).fetchSingleProgramLineup(mAmzId, true, activity.getInputId());
        } else {
            Log.e(TAG, "Activity context is null while initializing upcoming programs");
        }
    }

    /**
     * Inserts both rows at positions 0 and 1, so mRowsAdapter must be empty beforehand. With
     * mIngress "my_recordings", recorded is 0 and upcoming is 1; for any other value, including
     * null, upcoming is 0 and recorded is 1.
     */
    void setRowOrderAndIndex() {
        if ("my_recordings".equals(mIngress)) {
            mRowsAdapter.add(0, mRecordedListRow);
            mRowsAdapter.add(1, mUpcomingListRow);
            mRecordedRowIndex = 0;
            mUpcomingRowIndex = 1;
        } else {
            mRowsAdapter.add(0, mUpcomingListRow);
            mRowsAdapter.add(1, mRecordedListRow);
            mUpcomingRowIndex = 0;
            mRecordedRowIndex = 1;
        }
    }
}

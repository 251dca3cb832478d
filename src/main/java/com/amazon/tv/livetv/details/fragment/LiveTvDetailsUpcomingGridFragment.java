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
import com.amazon.tv.livetv.loader.ProgramAiringsLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * This class shows the details page grid with a single upcoming row.
 */
public class LiveTvDetailsUpcomingGridFragment extends LiveTvDetailsBaseGridFragment {

    private static final String TAG = "UpcomingGridFragment";

    /**
     * Kept for the fragment's lifetime, so the row re-created after an empty load wraps the same
     * adapter.
     */
    private BaseProgramArrayObjectAdapter mUpcomingRowAdapter;

    /**
     * Filled by the injection in onCreate; the callback below is registered only between onStart
     * and onStop.
     */
    @Inject
    Invalidator mInvalidator;

    private final INotificationCallback mUpcomingProgramsNotificationCallback = new Utils.BaseInternalNotificationCallback() {
        @Override
        protected void onInvalidateInternal(final String uri) {
            Log.i(TAG, "onInvalidate(" + uri + ")");
            if (uri.equals("livetv://event/update")
                    && (mRowsAdapter != null)) {
                // Runs the full fetch again; the null check ignores notices that arrive before
                // createRowsAdapter.
                initRowsAdapter();
            }
        }
    };

    private final ProgramAiringsLoader.ILoaderCallback mUpcomingProgramsLoadedCallback = new ProgramAiringsLoader.ILoaderCallback() {
        @Override
        public void onLoaded(final List<ProgramAiring> data) {
            if (data == null || data.isEmpty()) {
                // Clearing drops the only row, so a size of 0 later signals that the row is
                // absent.
                mRowsAdapter.clear();
                Log.i(TAG, "No upcoming programs. Data is null or empty");
            } else {
                // The row is put back if an empty load dropped it; only its contents are replaced.
                if (mRowsAdapter.size() == 0) {
                    // A new ListRow wraps the existing card adapter, and setProgramData then
                    // replaces its contents.
                    mRowsAdapter.add(0, new ListRow(
                            new HeaderItem(mResources.getString(R.string.upcoming_row_header)),
                            mUpcomingRowAdapter));
                }
                mUpcomingRowAdapter.setProgramData(data);
                Log.i(TAG, String.format("Loaded %d upcoming programs", data.size()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveDetailsComponent.get().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mInvalidator.addCallback(mUpcomingProgramsNotificationCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        mInvalidator.removeCallback(mUpcomingProgramsNotificationCallback);
    }

    @Override
    void initRowsAdapter() {
        // get upcoming programs
        LiveTvDetailsPageActivity activity = (LiveTvDetailsPageActivity) getActivity();
        // The fetch is skipped both without an activity and while the activity reports offline,
        // leaving the row as it was.
        if (activity != null && activity.isNetworkOnline()) {
            new StringBuilder().append("Fetching upcoming programs for programId : ").append(mAmzId);
            new ProgramAiringsLoader(mClient, mUpcomingProgramsLoadedCallback).fetchSingleProgramLineup(mAmzId, true, activity.getInputId());
        } else {
            Log.e(TAG, "Activity context is null while initializing upcoming programs");
        }
    }

    @Override
    void createRowsAdapter() {
        // Adds the row before any data exists, so the grid starts with one empty upcoming row
        // until the first load.
        mUpcomingRowAdapter = new BaseProgramArrayObjectAdapter(mBaseProgramCardPresenterSelector);
        mRowsAdapter = new ArrayObjectAdapter(mGridRowPresenter);
        ListRow upcomingListRow = new ListRow(
                new HeaderItem(mResources.getString(R.string.upcoming_row_header)),
                mUpcomingRowAdapter);
        mRowsAdapter.add(0, upcomingListRow);
    }
}

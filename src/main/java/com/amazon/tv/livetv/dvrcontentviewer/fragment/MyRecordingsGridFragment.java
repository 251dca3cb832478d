/*
 * Shows recorded programs grouped by show in a grid and keeps that grid current. onCreate
 * subscribes the fragment to the default EventBus and watches the recorded-programs content URI. A
 * load request from the base class and a batched content change both start the same background
 * fetch. Results arrive as MyRecordingsResultAvailableEvent on the main thread, where the first
 * event of a round replaces the adapter's items and later events append to them. onDestroy undoes
 * both registrations.
 */
package com.amazon.tv.livetv.dvrcontentviewer.fragment;

import amazon.media.tv.AmazonTvContract;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.playeruilibrary.adapter.CoverItemAdapter;
import com.amazon.playeruilibrary.fragment.CoverItemGridFragment;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel;
import com.amazon.tv.livetv.dvrcontentservice.events.MyRecordingsResultAvailableEvent;
import com.amazon.tv.livetv.dvrcontentviewer.adapter.MyRecordingsAdapter;
import com.amazon.tv.livetv.dvrcontentviewer.model.MyRecordingsViewModel;
import com.amazon.tv.livetv.dvrcontentviewer.utils.Utils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to display my recordings grid.
 */
public class MyRecordingsGridFragment extends CoverItemGridFragment {

    private static final String TAG = "MyRecordingsGridFragment";

    /**
     * Created in onCreate and shut down in onDestroy, which assumes it is non-null.
     */
    private BatchedContentObserver mRecordedProgramObserver;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        //Register the fragment listener for any updates to Recorded Programs
        super.onCreate(savedInstanceState);
        // EventBus delivers a plain post only to subscribers registered at that moment, so the
        // fragment must be registered before any result is posted.
        EventBus.getDefault().register(this);
        registerBatchedContentObserver(); // monitor changes for Recorded Programs
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRecordedProgramObserver.shutdown();
    }

    @Override
    protected void loadItems() {
        triggerBatchDataFetch();
    }

    // register batched content observer for Recorded Programs
    void registerBatchedContentObserver() {
        // getActivity() must be non-null here, which holds when this is called from onCreate. The
        // new Handler is bound to the calling thread's looper.
        mRecordedProgramObserver = new BatchedContentObserver(getActivity().getContentResolver(),
                AmazonTvContract.RecordedPrograms.CONTENT_URI, new Handler(), new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Batched content observer change. Refreshing data");
                triggerBatchDataFetch();
            }
        });
    }

    // Trigger a background fetch of recorded programs grouped by shows
    void triggerBatchDataFetch() {
        // Each call creates a fresh single-thread executor. Calling shutdown right after submit
        // lets the one queued task finish and then releases the thread, so fetches from separate
        // calls can overlap.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The return value is discarded; the grid only changes through
                    // onMyRecordingResultAvailableEvent. Both failures are logged and swallowed,
                    // which leaves the grid as it was.
                    ContentServiceComponent.INSTANCE.get().
                           recordedProgramManager().getOrderedRecordedProgramsGroupedByShowsInBatch();
                } catch (InterruptedException e) {
                    Log.e(TAG, "InterruptedException", e);
                } catch (ExecutionException e) {
                    Log.e(TAG, "ExecutionException", e);
                }
            }
        });
        executor.shutdown();
    }

    @Override
    protected int getNumColumns() {
        return getResources().getInteger(R.integer.NUM_COLS);
    }

    /**
     * Public hook that forwards to the base class's onLoadComplete; it is called once per round,
     * on the first batch.
     */
    public void onGridItemsLoadComplete() {
        onLoadComplete();
    }

    /**
     * Update View upon Event change from the DAO/Content Interface implementation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRecordingResultAvailableEvent(final MyRecordingsResultAvailableEvent event) {
        Log.i(TAG, "My recordings result available event");
        onMyRecordingsLoaded(event.getRecordedProgramList(), event.isLastEvent(), event.isFirstEvent());
    }

    /**
     * Update view model.
     *
     * @param groupList list of the ProgramGroupModels
     * @param isLastEvent is true if this event is the last event of change
     * @param isFirstEvent is true if this event is the first event of change
     */
    void onMyRecordingsLoaded(final List<RecordedProgramGroupModel> groupList, final boolean isLastEvent,
                              final boolean isFirstEvent) {
        // The adapter comes from the base class, and there may be no activity once the fragment is
        // detached. In either case the batch is dropped, not queued.
        if (adapter == null || getActivity() == null) {
            Log.e(TAG, "Adapter or context cannot be null");
            return;
        }

        List<MyRecordingsViewModel> items = Utils.toMyRecordingsViewModelList(groupList);

        // For example, a first event with 10 groups followed by one with 5 calls setItems with 10
        // view models and then addItems with 5.
        if (isFirstEvent) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }

        adapter.notifyDataSetChanged();

        // Load completion is reported on the first batch rather than after the last one, so it
        // happens once per round.
        if (isFirstEvent) {
            onGridItemsLoadComplete();
        }
    }

    @Override
    protected CoverItemAdapter createAdapter() {
        return new MyRecordingsAdapter(getActivity());
    }

    @Override
    protected int getGridViewId() {
        return R.id.recordings_grid_view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_recordings_grid_layout;
    }
}

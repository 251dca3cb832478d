/*
 * Shows the scheduled recordings tab, either as a list with a mini details panel for the focused
 * row or as an empty-state message. Loading is asynchronous: refreshData asks the content service
 * to fetch all scheduled recordings on a background thread, and the list comes back as an EventBus
 * event that is handled on the main thread and passed to onScheduledRecordingLoaded. A batched
 * content observer on the scheduled recording URI calls refreshData again whenever that table
 * changes. A selection listener keeps the mini details panel in step with the focused row. The
 * fragment is subscribed to the bus only between onStart and onStop, so results posted outside
 * that window are not delivered here.
 */
package com.amazon.tv.livetv.dvr.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.livetv.BaseProgramFragment;
import com.amazon.tv.livetv.IViewHolderFactory;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvr.OptionsButtonVisibilityChangeListener;
import com.amazon.tv.livetv.dvr.view.ScheduledRecordingsRowViewHolder;
import com.amazon.tv.livetv.dvrcontentservice.events.ScheduleRecordingListResultAvailableEvent;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment class for Scheduled Recording Tab
 */
public class ManageScheduledRecordingFragment extends BaseProgramFragment<ScheduledRecording, ScheduledRecordingsRowViewHolder> {

    //Listener to apply menu button visibility
    private OptionsButtonVisibilityChangeListener mOptionsButtonVisibilityChangeListener;

    //Batch Content Observer used to observe changes in schedule recording db
    private BatchedContentObserver mScheduledRecordingObserver;

    /**
     * Listener used to set scheduled recording details in mini details view whenever
     * a new view is selected in the vertical view. This class is using a weak reference
     * to the fragment to avoid any memory leaks.
     */
    static class ChildViewHolderSelectedListener extends OnChildViewHolderSelectedListener {

        /**
         * Held weakly so the grid's listener does not keep a destroyed fragment reachable.
         */
        private WeakReference<ManageScheduledRecordingFragment> mFragmentWeakReference;

        ChildViewHolderSelectedListener(ManageScheduledRecordingFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                              int position, int subposition, boolean selected) {
            super.onChildViewHolderSelected(parent, child, position, subposition, selected);
            ManageScheduledRecordingFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                List<ScheduledRecording> dataList = fragment.getAdapter().getProgramData();
                // The position can be -1 when nothing is selected, or past the end if the list
                // shrank before the callback ran. For example, with 3 items, position 3 is skipped
                // rather than throwing IndexOutOfBoundsException.
                if (position != -1 && position < dataList.size()) {
                    ScheduledRecording recording = dataList.get(position);
                    fragment.getMiniDetailsView().loadData(recording);
                }
            } else {
                Log.w("MngSchedRecFrgmnt", "Weak Reference is null, ignoring change");
            }
        }
    }

    /**
     * Weakly referenced wrapper for the runnable used by the observer. The observer does not hold a
     * strong reference to the fragment. To prevent memory leaks and still be able to
     * re-initialize, this weakly referenced runnable is used.
     */
    static class ScheduledRecordingContentObserverRunnable implements Runnable {

        private final WeakReference<ManageScheduledRecordingFragment> mFragmentWeakReference;

        ScheduledRecordingContentObserverRunnable(ManageScheduledRecordingFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ManageScheduledRecordingFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                Log.i("MngSchedRecFrgmnt", "Batched content observer change. Refreshing data");
                // Any change to the table triggers a full re-fetch rather than a partial update;
                // the new list replaces the adapter data when the result event arrives.
                fragment.refreshData();
            } else {
                Log.w("MngSchedRecFrgmnt", "Weak Reference is null, ignoring change");
            }
        }
    }

    @Override
    protected void extractDataFromBundle() {
    }

    @Override
    protected int getEmptyProgramsTextViewId() {
        return R.id.no_scheduled_recording_text_view;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_scheduled_recording;
    }

    @Override
    protected int getProgramsViewId() {
        return R.id.recordings_view;
    }

    @Override
    protected IViewHolderFactory<ScheduledRecordingsRowViewHolder> getViewHolderFactory() {
        return new ScheduledRecordingsRowViewHolder.ScheduledRecordingViewHolderFactory();
    }

    @Override
    protected int getRowViewType() {
        return R.layout.scheduled_recording_row;
    }

    @Override
    protected int getMiniDetailsViewId() {
        return R.id.scheduled_recording_mini_details;
    }

    @Override
    protected int getOptionMenuHintViewId() {
        return R.id.tv_view_menu_hint;
    }

    @Override
    public String getContentDescription() {
        return getString(R.string.manage_scheduled_recording_accessible_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before refreshData means the subscriber is already in place when the
        // background fetch posts its result, so a fast result is not dropped.
        EventBus.getDefault().register(this);
        refreshData();
        // Runs on every start; registerBatchedContentObserver shuts down the previous observer
        // first, so repeated starts do not stack observers.
        registerBatchedContentObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops change notifications from the observer created by the most recent onStart.
        mScheduledRecordingObserver.shutdown();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener wraps this fragment in a weak reference, so the programs view does not keep
        // the fragment reachable.
        getProgramsView().setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener(this));
    }

    /**
     * Registers observer for scheduled recording changes.
     */
    void registerBatchedContentObserver() {
        // Shuts down any earlier observer before replacing it, so only one observer watches the
        // URI at a time.
        if (mScheduledRecordingObserver != null) {
            mScheduledRecordingObserver.shutdown();
        }
        mScheduledRecordingObserver = new BatchedContentObserver(
                getActivity().getContentResolver(), amazon.media.tv.AmazonTvContract.ScheduledRecording.CONTENT_URI,
                new Handler(), new ScheduledRecordingContentObserverRunnable(this));
    }

    /**
     * Sets the listener that is notified when the options button visibility changes
     */
    public void setOptionsButtonVisibilityChangeListener(OptionsButtonVisibilityChangeListener optionsButtonVisibilityChangeListener) {
        mOptionsButtonVisibilityChangeListener = optionsButtonVisibilityChangeListener;
    }

    /**
     * Invokes scheduled recording manager to fetch Scheduled recordings
     */
    @Override
    public void refreshData() {
        // Each call creates a new single-thread executor. shutdown() after submit still lets the
        // queued task run, after which the thread exits. Nothing is read back here, because the
        // fetched list arrives through the result event.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    //Fetch scheduled recordings
                    ContentServiceComponent.INSTANCE.get().scheduleRecordingManager().
                            getAllScheduledRecordingsInBatch();
                } catch (InterruptedException e) {
                    Log.e("MngSchedRecFrgmnt", "InterruptedException", e);
                } catch (ExecutionException e) {
                    Log.e("MngSchedRecFrgmnt", "ExecutionException", e);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Event listener when Scheduled Recordings are finished fetching.
     *
     * @param event ScheduleRecordingListResultAvailableEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleRecordingListResultAvailableEvent(ScheduleRecordingListResultAvailableEvent event) {
        // ThreadMode.MAIN delivers this on the main thread whatever thread posted the event, which
        // the view updates below require.
        Log.i("MngSchedRecFrgmnt", "Scheduled recording list result available. List size : " + event.getScheduleRecordingList().size());
        onScheduledRecordingLoaded(event.getScheduleRecordingList());
    }

    /**
     * Updates the view data with the fetched scheduled recordings, if they are available
     */
    public void onScheduledRecordingLoaded(List<ScheduledRecording> scheduledRecordings) {
        if (scheduledRecordings != null && !scheduledRecordings.isEmpty()) {
            getAdapter().setProgramData(scheduledRecordings);
            // The mini details panel is refreshed for the row that is still selected, because
            // replacing the data may not fire the selection listener. If position 4 is selected
            // but the new list has 3 items, loadData is skipped and the panel keeps its previous
            // content.
            int selectedPosition = getProgramsView().getSelectedPosition();
            if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < scheduledRecordings.size()) {
                getMiniDetailsView().loadData(scheduledRecordings.get(selectedPosition));
            }
            getMiniDetailsView().setVisibility(View.VISIBLE);
            TextView textView = getEmptyProgramsTextView();
            textView.setVisibility(View.GONE);
            // Removes the remote hint set in the empty branch, so it does not remain on a hidden
            // view.
            textView.setAccessibilityDelegate(null);
            getProgramsView().setVisibility(View.VISIBLE);
            // Dispatch an options button visibility changed event
            if (mOptionsButtonVisibilityChangeListener != null) {
                mOptionsButtonVisibilityChangeListener.onOptionButtonVisibilityChange(View.VISIBLE);
            }
        } else if (getEmptyProgramsTextView() != null && getActivity() != null) {
            String result = getActivity().getString(R.string.empty_scheduled_program);
            TextView textView = getEmptyProgramsTextView();
            textView.setText(result);
            // The hint for remote users repeats the empty message, so accessibility services
            // announce the same text that is shown.
            AmazonAccessibilityDelegate d = new AmazonAccessibilityDelegate().withHintForRemote(result);
            textView.setAccessibilityDelegate(d);
            textView.setVisibility(View.VISIBLE);
            getMiniDetailsView().setVisibility(View.GONE);
            getProgramsView().setVisibility(View.GONE);
            // The adapter is cleared as well, so no rows from the previous list remain bound
            // behind the hidden view.
            getAdapter().setProgramData(null);
            // Dispatch an options button visibility changed event
            if (mOptionsButtonVisibilityChangeListener != null) {
                // The options button is hidden when there is no recording to act on. It is shown
                // again in the non-empty branch.
                mOptionsButtonVisibilityChangeListener.onOptionButtonVisibilityChange(View.GONE);
            }
        }
    }
}

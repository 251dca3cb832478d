/*
 * Drives the detail list for one selected recording option. retrieveData loads that option's
 * choices off the main thread and fills the shared adapter. toggleOptionSelected moves the
 * selection to a clicked row, redraws the old and new rows, and reports the choice to the
 * activity. The loading task holds the option, adapter, list view and context only through weak
 * references, so a pending load does not keep them reachable; if the context is gone it yields an
 * empty list. The adapter, list view, rule and selected-option fields belong to
 * RecordingOptionManager and are shared with it.
 */
package com.amazon.tv.recordingoptions;

import amazon.media.tv.dvr.rule.TvRecordingRule;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingOptionUtils;
import com.amazon.tv.recordingoptions.adapter.RecordingOptionAdapter;
import com.amazon.tv.recordingoptions.callbacks.RecordingOptionClickedCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecordingOptionDetailManager extends RecordingOptionManager {
    private final Context mContext;
    private final RecordingOptionsActivity mActivity;

    public RecordingOptionDetailManager(VerticalGridView optionDetailsView, RecordingOptionClickedCallback callback,
                                        Context context, RecordingOptionModel selectedOption, TvRecordingRule rule,
                                        String inputId, RecordingOptionsActivity activity) {
        super(optionDetailsView, callback, rule,inputId);
        // mSelected is declared in RecordingOptionManager and is assigned only after the super
        // constructor has returned.
        mSelected = selectedOption;
        mContext = context;
        mActivity = activity;
    }

    public void retrieveData() {
        GetRecordingOptionDetailsAsyncTask getRecordingOptionDetailsAsyncTask = new GetRecordingOptionDetailsAsyncTask(
                mSelected, mRecordingOptionAdapter, mRecordingOptionView, mContext);
        // Each call starts a new task, and its result reaches the adapter in onPostExecute on the
        // main thread.
        getRecordingOptionDetailsAsyncTask.execute();
    }

    public void toggleOptionSelected(int position, RecordingOptionModel itemSelected) {
        super.toggleOptionSelected(itemSelected);

        // previousSelected ends at the index of the first row that was selected before this click;
        // if no row was selected, it ends at the last index.
        int previousSelected = -1;
        boolean skipNotifyDataSetChange = false;

        List<RecordingOptionModel> recordingOptions = mRecordingOptionAdapter.getRecordingOptions();

        String itemSelectedTitle = itemSelected.getValue();
        for (RecordingOptionModel option : recordingOptions) {
            if (!skipNotifyDataSetChange) {
                previousSelected++;
            }

            // This is checked before setSelected below rewrites the flag, so it sees the old
            // selection.
            if (option.isSelected()) {
                skipNotifyDataSetChange = true;
            }

            // Rows are matched by value, not by position, so every row whose value equals the
            // clicked one becomes selected. For example, with rows a, b (selected) and c, a click
            // on c at position 2 leaves previousSelected at 1, so rows 2 and 1 are redrawn.
            if (option.getValue().equals(itemSelectedTitle)) {
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }
        }

        // Only the newly and previously selected rows are redrawn, not the whole list.
        mRecordingOptionAdapter.notifyItemChanged(position);
        mRecordingOptionAdapter.notifyItemChanged(previousSelected);

        // The activity is first told which option type is changing and is then handed the selected
        // option together with the rule.
        mActivity.onRecordingRuleUpdating(itemSelected.getOptionType());
        mActivity.updateRecordingOption(mSelected, mRecordingRule);
    }

    static class GetRecordingOptionDetailsAsyncTask extends AsyncTask<Object, Void, List<RecordingOptionModel>> {
        private final WeakReference<RecordingOptionModel> selectedWeakReference;
        private final WeakReference<RecordingOptionAdapter> recordingOptionAdapterWeakReference;
        private final WeakReference<VerticalGridView> recordingOptionViewReference;
        private final WeakReference<Context> contextWeakReference;

        public GetRecordingOptionDetailsAsyncTask(RecordingOptionModel selectedOption, RecordingOptionAdapter adapter,
                                                  VerticalGridView optionView, Context context) {
            selectedWeakReference = new WeakReference<>(selectedOption);
            recordingOptionAdapterWeakReference = new WeakReference<>(adapter);
            recordingOptionViewReference = new WeakReference<>(optionView);
            contextWeakReference = new WeakReference<>(context);
        }

        /**
         * This runs on a worker thread and touches no views, only the context and the selected
         * option.
         */
        protected List<RecordingOptionModel> doInBackground(Object... params) {
            if (contextWeakReference != null) {
                Context context = contextWeakReference.get();
                if (context != null) {
                    return RecordingOptionUtils.getRecordingOptions(context, selectedWeakReference.get());
                } else {
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        }

        /**
         * This runs on the main thread after the load. It hands the rows to the adapter, selects
         * the first row and focuses the list. Any step whose target has been collected is skipped
         * and logged instead.
         */
        protected void onPostExecute(List<RecordingOptionModel> recordingOptionsList) {
            RecordingOptionAdapter adapter = null;
            VerticalGridView optionView = null;

            if (recordingOptionAdapterWeakReference != null) {
                adapter = recordingOptionAdapterWeakReference.get();
            } else {
                Log.e("RecordingDetailManager", "recordingOptionAdapterWeakReference is null");
            }

            if (adapter != null) {
                adapter.setOptionData(recordingOptionsList);
            } else {
                Log.e("RecordingDetailManager", "adapter is null");
            }

            if (recordingOptionViewReference != null) {
                optionView = recordingOptionViewReference.get();
            } else {
                Log.e("RecordingDetailManager", "recordingOptionViewReference is null");
            }

            if (optionView != null) {
                optionView.setSelectedPosition(0);
                optionView.requestFocus();
            } else {
                Log.e("RecordingDetailManager", "optionView is null");
            }
        }
    }
}

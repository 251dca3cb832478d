package com.amazon.tv.livetv.dvr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.livetv.contentservice.sync.BatchedContentObserver;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.dvr.OptionsButtonVisibilityChangeListener;
import com.amazon.tv.livetv.dvr.PriorityOnChangeListener;
import com.amazon.tv.livetv.dvr.RecordingRuleLoadedListener;
import com.amazon.tv.livetv.dvr.RecordingRuleModel;
import com.amazon.tv.livetv.dvr.RecordingRulePriorityManager;
import com.amazon.tv.livetv.dvr.adapter.RecordingRulesAdapter;
import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This Fragment is responsible for interacting with UI and user.
 */
public class ManageRecordingRulePriorityFragment extends Fragment
        implements RecordingRuleLoadedListener, PriorityOnChangeListener {

    /**
     * Shared with the static nested classes for logging.
     */
    private static final String TAG = "MngRecRulePrioFrgmnt";

    /**
     * Presents the recording rules and handle keyboard 'UP/DOWN'.
     */
    private VerticalGridView mRulesView;

    /**
     * View to show "No Recording Rules" message when there is no data.
     */
    private TextView mEmptyRulesTextView;

    /**
     * View to show ">" and "Select Rule" message/hint on the right side of the recording rule view.
     */
    private TextView mSelectRulesTextView;

    /**
     * Adapter for mRulesView.
     */
    private RecordingRulesAdapter mRulesAdapter;

    /**
     * Fetches the recording rules from the database.
     */
    private RecordingRulePriorityManager mRuleManager;

    /**
     * Monitor recording rule change.
     */
    private BatchedContentObserver mRecordingRuleObserver;

    /**
     * Log whether there are some changes made by user interaction.
     */
    private boolean mIsUserInteractionRuleChange;

    /**
     * Listener all options button visibility change events.
     */
    private OptionsButtonVisibilityChangeListener mOptionsButtonVisibilityChangeListener;

    /**
     * Weakly referenced wrapper for the runnable used by the observer. The observer does not hold a
     * strong reference to the fragment. To prevent memory leaks and still be able to
     * re-initialize, this weakly referenced runnable is used.
     */
    static class RecordingRuleObserverRunnable implements Runnable {

        /**
         * Weak, so the content observer does not keep a finished fragment alive.
         */
        private final WeakReference<ManageRecordingRulePriorityFragment> mFragmentWeakRef;

        RecordingRuleObserverRunnable(ManageRecordingRulePriorityFragment fragment) {
            mFragmentWeakRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ManageRecordingRulePriorityFragment fragment = mFragmentWeakRef.get();
            if (fragment != null) {
                Log.i(TAG, "Recording Rule content observer is invoked for changes for Recording rule ");
                // A user's own reorder sets this flag through onPriorityChanged(). The adapter
                // already shows that swap, so no reload is needed. The flag is cleared after every
                // callback, so at most one observer batch is skipped per user change.
                if (!fragment.isUserInteractionRuleChange()) {
                    // DB is changed by the internal service. Therefore the view is not refreshed.
                    // Need to update the view for the related rule.
                    fragment.initialize();
                }
                // Reset
                fragment.setUserInteractionRuleChange(false);
            } else {
                Log.w(TAG, "Fragment weak ref is null, ignoring the change.");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recording_rule_priority,
                container, false);
        mRulesView = view.findViewById(R.id.recording_rules_view);
        mRulesView.setContentDescription(getString(R.string.manage_rule_priority_accessible_title));
        mEmptyRulesTextView = view.findViewById(R.id.no_recordings_rules_text_view);
        mEmptyRulesTextView.setContentDescription(getString(R.string.manage_rule_priority_accessible_title));
        mSelectRulesTextView = view.findViewById(R.id.text_on_the_right);
        mSelectRulesTextView.setText(getString(R.string.tab_priority_select_rule));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity context = getActivity();
        // The fragment is passed both here and as the priority-change listener.
        // onPriorityChanged() is what marks changes as user-made.
        mRuleManager = new RecordingRulePriorityManager(context, this);
        mRuleManager.setPriorityOnChangeListener(this);

        mRulesView.setVerticalMargin(getResources().getDimensionPixelSize(R.dimen.margin_4));
        mRulesAdapter = new RecordingRulesAdapter(mRuleManager, Glide.with(this));
        mRulesView.setAdapter(mRulesAdapter);
        // The adapter and the manager reference each other. Both must be set before the first load
        // in onStart().
        mRuleManager.setRulesAdapter(mRulesAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rules are reloaded on every start. The observer is created afterwards, so this first
        // load does not depend on it.
        initialize();
        if (mRecordingRuleObserver != null) {
            mRecordingRuleObserver.shutdown();
        }
        registerBatchedContentObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down only the observer created by the most recent onStart().
        mRecordingRuleObserver.shutdown();
    }

    /**
     * Loads data from the DB asynchronously.
     * OnRecordingRulesLoaded callback will be invoked upon completion.
     */
    public void initialize() {
        // The task holds only weak references. If the fragment or manager has been collected, the
        // result is dropped or comes back as null.
        new GetRecordingRulesAsyncTask(mRuleManager, this).execute();
    }

    /**
     * Registers observer for recording rule changes.
     */
    void registerBatchedContentObserver() {
        mRecordingRuleObserver = new BatchedContentObserver(
                getActivity().getContentResolver(), amazon.media.tv.AmazonTvContract.RecordingRule.CONTENT_URI,
                new Handler(), new RecordingRuleObserverRunnable(this));
    }

    @Override
    public void onRecordingRulesLoaded(List<RecordingRuleModel> recordingRules) {
        // A null list (for example when the manager was collected before loading) is treated the
        // same as no rules.
        if (recordingRules == null || recordingRules.isEmpty()) { //no rules e.g. all are deleted
            // getString() needs an attached fragment, so the empty state is skipped while
            // detached.
            if (getActivity() != null) {
                mRulesAdapter.setRuleData(null);
                mRulesView.setVisibility(View.GONE);
                String emptyText = getString(R.string.tab_priority_empty_text);
                mEmptyRulesTextView.setText(emptyText);
                AmazonAccessibilityDelegate d = new AmazonAccessibilityDelegate().withHintForRemote(emptyText);
                mEmptyRulesTextView.setAccessibilityDelegate(d);
                mEmptyRulesTextView.setVisibility(View.VISIBLE);
                mSelectRulesTextView.setVisibility(View.GONE);
                // Dispatch an options button visibility changed event
                if (mOptionsButtonVisibilityChangeListener != null) {
                    mOptionsButtonVisibilityChangeListener.onOptionButtonVisibilityChange(View.GONE);
                }
            }
        } else if (recordingRules != null && !recordingRules.isEmpty()) {//has rules to be displayed
            mRulesAdapter.setRuleData(recordingRules);
            mEmptyRulesTextView.setVisibility(View.GONE);
            // Dispatch an options button visibility changed event
            if (mOptionsButtonVisibilityChangeListener != null) {
                mOptionsButtonVisibilityChangeListener.onOptionButtonVisibilityChange(View.VISIBLE);
            }
            mEmptyRulesTextView.setAccessibilityDelegate(null);
            mRulesView.setVisibility(View.VISIBLE);

            // With a single rule there is nothing to reorder. INVISIBLE hides the hint but keeps
            // its layout space, unlike GONE.
            if (recordingRules.size() == 1) {
                mSelectRulesTextView.setVisibility(View.INVISIBLE);
            } else {
                mSelectRulesTextView.setVisibility(View.VISIBLE);
            }
            // focus on the first item.
            mRulesView.setSelectedPosition(0);
        }
    }

    @Override
    public void onPriorityChanged() {
        // Read and cleared by RecordingRuleObserverRunnable when the resulting database change is
        // observed.
        mIsUserInteractionRuleChange = true;
    }

    public VerticalGridView getRulesView() {
        return mRulesView;
    }

    /**
     * Adds a listener to handle all events related to the change of options button visibility change events.
     */
    public void setOptionsButtonVisibilityChangeListener(OptionsButtonVisibilityChangeListener optionsButtonVisibilityChangeListener) {
        mOptionsButtonVisibilityChangeListener = optionsButtonVisibilityChangeListener;
    }

    public TextView getSelectRulesTextView() {
        return mSelectRulesTextView;
    }

    boolean isUserInteractionRuleChange() {
        return mIsUserInteractionRuleChange;
    }

    void setUserInteractionRuleChange(boolean userInteractionRuleChange) {
        mIsUserInteractionRuleChange = userInteractionRuleChange;
    }

    /**
     * Retrieves recording rules asynchronously in order to avoid blocking the UI thread.
     */
    static class GetRecordingRulesAsyncTask extends AsyncTask<Object, Void, List<RecordingRuleModel>> {

        /**
         * Weak, so a pending load keeps neither the manager nor the fragment alive.
         */
        private final WeakReference<RecordingRulePriorityManager> mRuleManagerWeakRef;
        private final WeakReference<RecordingRuleLoadedListener> mListenerWeakRef;

        GetRecordingRulesAsyncTask(RecordingRulePriorityManager manager,
                                   RecordingRuleLoadedListener listener) {
            super();
            mRuleManagerWeakRef = new WeakReference<>(manager);
            mListenerWeakRef = new WeakReference<>(listener);
        }

        @Override
        protected List<RecordingRuleModel> doInBackground(Object[] objects) {
            RecordingRulePriorityManager manager = mRuleManagerWeakRef.get();
            // A null result makes the listener show the empty state.
            return (manager != null) ? manager.getAllRecordingRules() : null;
        }

        @Override
        protected void onPostExecute(List<RecordingRuleModel> recordingRuleModels) {
            RecordingRuleLoadedListener listener = mListenerWeakRef.get();
            if (listener != null) {
                listener.onRecordingRulesLoaded(recordingRuleModels);
            } else {
                Log.w(TAG, "Listener is null");
            }
        }
    }
}

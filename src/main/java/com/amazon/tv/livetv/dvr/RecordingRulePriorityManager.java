/*
 * Loads the recording rules stored by the TV content provider, sorts them by priority, and lets
 * the priority screen pick one rule and move it up or down the list. A selected rule is moved
 * through the adapter, which owns the displayed order, and each move marks the priorities as
 * dirty. When the same rule is deselected while dirty, the adapter's whole current list is sent as
 * one request through a TvRecordingRuleClient. The nested observer runs that request once the
 * client connects, clears the dirty flag on success or reports the failure, and then disconnects.
 * The adapter must be set before any selection or move, and the context and fragment are held only
 * weakly.
 */
package com.amazon.tv.livetv.dvr;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.parser.TvRecordingRuleFilterParser;
import amazon.media.tv.dvr.parser.TvRecordingRuleOptionsParser;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflictResolutionRequest;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvInputManager;
import android.util.Log;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.ErrorMessageActivity;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvr.adapter.RecordingRulesAdapter;
import com.amazon.tv.livetv.dvr.fragment.ManageRecordingRulePriorityFragment;
import com.amazon.tv.livetv.utils.Toaster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The class is used to manage the priorities of recording rules.
 */
public class RecordingRulePriorityManager {
    private static final String LOG_TAG = "RecordingRulePrioMgr";
    /**
     * Column order matters: getAllRecordingRules reads each column by its index here, so
     * reordering or inserting entries shifts every value read.
     */
    private static final String[] RECORDING_RULE_PROJECTION = {
            "_id", //0
            "recording_rule_title", //1
            "filters", //2
            "input_id", //3
            "recording_options", //4
            "recording_rule_id", //5
            "recording_rule_priority", //6
            "version" //7
    };
    /**
     * Held weakly so the manager does not keep the activity reachable; both updateRulePriorities
     * and getAllRecordingRules dereference it with get().
     */
    private final WeakReference<Context> mContext;
    private final VerticalGridView mRulesView;
    private final TextView mSelectRuleView;
    /**
     * Package-private and optional; notified after every move, skipped when null.
     */
    PriorityOnChangeListener mPriorityOnChangeListener;
    /**
     * Must be set through setRulesAdapter before toggleRuleSelected or a priority move is called,
     * since both read the rule list and order from it.
     */
    private RecordingRulesAdapter mRulesAdapter;
    /**
     * The rule picked for moving, matched by reference; null while no rule is picked.
     */
    private RecordingRuleModel mSelectedRule;
    /**
     * Set by each move and cleared only by the observer after a successful UPDATE_PRIORITY result,
     * so a failed save is sent again on the next deselect.
     */
    private boolean mRulePrioritiesDirty;
    /**
     * Ascending order, so the smallest priority value comes first: rules with priorities 3, 1, 2
     * are listed as 1, 2, 3.
     */
    private final Comparator<RecordingRuleModel> mRulePriorityComparator =
            new Comparator<RecordingRuleModel>() {
                @Override
                public int compare(RecordingRuleModel lhs, RecordingRuleModel rhs) {
                    return Integer.compare(lhs.getPriority(), rhs.getPriority());
                }
            };
    private final AmazonTvInputManager mTvInputManager;
    /**
     * the weak reference to fragment instance.
     */
    private final WeakReference<ManageRecordingRulePriorityFragment> mFragmentWeakRef;

    /**
     * The two views are read from the fragment right away, so the fragment's views must already
     * exist when the manager is built.
     */
    public RecordingRulePriorityManager(
            Activity activity, ManageRecordingRulePriorityFragment fragment) {
        mContext = new WeakReference<>(activity);
        mRulesView = fragment.getRulesView();
        mSelectRuleView = fragment.getSelectRulesTextView();
        mTvInputManager = new AmazonTvInputManager((TvInputManager) activity
                .getSystemService(Context.TV_INPUT_SERVICE));
        mFragmentWeakRef = new WeakReference<>(fragment);
    }

    /**
     * Pressing the picked rule again releases it and, only if something moved, saves all
     * priorities for that rule's input. Pressing another rule picks it, but only when the list has
     * more than one rule; with a single rule nothing changes, including the prompt text.
     */
    public void toggleRuleSelected(RecordingRuleModel rule) {
        if (isRuleSelected(rule)) {
            // No rule is picked to be moved.
            mSelectRuleView.setText(R.string.tab_priority_select_rule);
            mSelectedRule = null;
            if (mRulePrioritiesDirty) {
                updateRulePriorities(rule.getInputId());
            }
        } else {
            // The rule is picked to be moved. When it has another rule underneath it.
            // There is no need when there is only one rule to move it.
            if (mRulesAdapter.getRecordingRules().size() > 1) {
                mSelectedRule = rule;
                mSelectRuleView.setText(R.string.tab_priority_change_rule);
            }
        }
    }

    /**
     * Reference comparison, so an equal but different model object counts as not selected.
     */
    public boolean isRuleSelected(RecordingRuleModel rule) {
        return rule == mSelectedRule;
    }

    /**
     * A direction of -1 moves the rule one place toward the start of the list, where the
     * comparator puts the smallest priority values.
     */
    public void increaseRulePriority(RecordingRuleModel rule) {
        swapRulePriorities(rule, -1);
    }

    public void decreaseRulePriority(RecordingRuleModel rule) {
        swapRulePriorities(rule, 1);
    }

    /**
     * The adapter returns the rule's new position, which is selected in the grid so focus follows
     * the moved rule. The dirty flag makes the next deselect send the new order.
     */
    private void swapRulePriorities(RecordingRuleModel movedRule, int direction) {
        int position = mRulesAdapter.changeRulePriority(movedRule, direction);
        setSelectedPosition(position);
        mRulePrioritiesDirty = true;
        if (mPriorityOnChangeListener != null) {
            mPriorityOnChangeListener.onPriorityChanged();
        }
    }

    void setSelectedPosition(int position) {
        mRulesView.setSelectedPosition(position);
    }

    /**
     * Every rule in the adapter is rebuilt, in its current order, not just the moved one, and the
     * client is created for the input of the rule just deselected.
     */
    private void updateRulePriorities(String inputId) {
        List rules = new ArrayList<>();
        for (RecordingRuleModel rule : mRulesAdapter.getRecordingRules()) {
            rules.add(rule.buildTvRecordingRule());
        }
        TvRecordingRuleRequest request = new TvRecordingRuleRequest(rules);
        RecordingRuleClientObserver observer = new RecordingRuleClientObserver(
                request, new WeakReference<>(this));
        AmazonTvInputInfo selectedTvInputInfo = mTvInputManager.getTvInputInfo(inputId);
        TvRecordingRuleClient ruleClient = new TvRecordingRuleClient(
                mContext.get().getApplicationContext(), selectedTvInputInfo, observer,
                ContentServiceComponent.INSTANCE.get().dvrHandler());
        // The observer needs the client before connect so that onConnected can execute the cached
        // request.
        observer.setRuleClient(ruleClient);
        ruleClient.connect();
    }

    /**
     * Chooses the first input that can manage recording rules and returns an empty list when there
     * is none or when the query yields no cursor. Each row becomes a RecordingRuleModel whose
     * options, padding and deletion settings are copied onto the model, and the list is sorted by
     * ascending priority.
     */
    public List<RecordingRuleModel> getAllRecordingRules() {
        AmazonTvInputInfo tvInputInfo = null;
        for (AmazonTvInputInfo input : mTvInputManager.getTvInputList()) {
            if (input.canManageRecordingRules()) {
                tvInputInfo = input;
                break;
            }
        }
        if (tvInputInfo == null) {
            Log.e(LOG_TAG,
                    "getAllRecordingRules could not find a tvInputInfo who can manage recordings");
            return Collections.emptyList();
        }
        // Try-with-resources closes the cursor on return and on any exception thrown while reading
        // rows.
        try (Cursor cursor = mContext.get().getContentResolver().query(
                AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_PROJECTION,
                null, // selection
                null, // args
                null)) { // orderBy
            if (cursor == null) {
                return Collections.emptyList();
            }
            List<RecordingRuleModel> rules = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String cursorId = cursor.getString(0);
                String title = cursor.getString(1);
                String filters = cursor.getString(2);
                String tvInputId = cursor.getString(3);
                String rawOptions = cursor.getString(4);
                String tvRecordingRuleId = cursor.getString(5);
                String priority = cursor.getString(6);
                String version = cursor.getString(7);
                TvRecordingRuleFilter filter = new TvRecordingRuleFilterParser().from(filters);
                TvRecordingRuleOptionsParser rcv = new TvRecordingRuleOptionsParser();
                TvRecordingRuleOptions options;
                // An empty options column gets defaults instead of being parsed: manual deletion,
                // a deletion limit of 0, and no start or end padding.
                if (!rawOptions.equals("")) {
                    options = rcv.from(rawOptions);
                } else {
                    TvRecordingRuleOptions.Builder optionsBuilder = new TvRecordingRuleOptions.Builder();
                    optionsBuilder.automaticDeletion(TvRecordingRuleOptions.AutomaticDeletionStrategy.MANUAL)
                            .automaticDeletionLimit(0)
                            .padding(0, 0);
                    options = optionsBuilder.build();
                }
                // Row id and priority are stored as strings; Long.valueOf and Integer.valueOf
                // throw NumberFormatException on non-numeric text, which ends the whole load.
                RecordingRuleModel rule = new RecordingRuleModel(Long.valueOf(cursorId), tvInputId,
                        tvRecordingRuleId, title, version, filter, options);
                rule.setPriority(Integer.valueOf(priority));
                rule.setDeletionStrategy(options.getAutomaticDeletionStrategy());
                rule.setNewEpisodesOnly(filter.newEpisodesOnly());
                rule.setDeleteLimit(options.getAutomaticDeletionStrategyLimit());
                rule.setStartPadding(options.getStartPaddingTime());
                rule.setEndPadding(options.getEndPaddingTime());
                TvRecordingRuleFilter ruleFilter = rule.getFilter();
                // TV_SHOW filters are looked up by show id, all other filter types by program id.
                // A null or empty id or an unknown program is only logged, and the rule is still
                // added without a BaseProgram.
                if (ruleFilter != null && ruleFilter.getTvProgram() != null) {
                    TvProgramFilter programFilter = ruleFilter.getTvProgram();
                    String id;
                    if (programFilter.getType() == TvProgramFilter.Type.TV_SHOW) {
                        id = programFilter.getShowId();
                    } else {
                        id = programFilter.getProgramId();
                    }
                    if (!(id == null || id.isEmpty())) {
                        BaseProgram baseProgram = ContentServiceComponent.INSTANCE.get()
                                .programManager().getBaseProgramFromAmzId(id);
                        if (baseProgram != null) {
                            rule.setBaseProgram(baseProgram);
                        } else {
                            Log.e(LOG_TAG, "BaseProgram is found null");
                        }
                    } else {
                        Log.e(LOG_TAG, "ProgramId in "
                                + "TvProgram of recording rule filter is null. Rule = " + rule);
                    }
                }
                rules.add(rule);
            }
            Collections.sort(rules, mRulePriorityComparator);
            return rules;
        }
    }

    public WeakReference<Context> getContext() {
        return mContext;
    }

    public RecordingRulesAdapter getRulesAdapter() {
        return mRulesAdapter;
    }

    public void setRulesAdapter(RecordingRulesAdapter adapter) {
        mRulesAdapter = adapter;
    }

    public void setPriorityOnChangeListener(PriorityOnChangeListener listener) {
        mPriorityOnChangeListener = listener;
    }

    /**
     * Lets the observer clear the flag after a successful save.
     */
    public void setRulePrioritiesDirty(boolean rulePrioritiesDirty) {
        mRulePrioritiesDirty = rulePrioritiesDirty;
    }

    /**
     * Static and holding the manager weakly, so a pending callback does not keep the manager or
     * its activity alive. Lifecycle: connect, then onConnected executes the cached request, then
     * onResult handles the status and disconnects.
     */
    static class RecordingRuleClientObserver implements TvRecordingRuleClient.Callback {
        private final TvRecordingRuleRequest mCachedRequest;
        private final WeakReference<RecordingRulePriorityManager> mRuleManagerWeakRef;
        private TvRecordingRuleClient mRuleClient;

        public RecordingRuleClientObserver(
                TvRecordingRuleRequest request,
                WeakReference<RecordingRulePriorityManager> ruleManagerWeakRef) {
            mCachedRequest = request;
            mRuleManagerWeakRef = ruleManagerWeakRef;
        }

        public void onDisconnected() {
        }

        /**
         * Does nothing unless setRuleClient was called before connect.
         */
        public void onConnected() {
            if (mRuleClient != null && mCachedRequest != null) {
                mRuleClient.executeRequest(mCachedRequest);
            }
        }

        public void onResult(TvRecordingRuleRequest request, TvInputResponse response) {
            RecordingRulePriorityManager priorityManager = mRuleManagerWeakRef.get();
            Context ctxt = priorityManager != null ? priorityManager.getContext().get() : null;
            String message = response.getMessage();
            // Status 1200 clears the dirty flag only for an UPDATE_PRIORITY request; other
            // operations leave it unchanged.
            if (response.getStatusCode() == 1200) {
                if (priorityManager != null
                        && request.getOperation() == TvRecordingRuleRequest.Operation.UPDATE_PRIORITY) {
                    priorityManager.setRulePrioritiesDirty(false);
                }
            } else if (response.getStatusCode() == 1602) {
                // Status 1602 and 1503 each show an error dialog with the response's message, or a
                // fallback string when that message is empty; the dirty flag stays set.
                if (ctxt != null) {
                    ErrorMessageActivity.showErrorDialog(
                            ctxt,
                            "internet_connection_failure",
                            StringUtils.isEmpty(message) ? ctxt.getString(R.string.modify_priority_network_connection_failure) : message);
                }
            } else if (response.getStatusCode() == 1503) {
                if (ctxt != null) {
                    ErrorMessageActivity.showErrorDialog(
                            ctxt,
                            "dvr_connection_failure",
                            StringUtils.isEmpty(message) ? ctxt.getString(R.string.modify_priority_dvr_connection_failure) : message);
                }
            } else {
                // Any other status calls the fragment's initialize and shows a toast naming the
                // operation and the numeric status code.
                if (priorityManager != null && priorityManager.mFragmentWeakRef.get() != null) {
                    priorityManager.mFragmentWeakRef.get().initialize();
                }
                // Just show a toast.
                if (ctxt != null) {
                    Toaster.toast(ctxt.getApplicationContext(), ctxt.getResources().getString(
                            R.string.dvr_request_failed_message,
                            request.getOperation(),
                            String.valueOf(response.getStatusCode())));
                }
            }
            // The client is disconnected after every result, whatever the status. An
            // IllegalArgumentException from disconnect is only logged, and the reference is still
            // dropped so the client is not reused.
            if (mRuleClient != null) {
                try {
                    mRuleClient.disconnect();
                } catch(IllegalArgumentException ex) {
                    Log.e(LOG_TAG, "TvRecordingRuleClient Disconnect failed");
                }
                mRuleClient = null;
            }
        }

        /**
         * Conflict-resolution results are ignored here.
         */
        public void onResult(TvRecordingConflictResolutionRequest request,
                             TvInputResponse response) {
        }

        public void setRuleClient(TvRecordingRuleClient ruleClient) {
            mRuleClient = ruleClient;
        }
    }
}

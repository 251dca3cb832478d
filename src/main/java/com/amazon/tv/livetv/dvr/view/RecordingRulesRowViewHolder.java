package com.amazon.tv.livetv.dvr.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.dvr.RecordingRuleModel;
import com.amazon.tv.livetv.dvr.RecordingRulePriorityManager;
import com.bumptech.glide.RequestManager;

/**
 * ViewHolder for the UI element of the Manage Recordings view, and also handles clicks events and
 * facilitates the context menu.
 */
public class RecordingRulesRowViewHolder extends RecyclerView.ViewHolder {
    private RecordingRuleModel mRule;
    private final RecordingRulePriorityManager mRuleManager;

    /**
     * Listeners are held as fields so that the same instances are set in onAttached and cleared in
     * onDetached. The casts assume itemView is a RecordingRulesRowView.
     */
    private View.OnFocusChangeListener mRecordingRuleFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((RecordingRulesRowView) itemView).enterFocusedState();
            } else {
                ((RecordingRulesRowView) itemView).enterUnfocusedState();
            }
        }
    };
    private View.OnClickListener mRecordingRuleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selection is toggled in the shared manager first. The row is then refreshed with
            // announcements on, so the new state is spoken.
            mRuleManager.toggleRuleSelected(mRule);
            ((RecordingRulesRowView) itemView).updateRow(true);
        }
    };

    public RecordingRulesRowViewHolder(View itemView, RecordingRulePriorityManager ruleManager) {
        super(itemView);
        mRuleManager = ruleManager;
    }

    /**
     * Called by the adapter when the item needs to bind/rebind.
     * @param rule Rule to show.
     * @param requestManager Glide request manager used to load the program image.
     */
    public void onBind(RecordingRuleModel rule, RequestManager requestManager) {
        // The rule is stored so that the click listener toggles whichever rule is currently bound,
        // not the one from an earlier bind.
        mRule = rule;
        ((RecordingRulesRowView) itemView).onBind(rule, mRuleManager, requestManager);
    }

    /**
     * Should be called when the item is getting attached back after going out of view.
     */
    public void onAttached() {
        // Listeners are attached only while the row is attached, so a detached row ignores focus
        // and clicks.
        itemView.setOnFocusChangeListener(mRecordingRuleFocusChangeListener);
        itemView.setOnClickListener(mRecordingRuleClickListener);
    }

    /**
     * Should be called by the adapter when the item is going out of view.
     */
    public void onDetached() {
        itemView.setOnFocusChangeListener(null);
        itemView.setOnClickListener(null);
    }

    /**
     * Called by the adapter when the item is unbinding; clears the row's image.
     */
    public void onUnbind() {
        ((RecordingRulesRowView) itemView).onUnbind();
    }
}

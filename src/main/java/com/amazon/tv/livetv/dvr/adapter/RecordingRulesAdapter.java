package com.amazon.tv.livetv.dvr.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvr.RecordingRuleModel;
import com.amazon.tv.livetv.dvr.RecordingRulePriorityManager;
import com.amazon.tv.livetv.dvr.view.RecordingRulesRowViewHolder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordingRulesAdapter extends RecyclerView.Adapter<RecordingRulesRowViewHolder> {

    /**
     * Owned by the adapter. setRuleData copies the caller's rules into it, and getRecordingRules
     * hands out this same list.
     */
    private final List<RecordingRuleModel> mRecordingRules = new ArrayList<>();

    private final RecordingRulePriorityManager mRuleManager;

    private final RequestManager mGlide;

    /**
     * Creates new RecordingRulesAdapter
     */
    public RecordingRulesAdapter(@NonNull final RecordingRulePriorityManager ruleManager,
                                 @NonNull final RequestManager glide) {
        mRuleManager = ruleManager;
        mGlide = glide;
    }

    /**
     * Sets the recording rule data to this adapter.
     * It has impact to getItemCount().
     */
    public void setRuleData(List<RecordingRuleModel> rules) {
        // A null argument leaves the adapter empty, so getItemCount() returns 0.
        mRecordingRules.clear();
        if (rules != null) {
            mRecordingRules.addAll(rules);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordingRulesRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View itemView = inflater.inflate(viewType, parent, false);
        return new RecordingRulesRowViewHolder(itemView, mRuleManager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingRulesRowViewHolder holder, int position) {
        holder.onBind(mRecordingRules.get(position), mGlide);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecordingRulesRowViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecordingRulesRowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(@NonNull RecordingRulesRowViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onUnbind();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, and that type is a layout id that onCreateViewHolder
        // inflates.
        return R.layout.recording_rules_row;
    }

    @Override
    public int getItemCount() {
        return mRecordingRules.size();
    }

    /**
     * Moves the given rule by the given offset.
     * If the resulting position is valid, the priorities of the rule at its current position
     * in recording rules list and the one at the resulting position will be swapped.
     *
     * @param model          the rule to be moved.
     * @param targetPosition the offset by which the rule is moved.
     * @return final position of affected rule. It is the current position
     * if the resulting position is invalid.
     */
    public int changeRulePriority(final @NonNull RecordingRuleModel model, final int targetPosition) {
        // targetPosition is an offset, not an index. Priorities are 1-based: index p holds
        // priority p + 1. For example, moving the rule at index 2 by -1 gives it priority 2, and
        // the rule at index 1 gets priority 3.
        int currentPosition = mRecordingRules.indexOf(model);
        int finalPosition = currentPosition + targetPosition;
        if (finalPosition < 0 || finalPosition >= mRecordingRules.size()) {
            return currentPosition;
        } else {
            // Swap the priority in the data model
            model.setPriority(finalPosition + 1);
            // This must run before the swap, while finalPosition still holds the other rule.
            mRecordingRules.get(finalPosition).setPriority(currentPosition + 1);

            // Swap the recording rules
            Collections.swap(mRecordingRules, currentPosition, finalPosition);

            // Update the UI from recording rule list
            notifyItemChanged(currentPosition);
            // Only the two exchanged rows are rebound.
            notifyItemChanged(finalPosition);

            return finalPosition;
        }
    }

    /**
     * @return list of the currently loaded recording rules.
     */
    public List<RecordingRuleModel> getRecordingRules() {
        // This is the backing list. Edits made through it bypass the adapter's notify calls.
        return mRecordingRules;
    }

}

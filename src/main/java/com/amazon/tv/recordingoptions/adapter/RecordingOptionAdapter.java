/*
 * RecyclerView adapter whose rows are built in code as a vertical LinearLayout holding two white
 * TextViews, title above value. Binding shows an option in one of two ways: a detail-list item
 * shows only its value as the title, with a check icon when selected, while any other item shows
 * title and value. The manager passed in receives clicks, through the variant that also takes the
 * index when it is a RecordingOptionDetailManager. setOptionData replaces the whole list and
 * redraws, while updateOptionData swaps one item and rebinds only that row.
 */
package com.amazon.tv.recordingoptions.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingOptionModel;
import com.amazon.tv.recordingoptions.RecordingOptionDetailManager;
import com.amazon.tv.recordingoptions.RecordingOptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recording options: the option title over its value. Only editable rows take focus and
 * clicks; a click goes to the manager, which toggles the selection.
 */
public class RecordingOptionAdapter extends RecyclerView.Adapter<RecordingOptionAdapter.OptionViewHolder> {
    private final RecordingOptionManager mManager;
    /**
     * Starts empty; setOptionData may later store any list, and getItemCount counts a null list as
     * zero rows.
     */
    private List<RecordingOptionModel> mRecordingOptions = new ArrayList<>();

    public RecordingOptionAdapter(RecordingOptionManager manager) {
        mManager = manager;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits show up on the next bind.
     */
    public List<RecordingOptionModel> getRecordingOptions() {
        return mRecordingOptions;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setOptionData(List<RecordingOptionModel> recordingOptions) {
        mRecordingOptions = recordingOptions;
        notifyDataSetChanged();
    }

    /**
     * Position must be within the list, or List.set throws; only that one row is rebound.
     */
    public void updateOptionData(RecordingOptionModel option, int position) {
        mRecordingOptions.set(position, option);
        notifyItemChanged(position);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a plain LinearLayout, so any layout tweaks belong here or in the holder.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // the focused row shows the focus
        row.setBackgroundResource(R.drawable.focus_state_background);
        // The grid's layout manager makes the row's params: a leanback grid needs its own kind.
        row.setLayoutParams(((RecyclerView) parent).getLayoutManager().generateLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        return new OptionViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {
        final RecordingOptionModel option = mRecordingOptions.get(position);
        // Example: a detail-list option whose value is Always shows Always as the title with the
        // value view hidden, while a normal option shows its title above its value.
        holder.mTitle.setText(option.isInDetailList() ? option.getValue() : option.getTitle());
        holder.mValue.setText(option.isInDetailList() ? null : option.getValue());
        holder.mValue.setVisibility(option.isInDetailList() ? View.GONE : View.VISIBLE);
        // Selection is shown through the row's activated state.
        holder.itemView.setActivated(option.isSelected());
        // the chosen value of a detail list has the check mark
        holder.mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                option.isInDetailList() && option.isSelected() ? R.drawable.ic_list_check_selected : 0, 0);
        // Focusable and enabled are set on every bind because holders are recycled; a non-editable
        // row can neither take focus nor be clicked.
        holder.itemView.setFocusable(option.isEditable());
        holder.itemView.setEnabled(option.isEditable());
        // A non-editable row gets a null listener, so a recycled holder keeps no listener from an
        // earlier editable row.
        holder.itemView.setOnClickListener(!option.isEditable() ? null : v -> {
            // The position is read at click time, not captured at bind, since items may have
            // moved; NO_POSITION means the holder is no longer tied to an item, so the click is
            // dropped.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the detail manager receives the index along with the option; any other manager
            // gets just the option.
            if (mManager instanceof RecordingOptionDetailManager) {
                ((RecordingOptionDetailManager) mManager).toggleOptionSelected(clicked, mRecordingOptions.get(clicked));
            } else {
                mManager.toggleOptionSelected(mRecordingOptions.get(clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter report zero rows after setOptionData(null).
        return mRecordingOptions == null ? 0 : mRecordingOptions.size();
    }

    /**
     * Views are made once per holder and kept in final fields, so binding does no view lookups.
     */
    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mValue;

        OptionViewHolder(LinearLayout row) {
            super(row);
            mTitle = new TextView(row.getContext());
            mValue = new TextView(row.getContext());
            // white, readable on the focused row's blue
            mTitle.setTextColor(Color.WHITE);
            mValue.setTextColor(Color.WHITE);
            // Title is added first, so it sits above the value in the vertical row.
            row.addView(mTitle);
            row.addView(mValue);
        }
    }
}

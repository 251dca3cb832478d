package com.amazon.tv.conflictmanagement.view;

import com.amazon.tv.livetv.R;

/**
 * Custom adapter class for conflict actions when recording with modified options and there is a
 * conflict with an existing recording scheduled item
 */
public class RecordingOptionsConflictActionsAdapter extends ConflictActionsAdapter {

    @Override
    public void onBindViewHolder(ConflictActionItemViewHolder holder, int position) {
        // The position is the enum ordinal: 0 is CANCEL_CHANGES and 1 is RECORD_WITH_NEW_OPTIONS.
        // RecordingOptionsResolvableConflictFragment switches on these same numbers, so reordering
        // the enum changes what each row does.
        holder.setActionText(getContext(holder).getString(ConflictAction.values()[position].getTitleStringId()));
    }

    @Override
    public int getItemCount() {
        return ConflictAction.values().length;
    }

    public enum ConflictAction {
        CANCEL_CHANGES(R.string.cancel_changes),
        RECORD_WITH_NEW_OPTIONS(R.string.record_with_new_options);

        private final int mTitleStringId;

        ConflictAction(int titleId) {
            mTitleStringId = titleId;
        }

        public int getTitleStringId() {
            return mTitleStringId;
        }
    }
}

package com.amazon.tv.conflictmanagement.view;

import com.amazon.tv.livetv.R;

/**
 * Custom adapter class for conflict actions when recording with modified options and there is a
 * conflict with an existing recording scheduled item
 */
public class RecordingOptionsSomeResolvableConflictActionsAdapter extends ConflictActionsAdapter {

    @Override
    public void onBindViewHolder(ConflictActionItemViewHolder holder, int position) {
        // The position is the enum ordinal. SomeResolvableConflictFragment decodes clicks and
        // selections through ConflictActionsAdapter.ConflictAction, so this enum must list the
        // actions in the same order.
        holder.setActionText(getContext(holder).getString(ConflictAction.values()[position].getTitleStringId()));
    }

    @Override
    public int getItemCount() {
        return ConflictAction.values().length;
    }

    public enum ConflictAction {
        RECORD_ALL_EPISODES(R.string.record_all_episodes),
        SKIP_SOME_EPISODES(R.string.skip_some_episodes),
        /**
         * Dismiss reuses the cancel changes label.
         */
        DISMISS(R.string.cancel_changes);

        private int mTitleStringId;

        private ConflictAction(int titleId) {
            mTitleStringId = titleId;
        }

        public int getTitleStringId() {
            return mTitleStringId;
        }
    }
}

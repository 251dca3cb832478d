/*
 * Adapts the partial-resolvable conflict dialog to a fully resolvable conflict raised when
 * recording options change. It swaps in a two-action adapter (cancel changes, record with new
 * options) and reads recording sessions from only the first conflict resolution group. The two
 * action positions decide both the list visibility and the request that is sent: choosing record
 * sends that group, and any other choice sends a null request. Both paths then dismiss.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.amazon.tv.livetv.R;

/**
 * Fragment class for displaying a resolvable conflict when recording with modified options
 */
public class RecordingOptionsResolvableConflictFragment extends SomeResolvableConflictFragment {

    private static final String TAG = "RecOptResConflictFrag";

    @Override
    void setAppropriateConflictActionAdapter() {
        // Replaces the three-action adapter of the parent, so positions here are ordinals of
        // RecordingOptionsConflictActionsAdapter.ConflictAction: 0 is CANCEL_CHANGES and 1 is
        // RECORD_WITH_NEW_OPTIONS.
        mConflictActionsAdapter = new RecordingOptionsConflictActionsAdapter();
    }

    @Override
    protected int getRecordingConflictTitleId() {
        return R.string.recording_options_ingress_recording_conflict_title;
    }

    @Override
    protected int getRecordingConflictMessageId() {
        return R.string.recording_options_ingress_some_resolvable_conflict_message;
    }

    @Override
    protected void updateConflictingItemsList() {
        clearConflictingItemsList();
        // Only the first group is used. It is kept in mConflictResolutionGroup, which
        // onConflictActionClicked sends, and its recording sessions feed the conflicting item
        // list.
        mConflictResolutionGroup = mConflictResolutionGroupList.get(0);
        if (mConflictResolutionGroup != null) {
            mRecordingSessions = mConflictResolutionGroup.getRecordingSessions();
            Log.v(TAG, "RecordingSessions : " + mRecordingSessions);
        } else {
            Log.e(TAG, "ConflictResolutionGroup null");
        }
    }

    @Override
    void showAppropriateViews(int positionSelected) {
        switch (positionSelected) {
            case 0:
                // Set the visibility to dismiss if the cancel changes is selected.
                mRecyclerView.setVisibility(View.GONE);
                mScrollHintMessage.setVisibility(View.GONE);
                mListHeaderMessage.setText(getDismissListHeaderMessage());
                break;
            // Unlike the parent version, the scroll hint is shown whether or not the list can
            // scroll.
            case 1:
                mRecyclerView.setVisibility(View.VISIBLE);
                mScrollHintMessage.setVisibility(View.VISIBLE);
                mListHeaderMessage.setText(getRecordAllListHeaderMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onConflictActionClicked(int position) {
        Intent mIntent = new Intent();
        switch (position) {
            case 1:
                Log.v(TAG, "Sending conflict resolution request to Record all episodes : group - " +
                        mConflictResolutionGroup);
                mIntent.putExtra("resolve_conflict_resolution", mConflictResolutionGroup);
                sendConflictResolutionRequest(mIntent);
                dismiss();
                break;
            // Position 0 and any unexpected position send a null request rather than a group.
            default:
                Log.v(TAG, "Sending conflict resolution request to not update recording options" +
                        " : group - " + null);
                sendConflictResolutionRequest(null);
                dismiss();
                break;
        }
    }

    /**
     * The header is a format string filled with the default program title.
     */
    @Override
    protected String getRecordAllListHeaderMessage() {
        return getString(R.string.recording_options_ingress_resolvable_record_description,
                getString(R.string.default_program_title));
    }

    // No list header is shown for this option.
    @Override
    protected String getSkipSomeEpisodesListHeaderMessage() {
        return null;
    }

    // No list header is shown for this option.
    @Override
    protected String getDismissListHeaderMessage() {
        return null;
    }
}

/*
 * Shows a yes/no dialog for a conflict that can be resolved in one step. After the base class
 * inflates the view, Yes sends an Intent carrying the first conflict resolution group under
 * "resolve_conflict_resolution", and No sends a null request; either button then dismisses.
 * updateConflictingItemsList supplies that group and its recording sessions. onKey lets D-pad up
 * and down scroll the conflict list instead of passing those presses on.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.tv.livetv.R;

import java.util.List;

/**
 * Fragment class for displaying a resolvable conflict
 */
public class ResolvableConflictFragment extends BaseResolvableConflictFragment {

    private static final String TAG = "ResolveConflictFrag";
    private Button mYesButton;
    private Button mNoButton;

    @Override
    protected int getLayout() {
        return R.layout.resolvable_conflict_dialog;
    }

    @Override
    protected int getItemsViewType() {
        return R.layout.resolvable_conflict_item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mYesButton = (Button) view.findViewById(R.id.yesButton);
        mYesButton.setOnClickListener(mYesButtonListener);

        mNoButton = (Button) view.findViewById(R.id.noButton);
        mNoButton.setOnClickListener(mNoButtonListener);
        //the no button is selected/focused by default
        mNoButton.requestFocus();

        return view;
    }

    private View.OnClickListener mYesButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The group stored by updateConflictingItemsList is sent; if that method stored none,
            // the extra holds null.
            Intent mIntent = new Intent();
            mIntent.putExtra("resolve_conflict_resolution", mConflictResolutionGroup);
            sendConflictResolutionRequest(mIntent);
            dismiss();
        }
    };

    private View.OnClickListener mNoButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendConflictResolutionRequest(null);
            dismiss();
        }
    };

    @Override
    protected int getRecordingConflictTitleId() {
        return R.string.recording_conflict_title;
    }

    @Override
    protected int getRecordingConflictMessageId() {
        return R.string.resolvable_recording_conflict_message;
    }

    @Override
    protected int getPlaybackConflictTitleId() {
        return R.string.streaming_conflict_title;
    }

    @Override
    protected int getPlaybackConflictMessageId() {
        return R.string.resolvable_playback_conflict_message;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down events of D-pad up and down are consumed. Their key-up events and all
        // other keys return false and get their usual handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    scrollByDirection(mRecyclerView, true/*scroll up*/);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    scrollByDirection(mRecyclerView, false/*scroll down*/);
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void updateConflictingItemsList() {
        clearConflictingItemsList();
        // Only the first group is read. A null list or a null first group is logged, and
        // mRecordingSessions is not assigned here in that case.
        List<ConflictResolutionGroup> groupList = mConflictResolutionGroupList;
        if (groupList != null) {
            mConflictResolutionGroup = groupList.get(0);
            if (mConflictResolutionGroup != null) {
                mRecordingSessions = mConflictResolutionGroup.getRecordingSessions();
            } else {
                Log.e(TAG, "ConflictResolutionGroup null");
            }
        } else {
            Log.e(TAG, "ConflictResolutionGroupList is null");
        }
    }
}

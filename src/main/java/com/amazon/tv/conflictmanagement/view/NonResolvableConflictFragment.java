/*
 * Builds a dialog for a conflict the user cannot resolve. It picks a title and message from
 * mConflictAction, lets the base class inflate the view, and wires a single OK button that reports
 * result code 4 to mListener and then dismisses. The conflicting item list is filled from every
 * session of every conflict resolution group, showing each session's client friendly name.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;
import amazon.media.tv.playbackconflict.PlaybackSession;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

import java.util.List;

/**
 * Fragment class for displaying a non resolvable conflict
 */
public class NonResolvableConflictFragment extends BaseConflictFragment {

    private static final String TAG = "NonResolveConflictFrag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Value 1 selects the recording-conflict strings and 0 the streaming ones; any other value
        // falls back to setDefaultTexts. The texts are chosen before the base view is created.
        switch (mConflictAction) {
            case 1:
                setTitle(getString(R.string.recording_conflict_title));
                setMessage(getString(R.string.nonresolvable_conflict_message));
                break;
            case 0:
                setTitle(getString(R.string.nonresolvable_streaming_conflict_title));
                setMessage(getString(R.string.nonresolvable_streaming_conflict_message));
                break;
            default:
                //unknown action, set default texts as a backup.
                setDefaultTexts();
                break;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Button okButton = (Button) view.findViewById(R.id.okButton);
        okButton.setOnClickListener(mOkButtonListener);
        // OK is the only action, so it takes the initial focus.
        okButton.requestFocus();

        return view;
    }

    private View.OnClickListener mOkButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // mListener is read once into a local, so the null check and the call use the same
            // reference. The dialog is dismissed even when no listener is set, and the result is
            // then lost.
            IDialogResultListener listener = mListener;
            if (listener != null) {
                listener.onDialogResult(4, null);
            } else {
                Log.e(TAG, "Listener is null for Ok button. Cannot send dialog result.");
            }
            dismiss();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.nonresolvable_conflict_dialog;
    }

    @Override
    protected int getItemsViewType() {
        return R.layout.nonresolvable_conflict_item;
    }

    @Override
    protected void updateConflictingItemsList() {
        clearConflictingItemsList();
        // Null groups are logged and skipped. Every session of every remaining group adds one
        // item, in order, so a group of two sessions followed by a group of three gives five
        // items.
        for (ConflictResolutionGroup conflictResolutionGroup : mConflictResolutionGroupList) {
            if (conflictResolutionGroup == null) {
                Log.e(TAG, "Conflict Resolution object null");
                continue;
            }

            // All sessions are non-resolvable. The application will not have any control over any of them.
            List<PlaybackSession> sessions = conflictResolutionGroup.getPlaybackSessions();
            Log.v(TAG, "Playback Sessions list size : " + sessions.size());
            for (PlaybackSession session : sessions) {
                mConflictingItemsList.add(new ConflictingItem(session.getClientFriendlyName()));
                Log.v(TAG, "Playback Sessions client friendly name : " + session.getClientFriendlyName());
            }
        }
    }
}

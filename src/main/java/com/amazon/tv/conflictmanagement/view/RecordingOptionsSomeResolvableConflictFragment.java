package com.amazon.tv.conflictmanagement.view;

import com.amazon.tv.livetv.R;

/**
 * Fragment class for displaying a partial resolvable conflict when recording with modified options
 */
public class RecordingOptionsSomeResolvableConflictFragment extends SomeResolvableConflictFragment {

    @Override
    void setAppropriateConflictActionAdapter() {
        // Only the adapter changes. The base's position handling stays in use, so this adapter's
        // enum order must match ConflictActionsAdapter.ConflictAction.
        mConflictActionsAdapter = new RecordingOptionsSomeResolvableConflictActionsAdapter();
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
    protected String getRecordAllListHeaderMessage() {
        // Uses the capitalised default program title, unlike the base, which uses the lowercase
        // form.
        return getString(R.string.recording_options_ingress_some_resolvable_record_all_description,
                getString(R.string.default_program_title));
    }

    //No list header is shown for this option.
    @Override
    protected String getSkipSomeEpisodesListHeaderMessage() {
        return null;
    }

    //No list header is shown for this option.
    @Override
    protected String getDismissListHeaderMessage() {
        return null;
    }
}

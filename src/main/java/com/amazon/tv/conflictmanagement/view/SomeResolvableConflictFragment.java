/*
 * Shows a conflict in which only some recordings can be kept: an action list (record all episodes,
 * skip some episodes, do not record) together with the conflicting item list of the base class.
 * onCreateView sets the message and finds the views. initAdapter then installs the action adapter,
 * whose selection changes list visibility and header text through showAppropriateViews, and whose
 * clicks reach onConflictActionClicked. updateConflictingItemsList sorts the groups into a drop
 * group and a keep group; the drop group's recording sessions fill the list, and each click sends
 * the matching group. Subclasses replace the adapter, the per-position views and the header texts.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.playbackconflict.ConflictResolutionGroup;
import amazon.media.tv.playbackconflict.ConflictResolutionType;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.conflictmanagement.event.ConflictDetailsAvailableEvent;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.livetv.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment class for displaying a partial resolvable conflict
 */
public class SomeResolvableConflictFragment extends BaseResolvableConflictFragment
        implements ConflictActionOnClickListener {

    private static final String TAG = "SomeResConflictFrag";
    //Adapter for the conflict actions this dialog shows
    protected ConflictActionsAdapter mConflictActionsAdapter;
    //List of the conflict actions
    private VerticalGridView mConflictActionList;
    /**
     * The DROP_CONFLICTING_SESSIONS group. Its recording sessions fill the item list, and it is
     * sent for RECORD_ALL_EPISODES.
     */
    private ConflictResolutionGroup mDropConflictResolutionGroup;
    /**
     * The KEEP_CONFLICTING_SESSIONS group, sent for SKIP_SOME_EPISODES.
     */
    private ConflictResolutionGroup mKeepConflictResolutionGroup;
    private TextView mRewindSymbol;
    private TextView mFastForwardSymbol;
    /**
     * Protected so that subclasses can switch the hint and header in their own
     * showAppropriateViews.
     */
    protected LinearLayout mScrollHintMessage;
    protected TextView mListHeaderMessage;

    /**
     * Ordinal of DISMISS in the base adapter's enum, so the dialog opens with the do-not-record
     * action selected. Subclass adapters reuse this same index.
     */
    public static final int DEFAULT_FOCUS_POSITION = ConflictActionsAdapter.ConflictAction.DISMISS.ordinal();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both known action values set the same message; any other value sets no message here.
        switch (mConflictAction) {
            case 1:
                setMessage(getString(R.string.some_resolvable_conflict_message,
                        getString(R.string.default_program_title)));
                break;
            case 0:
                setMessage(getString(R.string.some_resolvable_conflict_message,
                        getString(R.string.default_program_title)));
                break;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // These lookups must finish before initAdapter runs, because it dereferences the action
        // list and both symbol views.
        mConflictActionList = (VerticalGridView) view.findViewById(R.id.conflictActionList);
        mListHeaderMessage = (TextView) view.findViewById(R.id.list_message);
        mScrollHintMessage = (LinearLayout) view.findViewById(R.id.scroll_message);
        mRewindSymbol = (TextView) view.findViewById(R.id.rewind);
        mFastForwardSymbol = (TextView) view.findViewById(R.id.fast_forward);

        return view;
    }

    @Override
    protected int getLayout() {
        return R.layout.some_resolvable_conflict_dialog;
    }

    @Override
    protected int getItemsViewType() {
        return R.layout.resolvable_conflict_item;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // On key-down, rewind and fast forward scroll the conflicting item list, and left and
        // right are consumed with no effect. Up and down return false and get the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    scrollByDirection(mRecyclerView, true/*scroll up*/);
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    scrollByDirection(mRecyclerView, false/*scroll down*/);
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    //Left and right are consumed
                    return true;
            }
        }
        return false;
    }

    @Override
    protected int getRecordingConflictTitleId() {
        return R.string.recording_conflict_title;
    }

    @Override
    protected int getRecordingConflictMessageId() {
        return R.string.some_resolvable_conflict_message;
    }

    @Override
    protected int getPlaybackConflictTitleId() {
        return R.string.streaming_conflict_title;
    }

    @Override
    protected int getPlaybackConflictMessageId() {
        return R.string.some_resolvable_conflict_message;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mRewindSymbol.setText(getString(R.string.icon_rewind));
        mFastForwardSymbol.setText(getString(R.string.icon_fastforward));
        // The adapter comes from an overridable hook and gets its listener afterwards, so subclass
        // adapters also report their clicks to this fragment.
        setAppropriateConflictActionAdapter();
        mConflictActionsAdapter.setListener(this);
        mConflictActionList.setAdapter(mConflictActionsAdapter);
        mConflictActionList.setVerticalMargin(getResources().
                getDimensionPixelSize(R.dimen.margin_4));
        mConflictActionList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                                  int subposition, boolean smooth) {
                super.onChildViewHolderSelected(parent, child, position, subposition, smooth);
                // NO_POSITION is -1, which would be an invalid index into the enum array in
                // showAppropriateViews, so it is ignored.
                if (position != RecyclerView.NO_POSITION) {
                    showAppropriateViews(position);
                }
            }
        });

        // By default the item at the position is selected and focused.
        mConflictActionList.setSelectedPosition(DEFAULT_FOCUS_POSITION);

        mConflictActionList.requestFocus();
    }

    // Show appropriate messages for the different dialog box options.
    // This is common between all the Views, new specific focus messages will be set if needed.
    void showAppropriateViews(int positionSelected) {
        // Positions are ordinals of ConflictActionsAdapter.ConflictAction. For
        // RECORD_ALL_EPISODES, the scroll hint is VISIBLE only if the list can scroll; otherwise
        // it is INVISIBLE and keeps its layout space. The other actions hide both the list and the
        // hint with GONE. Header text comes from the overridable getters, which may return null.
        switch (ConflictActionsAdapter.ConflictAction.values()[positionSelected]) {
            case RECORD_ALL_EPISODES:
                mRecyclerView.setVisibility(View.VISIBLE);
                boolean scrollable = mRecyclerView.isScrollable();
                Log.v(TAG, "Is conflict item list scrollable : " + scrollable);
                mScrollHintMessage.setVisibility(scrollable ? View.VISIBLE : View.INVISIBLE);
                mListHeaderMessage.setText(getRecordAllListHeaderMessage());
                break;
            case SKIP_SOME_EPISODES:
                mRecyclerView.setVisibility(View.GONE);
                mScrollHintMessage.setVisibility(View.GONE);
                mListHeaderMessage.setText(getSkipSomeEpisodesListHeaderMessage());
                break;
            case DISMISS:
                mRecyclerView.setVisibility(View.GONE);
                mScrollHintMessage.setVisibility(View.GONE);
                mListHeaderMessage.setText(getDismissListHeaderMessage());
                break;
        }
    }

    /**
     * Default action adapter. initAdapter calls this hook, and subclasses override it to supply
     * different actions.
     */
    void setAppropriateConflictActionAdapter() {
        mConflictActionsAdapter = new ConflictActionsAdapter();
    }

    @Override
    protected void updateConflictingItemsList() {
        clearConflictingItemsList();
        int index = 0;
        for (ConflictResolutionGroup eachConflictResolutionGroup : mConflictResolutionGroupList) {
            // index becomes 1 only after a DROP group is stored, so the first DROP group anywhere
            // in the list is kept, while each KEEP group overwrites the one before. For [KEEP,
            // DROP, DROP], the first entry sets the keep group, the second sets the drop group,
            // and the third matches neither test. Neither field is cleared here.
            if (index == 0 &&
                    eachConflictResolutionGroup.getResolutionType() == ConflictResolutionType.DROP_CONFLICTING_SESSIONS) {
                mDropConflictResolutionGroup = eachConflictResolutionGroup;
                index++;
                continue;
            }
            if (eachConflictResolutionGroup.getResolutionType() == ConflictResolutionType.KEEP_CONFLICTING_SESSIONS) {
                mKeepConflictResolutionGroup = eachConflictResolutionGroup;
            }
        }
        //Only interested in conflict resolution - record all episodes, which can be found anywhere on the list
        if (mDropConflictResolutionGroup != null) {
            mRecordingSessions = mDropConflictResolutionGroup.getRecordingSessions();
        } else {
            Log.e(TAG, "DropConflictResolutionGroup null");
        }
    }

    @Override
    public void onConflictActionClicked(int clickedAction) {
        Intent mIntent = new Intent();
        // Each branch sends its request before dismissing. SKIP_SOME_EPISODES sends the keep
        // group, which is null if none was found; DISMISS and any other action send a null
        // request.
        switch (ConflictActionsAdapter.ConflictAction.values()[clickedAction]) {
            case RECORD_ALL_EPISODES:
                Log.v(TAG, "Sending conflict resolution request to Record all episodes : group - " +
                        mDropConflictResolutionGroup);
                mIntent.putExtra("resolve_conflict_resolution", mDropConflictResolutionGroup);
                sendConflictResolutionRequest(mIntent);
                dismiss();
                break;
            case SKIP_SOME_EPISODES:
                Log.v(TAG, "Sending conflict resolution request to Skip some episodes : group - " +
                        mKeepConflictResolutionGroup);
                mIntent.putExtra("resolve_conflict_resolution", mKeepConflictResolutionGroup);
                sendConflictResolutionRequest(mIntent);
                dismiss();
                break;
            default:
                Log.v(TAG, "Sending conflict resolution request to not record anything : group - " +
                        null);
                sendConflictResolutionRequest(null);
                dismiss();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConflictDetailsAvailableEvent(ConflictDetailsAvailableEvent event) {
        // Hide the scroll hint while details are loading and show it again once all items are loaded.
        if (mScrollHintMessage.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "Hiding scroll hint message while loading data");
            mScrollHintMessage.setVisibility(View.INVISIBLE);
        }

        // The hint returns once the adapter holds one item per recording session: with 4 sessions
        // and 3 items it stays hidden, and at 4 items it shows. This check runs before the base
        // handler processes the event.
        if (mConflictingItemsViewAdapter.getItemCount() == mRecordingSessions.size()) {
            Log.i(TAG, "Conflict details load complete. showing scroll hint back.");
            mScrollHintMessage.setVisibility(View.VISIBLE);
        }
        super.onConflictDetailsAvailableEvent(event);
    }

    /**
     * Each header getter fills its format string with the lowercase default program title.
     */
    protected String getRecordAllListHeaderMessage() {
        return getString(R.string.some_resolvable_record_all_description,
                getString(R.string.default_program_title_lowercase));
    }

    protected String getSkipSomeEpisodesListHeaderMessage() {
        return getString(R.string.some_resolvable_skip_some_description,
                getString(R.string.default_program_title_lowercase));
    }

    protected String getDismissListHeaderMessage() {
        return getString(R.string.some_resolvable_do_not_record_description,
                getString(R.string.default_program_title_lowercase));
    }
}

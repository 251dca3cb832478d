/*
 * Shows a dialog with a title, a message and a vertical list of conflicting items, leaving the
 * layout, the row type and how the list is filled to subclasses. The title and message are read
 * when the view is created, so the setters must run before the dialog is shown. onCreateView fills
 * the texts, sets up the list's fading edges and calls updateConflictingItemsList.
 * onActivityCreated then takes the hosting activity as result and dismiss listener and binds an
 * adapter that shares mConflictingItemsList. Cancelling reports result code 4 with no data, and a
 * dismiss is passed on to the activity.
 */
package com.amazon.tv.conflictmanagement.view;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.playbackconflict.ConflictResolutionGroup;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseConflictFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * The adapter keeps this exact list object through setConflictingItemsList, so anything a
     * subclass adds or removes here is what the list shows. It is final so that reference never
     * changes.
     */
    protected final List<ConflictingItem> mConflictingItemsList = new ArrayList<>();
    protected ConflictingItemsViewAdapter mConflictingItemsViewAdapter;
    protected ConflictVerticalGridView mRecyclerView;
    protected String mTitle;
    protected String mMessage;
    protected List<ConflictResolutionGroup> mConflictResolutionGroupList;
    protected TvRecordingRule mTvRecordingRule;
    protected String mTvInputId;
    /**
     * Read by BaseResolvableConflictFragment to pick its texts: 0 picks the playback strings, 1
     * the recording strings. As an int field it is 0 until setConflictAction is called.
     */
    protected int mConflictAction;

    protected IDialogResultListener mListener = null;
    protected DialogInterface.OnDismissListener mDismissListener = null;

    protected abstract void updateConflictingItemsList();

    protected abstract int getLayout();

    protected abstract int getItemsViewType();

    /**
     * Overwrites any title or message passed to setTitle or setMessage earlier.
     */
    protected void setDefaultTexts() {
        mTitle = getString(R.string.default_conflict_title);
        mMessage = getString(R.string.default_conflict_message);
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout must contain views with the ids title, message and conflictList, or
        // the lookups below return null and the calls on them throw.
        View view = inflater.inflate(getLayout(), container, false);

        TextView title = view.findViewById(R.id.title);
        title.setText(mTitle);

        TextView message = view.findViewById(R.id.message);
        message.setText(mMessage);

        mRecyclerView = view.findViewById(R.id.conflictList);
        mRecyclerView.setVerticalFadingEdgeEnabled(true);
        mRecyclerView.setFadingEdgeLength(getResources()
            .getDimensionPixelSize(R.dimen.conflict_list_fading_edge_length));

        // Runs before initAdapter, which only happens in onActivityCreated, so the subclass fills
        // the shared list directly and the adapter shows that content once it is bound.
        updateConflictingItemsList();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Activity activity = getActivity();
        // Listeners come only from the hosting activity. If it implements neither interface, a
        // cancel only logs an error and dismisses are not forwarded.
        if (activity instanceof IDialogResultListener) {
            mListener = (IDialogResultListener) activity;
        }
        if (activity instanceof DialogInterface.OnDismissListener) {
            mDismissListener = (DialogInterface.OnDismissListener) activity;
        }

        // Needs mRecyclerView, so it depends on onCreateView having run first.
        initAdapter();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // onKey below returns false, so keys still get the dialog's default handling unless a
            // subclass overrides it.
            dialog.setOnKeyListener(this);
        }

    }

    public void initAdapter() {
        mConflictingItemsViewAdapter = new ConflictingItemsViewAdapter(getActivity(), getItemsViewType());
        mConflictingItemsViewAdapter.setConflictingItemsList(mConflictingItemsList);
        mRecyclerView.setAdapter(mConflictingItemsViewAdapter);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            // The same code 4 is sent by
            // BaseResolvableConflictFragment.sendConflictResolutionRequest when it is given a null
            // intent.
            mListener.onDialogResult(4, null);
        } else {
            Log.e("BaseConflictFrag", "Listener is null. Cannot send dialog result.");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismiss handling runs before the activity is told.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Clears in place rather than replacing the list, so the adapter's reference stays valid.
     */
    protected void clearConflictingItemsList() {
        mConflictingItemsList.clear();
    }

    public void setConflictResolutionGroupList(List<ConflictResolutionGroup> conflictResolutionGroupList) {
        mConflictResolutionGroupList = conflictResolutionGroupList;
    }

    public void setTvRecordingRule(TvRecordingRule tvRecordingRule) {
        mTvRecordingRule = tvRecordingRule;
    }

    public void setTvInputId(String tvInputId) {
        mTvInputId = tvInputId;
    }

    public void setConflictAction(int conflictAction) {
        mConflictAction = conflictAction;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}

/*
 * Keeps a view's shown, enabled and selected state and its click listener apart from the view, so
 * the state can be set before a view exists and is applied whenever setView attaches one. show and
 * hide record the flag and act on the current view if there is one.
 */
package com.amazon.playeruilibrary.view;

import android.view.View;

import com.amazon.playeruilibrary.util.Action;
import com.amazon.playeruilibrary.util.ViewActions;

public class SettableViewHolder {

    private Action<View> mShowAction = ViewActions.SHOW_VIEW;
    private Action<View> mHideAction = ViewActions.HIDE_VIEW;

    private View mView = null;
    private boolean mIsShowing = false;
    private boolean mIsSelected = false;
    private boolean mIsEnabled = true;
    private View.OnClickListener mOnClickListener = null;
    protected OnPostClickListener mOnPostClickListener;

    public void setView(View view) {
        // Clears the click listener from the old view, so only the current view reacts to clicks.
        cleanupHolderState(mView);
        mView = view;
        applyHolderState(mView);
    }

    protected void applyHolderState(View view) {
        if (view == null) {
            return;
        }

        (mIsShowing ? mShowAction : mHideAction).perform(view);
        view.setEnabled(mIsEnabled);
        view.setSelected(mIsSelected);
        view.setOnClickListener(mOnClickListener);
    }

    private void cleanupHolderState(View view) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(null);
    }

    public void show() {
        mIsShowing = true;
        if (mView != null) {
            mShowAction.perform(mView);
        }
    }

    public void hide() {
        mIsShowing = false;
        if (mView != null) {
            mHideAction.perform(mView);
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        if (mView != null) {
            mView.setOnClickListener(listener);
        }
    }

    public void setOnPostClickListener(final OnPostClickListener onPostClickListener) {
        // Only stored here; nothing in this class calls it.
        mOnPostClickListener = onPostClickListener;
    }

    public interface OnPostClickListener {
        void onPostClick(final View view);
    }
}

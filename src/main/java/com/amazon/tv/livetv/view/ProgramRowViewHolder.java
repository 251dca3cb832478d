/*
 * Wraps a ProgramRowView in a RecyclerView holder. Bind and unbind calls are passed on to the
 * view, and the fragment given at bind time is kept for getFragment. The focus and key listeners
 * are set in onAttached and cleared in onDetached, so a detached row ignores focus changes and key
 * presses. A focus change lets the row view update its own look.
 */
package com.amazon.tv.livetv.view;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.bumptech.glide.RequestManager;

public class ProgramRowViewHolder extends RecyclerView.ViewHolder {
    private Fragment mFragment;

    private final View.OnFocusChangeListener mRowFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ((ProgramRowView) v).updateFocusState(hasFocus);
        }
    };

    private final View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the first release of the Menu key reaches onMenuButtonUp, which returns false
            // unless a subclass overrides it. Every other key returns false, so normal dispatch
            // goes on.
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
                return onMenuButtonUp();
            }
            return false;
        }
    };

    public ProgramRowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Casting itemView throws ClassCastException unless the holder was built around a
     * ProgramRowView.
     */
    public void onBind(ProgramAiring programAiring, int visibility, Fragment fragment, RequestManager requestManager) {
        mFragment = fragment;
        ((ProgramRowView) itemView).onBind(programAiring, visibility, requestManager);
    }

    public void onUnbind() {
        ((ProgramRowView) itemView).onUnbind();
    }

    public void onAttached() {
        itemView.setOnFocusChangeListener(mRowFocusChangeListener);
        itemView.setOnKeyListener(mKeyListener);
    }

    public void onDetached() {
        itemView.setOnFocusChangeListener(null);
        itemView.setOnKeyListener(null);
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public boolean onMenuButtonUp() {
        return false;
    }
}

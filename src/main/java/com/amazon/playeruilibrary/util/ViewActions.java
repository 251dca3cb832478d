/*
 * Ready-made view actions for visibility changes and for detaching a view, plus a factory for an
 * action that moves a view to the end of a given parent.
 */
package com.amazon.playeruilibrary.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;

public class ViewActions {

    public static final Action<View> SHOW_VIEW = new Action<View>() {
        @Override
        public void perform(View v) {
            v.setVisibility(View.VISIBLE);
        }
    };

    public static final Action<View> HIDE_VIEW = new Action<View>() {
        @Override
        public void perform(View v) {
            // GONE frees the view's layout space.
            v.setVisibility(View.GONE);
        }
    };

    public static final Action<View> MEASURED_HIDE_VIEW = new Action<View>() {
        @Override
        public void perform(View v) {
            // INVISIBLE keeps the view measured and laid out, so the surrounding layout does not
            // shift.
            v.setVisibility(View.INVISIBLE);
        }
    };

    public static final Action<View> REMOVE_FROM_PARENT = new Action<View>() {
        @Override
        public void perform(View v) {
            // A detached view, or one whose parent is not a ViewGroup, is left unchanged.
            if(v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
    };

    public static final Action<View> createAddToParentAtEndAction(final ViewGroup parent,
            final ViewGroup.LayoutParams params) {

        Preconditions.checkNotNull(parent);
        return new Action<View>() {
            @Override
            public void perform(View v) {
                // Detaching first is required because Android's addView throws
                // IllegalStateException for a view that already has a parent.
                REMOVE_FROM_PARENT.perform(v);
                // Without params, the parent uses its default layout parameters.
                if(params==null) {
                    parent.addView(v);
                } else {
                    parent.addView(v, params);
                }
            }
        };
    }

}

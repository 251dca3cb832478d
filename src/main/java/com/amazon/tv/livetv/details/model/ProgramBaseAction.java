/*
 * Extends Action with a program of type T and a click listener, both fixed at construction. The
 * listener interface receives whatever payload the caller passes when the action is clicked.
 */
package com.amazon.tv.livetv.details.model;

import com.amazon.livetv.contentservice.model.BaseProgram;

/**
 * Holds a program and action associated with that program
 */
public abstract class ProgramBaseAction<T extends BaseProgram> extends Action {

    protected final T mBaseProgram;
    protected final ActionClickListener mActionClickListener;

    public ProgramBaseAction(String primaryText, String SecondaryText, T baseProgram,
                             ActionClickListener actionClickListener) {
        super(primaryText, SecondaryText);
        mBaseProgram = baseProgram;
        mActionClickListener = actionClickListener;
    }


    public T getBaseProgram() {
        return mBaseProgram;
    }

    public ActionClickListener getActionClickListener() {
        return mActionClickListener;
    }


    /**
     * The click handlers in the clickactions package implement this interface raw, so they receive
     * the clicked data as Object and check its type themselves.
     */
    public interface ActionClickListener<T> {
        void onActionClicked(T data);
    }
}

/*
 * Groups an optional primary action with an optional list of secondary actions, and flattens them
 * into one list on request.
 */
package com.amazon.tv.livetv.details.model;

import java.util.ArrayList;
import java.util.List;

public class Actions {

    private final Action mPrimaryAction;
    private final List<Action> mSecondaryActions;

    public Actions(Action primaryAction,List<Action> secondaryActions)
    {
        mPrimaryAction = primaryAction;
        // The list is kept as passed, not copied, so later changes the caller makes to it show up
        // in getAllActions.
        mSecondaryActions = secondaryActions;
    }

    public Action getPrimaryAction()
    {
        return mPrimaryAction;
    }

    public boolean hasPrimaryAction() { return mPrimaryAction!=null;}

    /**
     * Builds a new list on each call: the primary action first when it is non-null, then every
     * secondary action in list order. With both null, the result is an empty list, never null.
     */
    public List<Action> getAllActions() {

        List<Action> allActions = new ArrayList<>();
        if (mPrimaryAction!=null){
            allActions.add(mPrimaryAction);
        }
        if (mSecondaryActions!=null) {
            allActions.addAll(mSecondaryActions);
        }
        return allActions;
    }
}

/*
 * Provides a RecyclerView set up in its constructor as a vertical linear list. It is not focusable
 * itself, has no item animations and uses fixed spacing between rows. Because the layout manager
 * ignores child focus requests, the list does not follow focus and has to be scrolled explicitly,
 * as BaseResolvableConflictFragment.scrollByDirection does.
 */
package com.amazon.tv.conflictmanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.conflictmanagement.utils.ConflictUtils;
import com.amazon.tv.livetv.R;

public class ConflictVerticalGridView extends RecyclerView {

    public ConflictVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConflictVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            /* Reports every child focus request as handled, so the list does not
             * scroll itself to bring a focused child into view */
            @Override
            public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state,
                    View child, View focused) {
                return true;
            }
        };
        // Children are recycled when the list is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
        // Only the list view itself is made unfocusable; its rows can still take focus.
        setFocusable(false);
        // With no animator, items appended by ConflictingItemsViewAdapter.addConflictingItem
        // appear at once.
        setItemAnimator(null);
        addItemDecoration(
                new VerticalSpacingOffsetDecoration(
                        getResources().getDimensionPixelSize(R.dimen.margin_4)));
    }

    public boolean isScrollable() {
        // The cast relies on the LinearLayoutManager set in the constructor still being in place.
        return ConflictUtils.isScrollable((LinearLayoutManager)getLayoutManager(), getAdapter());
    }
}

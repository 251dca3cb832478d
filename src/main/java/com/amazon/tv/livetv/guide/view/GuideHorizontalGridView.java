package com.amazon.tv.livetv.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal RecyclerView that never scrolls itself when a child takes focus. The list itself is
 * not focusable, only its children are.
 */
public class GuideHorizontalGridView extends RecyclerView {

    /**
     * Creates a new Guide that ignores the request child focus request.
     */
    public GuideHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, HORIZONTAL, /*reverseLayout*/false) {
            // Returning true marks the focus request handled, so no scroll happens.
            @Override
            public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
                // By doing nothing we're saying that we handled the event instead of
                // scrolling to some child view.
                return true;
            }
        };
        // Returns child views to the recycled view pool when the list is detached from the window.
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);

        setFocusable(false);

        // We disable default item animation
        setItemAnimator(null);
    }
}

/*
 * Builds the row view in code: a vertical LinearLayout with a header TextView, hidden at first,
 * above a HorizontalGridView that holds the row's items. Both children are created once in the
 * constructor and handed out by the getters, so callers fill the header or set an adapter on the
 * grid. With FOCUS_AFTER_DESCENDANTS, a child that can take focus gets it before the layout
 * itself.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.livetv.R;

public final class ListRowView extends LinearLayout {
    private final TextView mHeaderView;
    private final HorizontalGridView mGridView;

    public ListRowView(Context context) {
        super(context);
        mHeaderView = new TextView(context);
        mHeaderView.setVisibility(GONE);
        // The header is GONE until a caller shows it, so an empty row takes no space for its
        // title.
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView = new HorizontalGridView(context);
        // The fixed id lets code that holds only this layout find the grid with
        // findViewById(R.id.row_content).
        mGridView.setId(R.id.row_content);
        // The grid wraps its content, so its size can change when items are added or removed; a
        // fixed-size hint would skip that re-measure.
        mGridView.setHasFixedSize(false);
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // as wide as the grid of rows, so that its items lie along it from its start
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Focus entering the row goes to the grid or its items first, and the layout keeps focus
        // only if no child can take it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public TextView getHeaderView() {
        return mHeaderView;
    }

    public HorizontalGridView getGridView() {
        return mGridView;
    }
}

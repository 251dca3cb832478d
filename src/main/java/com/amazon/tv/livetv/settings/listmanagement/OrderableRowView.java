/*
 * Base row for the orderable list. Subclasses supply the layout through getViewId(), and the
 * constructor inflates it into this view and sets it up as a focusable horizontal row of fixed
 * height. The logo container is clipped to left-rounded corners. The ranking indicator is shown
 * only while mIsOrdering is set; setOrdering switches it, and losing focus always clears it.
 */
package com.amazon.tv.livetv.settings.listmanagement;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.amazon.playeruilibrary.view.RoundedCornersOutlineProvider;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.adapter.Bindable;

public abstract class OrderableRowView<DataType> extends LinearLayout implements Bindable<DataType> {

    protected static final Typeface SELECTED_TYPEFACE = Typeface.create("amazon-ember-display-medium", Typeface.NORMAL);
    protected static final Typeface UNSELECTED_TYPEFACE = Typeface.create("amazon-ember-display-regular", Typeface.NORMAL);

    protected DataType mData;
    private ImageView mRankingIndicator;
    protected boolean mIsOrdering;

    private final FrameLayout mLogoContainer;

    public OrderableRowView(Context context) {
        super(context);
        // getViewId() is called from the constructor, so a subclass implementation runs before
        // that subclass's own fields are initialised and must not depend on them.
        inflate(getContext(), getViewId(), this);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.orderable_row_height)));
        setGravity(Gravity.START);
        setFocusable(true);
        setOrientation(LinearLayout.HORIZONTAL);

        // fetch main container views
        mRankingIndicator = (ImageView) findViewById(R.id.orderable_indicator);
        // Both lookups require the subclass layout to contain these ids; without the logo
        // container the outline setup below throws.
        mLogoContainer = (FrameLayout) findViewById(R.id.channel_row_logo_layout);

        // round left corners
        mLogoContainer.setOutlineProvider(new RoundedCornersOutlineProvider(R.dimen.jarvis_corner_radius, RoundedCornersOutlineProvider.CornerSide.LEFT));
        mLogoContainer.setClipToOutline(true);
    }

    @Override
    public void bind(DataType data, int position) {
        mData = data;
        // mIsOrdering survives rebinding, so a row still flagged as ordering shows the indicator
        // again when it is bound.
        updateRankIndicator();
    }

    @Override
    public void unbind() {
        mData = null;
        // Only the indicator is hidden; the ordering flag itself is left unchanged.
        mRankingIndicator.setVisibility(View.GONE);
    }

    protected abstract @LayoutRes int getViewId();

    public void enterFocusedState() {
        updateRankIndicator();
    }

    public void enterUnfocusedState() {
        mIsOrdering = false;
        updateRankIndicator();
    }

    public void setOrdering(boolean ordering) {
        mIsOrdering = ordering;
        updateRankIndicator();
    }

    private void updateRankIndicator() {
        if (mIsOrdering) {
            mRankingIndicator.setVisibility(View.VISIBLE);
        } else {
            mRankingIndicator.setVisibility(View.GONE);
        }
    }
}

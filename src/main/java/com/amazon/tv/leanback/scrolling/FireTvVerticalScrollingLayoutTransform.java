/*
 * Lays out a vertical browse grid of rows so that rows shrink, slide or fade based on selection
 * and a collapse level. The transform's GridState holds the grid's distance to selection, the
 * collapse level and a running row catch-up. Expand and collapse events animate the collapse level
 * and notify the change listener. For each row view, transformItemView lets the base class mark
 * selection and then hands the row to AlphaAndTranslationUpdater. The updater reads the row's
 * inner grid transform, computes header, row and bottom offsets, and pushes the inner state back
 * down. Rows are shifted up by the catch-up that earlier rows accumulated, so the order of the
 * per-row calls matters.
 */
package com.amazon.tv.leanback.scrolling;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.R$attr;
import com.amazon.tv.leanback.R$dimen;
import com.amazon.tv.leanback.R$styleable;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter$ViewHolder;
import com.amazon.tv.leanback.widget.VerticalGridView;

import org.apache.commons.lang3.StringUtils;

public class FireTvVerticalScrollingLayoutTransform extends CollapsibleTransform {
    /**
     * Passed to every update call; when true, rows beyond the selection fade out through hideRow
     * instead of being shrunk in place.
     */
    private boolean mUseAlphaAnimation = true;

    /**
     * Optional hooks that an inner row transform can implement to replace the built-in spacing
     * formulas; each call gets, as its fallback, the value the default path would use, plus the
     * inputs the updater has at hand.
     */
    public interface ICustomMargins {
        /**
         * Receives the header top-margin catch-up as the fallback and the current collapse level;
         * returns how much header top margin a collapsed row gives back.
         */
        float getHeaderTopMarginToRemove(float fallback, float collapseLevel);

        /**
         * Called with the expanded header bottom margin, the border width, a constant 10 and the
         * selection-appeared distance as the last argument.
         */
        float getDistanceBetweenHeaderAndRowToRemove(float fallback, float borderWidth, float marginMargin, float collapsedLevel);

        /**
         * Called with the border width plus 5 as the fallback and the selection-appeared distance;
         * the result replaces the default bottom catch-up.
         */
        float getBottomMargin(float fallback, float distance);

        /**
         * Used only when a row is hidden; its result replaces the grid's cumulative catch-up
         * outright instead of being added to it.
         */
        float getBottomPaddingToRemove(float fallback, float rowItemBorderWidth, float maxMaxScale, float collapsedLevel);
    }

    /**
     * On each animation frame, writes the animated collapse level into the shared state and
     * notifies the listener so the rows are transformed again with it.
     */
    private final ValueAnimator.AnimatorUpdateListener mVerticalGridViewExpandAnimator = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            mLayoutState.setCollapsedLevel((Float) valueAnimator.getAnimatedValue());
            notifyListener();
        }
    };

    /**
     * Animates the collapse level; handleEvent supplies the current level as the start and 0
     * (expand) or 1 (collapse) as the end.
     */
    private final LayoutValueAnimator mExpandAnimator
            = new LayoutValueAnimator(1, 0, 500, mVerticalGridViewExpandAnimator) {
        @Override
        protected boolean shouldAnimate() {
            return FireTvVerticalScrollingLayoutTransform.this.mLayoutState != null
                    && FireTvVerticalScrollingLayoutTransform.this.mLayoutState.isCollapsible();
        }
    };

    /**
     * Built once in the constructor from theme dimensions; it keeps per-row scratch values and is
     * bound to this grid's RecyclerView.
     */
    private final AlphaAndTranslationUpdater mAlphaAndTranslationUpdater;

    public FireTvVerticalScrollingLayoutTransform(VerticalGridView verticalGridView, boolean initialCollapsibleMode, GridState layoutState) {
        super(initialCollapsibleMode, layoutState);
        int[] attrsArray = {
                R$attr.rowHeaderMarginTop,
                R$attr.rowHeaderMarginBottom
        };
        // The header margins come from the theme attributes in the order top, then bottom; a
        // missing attribute yields 0.
        TypedArray ta = verticalGridView.getContext().obtainStyledAttributes(attrsArray);
        float expandedRowHeaderTopMargin = ta.getDimensionPixelSize(0, 0);
        int expandedRowHeaderBottomMargin = ta.getDimensionPixelSize(1, 0);
        ta.recycle();
        // The row margin comes from the grid's rowMargin style attribute and falls back to the
        // library's default row-margin dimension.
        TypedArray defaultVerticalGridViewAttributes = verticalGridView.getContext().obtainStyledAttributes(R$styleable.lbVerticalGridView);
        float obtainDefaultRowMargin = verticalGridView.getContext().getResources().getDimension(R$dimen.lb_vertical_grid_view_row_margin);
        int defaultRowMargin = (int) defaultVerticalGridViewAttributes.getDimension(R$styleable.lbVerticalGridView_rowMargin, obtainDefaultRowMargin);
        defaultVerticalGridViewAttributes.recycle();
        // The header catch-up is the header top margin minus the normal row margin; for example, a
        // top margin of 48 and a row margin of 16 leave 32 px to recover when the header
        // collapses.
        mAlphaAndTranslationUpdater =
                new AlphaAndTranslationUpdater(verticalGridView, expandedRowHeaderTopMargin - defaultRowMargin, expandedRowHeaderBottomMargin);
    }

    /**
     * Starts with a distance to selection of 1, so the base class marks no item selected, and a
     * collapse level of 1 when collapsed, 0 otherwise.
     */
    public FireTvVerticalScrollingLayoutTransform(VerticalGridView verticalGridView, boolean transitionsPossible, boolean collapsed) {
        this(verticalGridView, transitionsPossible, new GridState(1f, collapsed ? 1 : 0));
    }

    @Override
    public void transformItemView(View view, float distanceToFirst, float distanceToLeft, int rowPosition) {
        super.transformItemView(view, distanceToFirst, distanceToLeft, rowPosition);
        mAlphaAndTranslationUpdater.update(view, distanceToLeft, mLayoutState, mUseAlphaAnimation);
    }

    @Override
    public void handleEvent(String event) {
        super.handleEvent(event);
        if (mLayoutState != null && mLayoutState.isCollapsible()) {
            if ("VerticalGridViewExpand".equals(event)) {
                mExpandAnimator.animate(mLayoutState.getCollapsedLevel(), 0);
            } else {
                if ("VerticalGridViewCollapse".equals(event)) {
                    mExpandAnimator.animate(mLayoutState.getCollapsedLevel(), 1);
                }
            }
        }
    }

    /**
     * Computes per-row offsets, the header fade and the catch-up. The non-final fields are
     * recomputed at the start of each update call and are read by the helper methods during that
     * call.
     */
    static class AlphaAndTranslationUpdater {
        /**
         * Header top margin minus row margin: the space freed above a row at full collapse.
         */
        private final float mHeaderTopMarginToDesiredRowSpacingCatchup;
        private final float mExpandedRowHeaderBottomMargin;
        private final float mRowItemBorderWidth;
        private final float mRowItemDefaultHeight;
        private final RecyclerView mRecyclerView;
        private float mScaledUpItemExtraHeightHalf;
        private float mMaxTranslationToTitle;
        private float mSelectScaleUpFactor;
        private float mRowItemHeight;

        AlphaAndTranslationUpdater(RecyclerView recyclerView, float headerTopMarginToDesiredRowSpacingCatchup, int expandedRowHeaderBottomMargin) {
            this.mRecyclerView = recyclerView;
            this.mHeaderTopMarginToDesiredRowSpacingCatchup = headerTopMarginToDesiredRowSpacingCatchup;
            this.mExpandedRowHeaderBottomMargin = expandedRowHeaderBottomMargin;
            this.mRowItemDefaultHeight = recyclerView.getResources().getDimension(R$dimen.lb_browse_row_item_default_height);
            this.mRowItemBorderWidth = (float) recyclerView.getResources().getDimensionPixelSize(R$dimen.lb_browse_row_item_border_width);
        }

        /**
         * The row view must be a child of mRecyclerView whose presenter is a ListRowPresenter.
         * Rows at a distance of at most 0.01 (negative ones included), or with no inner transform,
         * are shrunk and shifted by the running catch-up. Farther rows are hidden when alpha
         * animation is on; otherwise they are only shrunk, without the running catch-up.
         */
        public void update(View view, float distanceToLeftItem, GridState associatedLayoutState, boolean useAlphaAnimation) {
            LayoutTransform transform;
            ListRowPresenter.ViewHolder viewHolder = getRowViewHolder(view);
            // The row's own horizontal grid transform; although named a parent state here, it is
            // the one that receives this grid's state through dispatchSelectionState.
            LayoutTransform parentLayoutState = viewHolder.getGridView().getLayoutTransform();
            if (parentLayoutState == null) {
                this.mSelectScaleUpFactor = 0.0f;
            } else {
                // The extra scale of a selected item; for example, a vertical scale factor of 1.2
                // gives 0.2. Without an inner transform, items are treated as unscaled.
                this.mSelectScaleUpFactor = parentLayoutState.getVerticalScaleFactor() - 1.0f;
            }
            this.mRowItemHeight = (float) viewHolder.getGridView().getItemHeight();
            // Half the height gained by scaling; for example, 200 px items at 0.2 give 20 px.
            this.mScaledUpItemExtraHeightHalf = (this.mRowItemHeight * this.mSelectScaleUpFactor) / 2.0f;
            // Clamped to the range 0 to 1, so rows far from the selection behave like rows exactly
            // one step away.
            float collapseRelatedRemovedDistance = Math.min(Math.abs(distanceToLeftItem), 1.0f);
            // True while the whole grid sits at its selected position, within the same tolerance
            // the base class uses.
            boolean collapsing = sameVicinity(associatedLayoutState.getDistanceToSelected(), 0.0f);
            // Takes whichever is farther, the grid from its selection or the row from the selected
            // row; for example, a grid at 0 and a row at 0.3 give removed 0.3 and appeared 0.7.
            float selectionRelatedRemovedDistance = Math.max(associatedLayoutState.getDistanceToSelected(), collapseRelatedRemovedDistance);
            float selectionRelatedAppearedDistance = 1.0f - selectionRelatedRemovedDistance;
            // Uses the header's bottom margin, or the themed default when the row has no header,
            // minus 10.
            this.mMaxTranslationToTitle = (viewHolder.getHeaderViewHolder() == null ? this.mExpandedRowHeaderBottomMargin
                    : (float) ((ViewGroup.MarginLayoutParams) viewHolder.getHeaderViewHolder().view.getLayoutParams()).bottomMargin) - 10.0f;
            // The row's items slide right by the border width as the row becomes selected:
            // appeared 1 gives the full width and 0 gives none.
            viewHolder.getGridView().setTranslationX(this.mRowItemBorderWidth * selectionRelatedAppearedDistance);
            if (!useAlphaAnimation) {
                view.setAlpha(1.0f);
            }
            if (!(distanceToLeftItem > 0.01f) || parentLayoutState == null) {
                if (useAlphaAnimation) {
                    // Layer type 0 is none; clearing the hardware layer that hideRow set also
                    // re-arms hideRow's one-time collapsing setup.
                    if (view.getLayerType() != 0) {
                        view.setLayerType(0, null);
                    }
                    view.setAlpha(1.0f);
                }
                float shrinkDistance = shrinkRow(viewHolder, associatedLayoutState, parentLayoutState, collapseRelatedRemovedDistance, selectionRelatedAppearedDistance, selectionRelatedRemovedDistance);
                // The row is pulled up by the space earlier rows gave up, then adds its own shrink
                // to the total for the rows after it. For example, a catch-up of 30 and a shrink
                // of 12 place this row at -30 and leave 42. CollapsibleTransform.init resets the
                // total to 0.
                float catchupToBeadded = associatedLayoutState.getCumulativeRowCatchup();
                view.setTranslationY(-catchupToBeadded);
                associatedLayoutState.setCumulativeRowCatchup(catchupToBeadded + shrinkDistance);
            } else if (useAlphaAnimation) {
                transform = parentLayoutState;
                hideRow(view, associatedLayoutState, viewHolder, transform, collapseRelatedRemovedDistance, selectionRelatedAppearedDistance, collapsing);
            } else {
                transform = parentLayoutState;
                // The shrink total becomes this row's translation unchanged, and the running
                // catch-up is not touched.
                view.setTranslationY(shrinkRow(viewHolder, associatedLayoutState, transform, collapseRelatedRemovedDistance, selectionRelatedAppearedDistance, selectionRelatedRemovedDistance));
            }
        }

        /**
         * The casts assume the adapter is an ItemBridgeAdapter backed by a ListRowPresenter; any
         * other view holder type throws ClassCastException.
         */
        private ListRowPresenter.ViewHolder getRowViewHolder(View rowView) {
            ItemBridgeAdapter.ViewHolder itemBridgeViewHolder = (ItemBridgeAdapter.ViewHolder) this.mRecyclerView.getChildViewHolder(rowView);
            return (ListRowPresenter.ViewHolder) ((ListRowPresenter) itemBridgeViewHolder.getPresenter()).getRowViewHolder(itemBridgeViewHolder.getViewHolder());
        }

        /**
         * Fades a row out and slides it down by up to 80% of its height. When the grid sits at its
         * selection, a one-time setup resets the inner distance to 0, lifts the row content by the
         * full title translation and puts the row on a hardware layer. Layer type 2 then marks
         * that setup as done. The catch-up is replaced here rather than accumulated.
         */
        private void hideRow(View rowView, GridState associatedLayoutState, ListRowPresenter.ViewHolder rowViewHolder, LayoutTransform
                parentLayoutState, float collapseRelatedRemovedDistance, float selectionRelatedAppearedDistance, boolean collapsing) {
            if (collapsing) {
                if (!(rowView.getLayerType() == 2)) {
                    if (parentLayoutState != null) {
                        // The same instance is written and passed back so that setLayoutState
                        // fires the change listener.
                        LayoutState currentLayoutState = parentLayoutState.getLayoutState();
                        currentLayoutState.setDistanceToSelected(0.0f);
                        parentLayoutState.setLayoutState(currentLayoutState);
                    }
                    rowViewHolder.view.setTranslationY(-calculateTranslationToTitle(parentLayoutState, 1.0f));
                    rowView.setLayerType(2, null);
                }
            }

            rowView.setAlpha(0.0f);
            // For example, a 100 px row at a removed distance of 0.5 drops 40 px.
            rowView.setTranslationY((rowView.getHeight() * 0.8f) * collapseRelatedRemovedDistance);
            if (parentLayoutState instanceof ICustomMargins) {
                associatedLayoutState.setCumulativeRowCatchup(((ICustomMargins)parentLayoutState)
                        .getBottomPaddingToRemove(mExpandedRowHeaderBottomMargin, mRowItemBorderWidth, 10, selectionRelatedAppearedDistance));
            } else {
                // Without custom margins, the catch-up grows to 15 as the row appears; for
                // example, appeared 0.4 gives 6.
                associatedLayoutState.setCumulativeRowCatchup(selectionRelatedAppearedDistance * 15.0f);
            }
        }

        /**
         * Returns the total vertical space this row gives up: its upward translation plus the
         * space below it. The upward part combines the title translation, the header catch-up and
         * a border term that vanishes at full collapse.
         */
        private float shrinkRow(ListRowPresenter.ViewHolder rowViewHolder, GridState associatedLayoutState, LayoutTransform
                parentLayoutState, float collapseRelatedRemovedDistance, float selectionRelatedAppearedDistance, float selectionRelatedRemovedDistance) {
            float translationToTitle = calculateTranslationToTitle(parentLayoutState, selectionRelatedAppearedDistance);

            // Pushes the row's clamped distance and this grid's state into the inner transform;
            // each setter notifies its listener.
            dispatchSelectionState(parentLayoutState, associatedLayoutState, collapseRelatedRemovedDistance);

            float bottomCatchup = calculateRowCatchupBellow(rowViewHolder, associatedLayoutState, parentLayoutState,
                    selectionRelatedAppearedDistance, selectionRelatedRemovedDistance);

            float headerTranslationCatchup = getRowTranslationForHeader(associatedLayoutState, rowViewHolder);
            // For example, removed 1, border 4, collapse 0.5, a title translation of 16 and a
            // header catch-up of 25 give 2 + 41 = 43, which is applied as -43.
            translationToTitle = (selectionRelatedRemovedDistance * this.mRowItemBorderWidth) * (1.0f - associatedLayoutState.getCollapsedLevel()) + (translationToTitle + headerTranslationCatchup);
            rowViewHolder.view.setTranslationY(-translationToTitle);
            return translationToTitle + bottomCatchup;
        }

        /**
         * The default formula weights the scaled item's extra height plus 5 by the removed
         * distance, and the border plus 15 by the appeared distance. For example, an extra half of
         * 20 and a border of 4 give 45 at removed 1 and 19 at appeared 1. The header top-margin
         * catch-up is added in both cases.
         */
        private float calculateRowCatchupBellow(ListRowPresenter.ViewHolder rowViewHolder, GridState associatedLayoutState, LayoutTransform
                parentLayoutState, float selectionRelatedAppearedDistance, float selectionRelatedRemovedDistance) {
            float bottomCatchup;
            if (parentLayoutState instanceof ICustomMargins) {
                bottomCatchup = ((ICustomMargins)parentLayoutState).getBottomMargin(this.mRowItemBorderWidth
                        + 15 - 10, selectionRelatedAppearedDistance);
            } else {
                bottomCatchup = (((this.mScaledUpItemExtraHeightHalf * 2.0f) + 15.0f) - 10.0f) * selectionRelatedRemovedDistance;
                bottomCatchup += (this.mRowItemBorderWidth + 15.0f) * selectionRelatedAppearedDistance;
            }
            return bottomCatchup + getCatchupForHeader(rowViewHolder, associatedLayoutState, parentLayoutState);
        }

        /**
         * Returns the space a collapsing header frees and, as a side effect, fades the header by
         * the square of the remaining expansion and lifts it by up to 20 px. Nothing is applied
         * unless the state is collapsible and the row has a header view.
         */
        private float getRowTranslationForHeader(GridState associatedLayoutState, ListRowPresenter.ViewHolder rowViewHolder) {
            float headerTranslationCatchup = 0.0f;
            if (associatedLayoutState.isCollapsible()) {
                float collapseLevel = associatedLayoutState.getCollapsedLevel();
                View titleView = rowViewHolder.getHeaderViewHolder() == null ? null : rowViewHolder.getHeaderViewHolder().view;
                if (titleView != null) {
                    // For example, a 40 px title at collapse 0.5 gives 25; a multi-row grid with
                    // non-empty header text then subtracts 16 × (1 - 0.5) = 8, leaving 17.
                    headerTranslationCatchup = headerTranslationCatchup + (10 + titleView.getHeight()) * collapseLevel;
                    if (rowViewHolder.getGridView().getLayoutManager() instanceof MultiRowGridLayoutManager) {
                        // Assumes the header holder is a RowHeaderIconPresenter view holder whose
                        // header text is a String.
                        if (StringUtils.isNotEmpty((String) (
                                (RowHeaderIconPresenter$ViewHolder) rowViewHolder.getHeaderViewHolder())
                                .getHeaderText()
                                .getText())) {
                            headerTranslationCatchup += (1 - collapseLevel) * -16.0f;
                        }
                    }
                    float translationY = -20.0f;
                    // Alpha falls off quadratically; for example, collapse 0.5 gives 0.25.
                    rowViewHolder.getHeaderViewHolder().view.setAlpha(((1.0f - collapseLevel) * (1.0f - collapseLevel)));
                    rowViewHolder.getHeaderViewHolder().view.setTranslationY(translationY * collapseLevel);
                }
            }
            return headerTranslationCatchup;
        }

        /**
         * The header top-margin space recovered by collapsing, only for collapsible states with a
         * header; for example, collapse 1 with a catch-up of 32 returns 32.
         */
        private float getCatchupForHeader(ListRowPresenter.ViewHolder rowViewHolder, GridState associatedLayoutState, LayoutTransform
                parentLayoutState) {
            float titleTopMarginCatchup = 0.0f;
            if (associatedLayoutState.isCollapsible()) {
                float collapseLevel = associatedLayoutState.getCollapsedLevel();
                View titleView = rowViewHolder.getHeaderViewHolder() == null ? null : rowViewHolder.getHeaderViewHolder().view;
                if (titleView != null) {
                    titleTopMarginCatchup = parentLayoutState instanceof ICustomMargins ?
                            ((ICustomMargins)parentLayoutState).getHeaderTopMarginToRemove(mHeaderTopMarginToDesiredRowSpacingCatchup, collapseLevel) :
                            collapseLevel * mHeaderTopMarginToDesiredRowSpacingCatchup;
                }
            }
            return titleTopMarginCatchup;
        }

        private void dispatchSelectionState(LayoutTransform parentLayoutState, GridState associatedLayoutState, float
                collapseRelatedRemovedDistance) {
            // Does nothing for rows without an inner transform.
            if (parentLayoutState != null) {
                LayoutState currentLayoutState = parentLayoutState.getLayoutState();
                currentLayoutState.setDistanceToSelected(collapseRelatedRemovedDistance);
                parentLayoutState.setLayoutState(currentLayoutState);
                parentLayoutState.setParentLayoutState(associatedLayoutState);
            }
        }

        /**
         * By default, takes the maximum title translation, subtracts half the scaled extra height
         * weighted by appearance, then subtracts the border width; for example, 40 - (200 × 0.2 ×
         * 1 / 2 + 4) = 16.
         */
        private float calculateTranslationToTitle(LayoutTransform parentLayoutState, float selectionRelatedAppearedDistance) {
            return (parentLayoutState instanceof ICustomMargins) ?
                    ((ICustomMargins)parentLayoutState).getDistanceBetweenHeaderAndRowToRemove(mExpandedRowHeaderBottomMargin,
                            mRowItemBorderWidth, 10, selectionRelatedAppearedDistance) :
                    this.mMaxTranslationToTitle - (((this.mRowItemHeight * this.mSelectScaleUpFactor) * selectionRelatedAppearedDistance) / 2.0f + this.mRowItemBorderWidth);
        }

        /**
         * Uses the same tolerance as LayoutTransform.sameVicinity; being a static nested class,
         * this class has no transform instance to call that method on.
         */
        private boolean sameVicinity(float currentFloatDistance, float destinationFloatDistance) {
            return Math.abs(currentFloatDistance - destinationFloatDistance) < 0.007843138f;
        }
    }
}

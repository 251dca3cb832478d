/*
 * Shows a vertical list of rows, each drawn by a RowPresenter through an ItemBridgeAdapter, and
 * tracks which row is selected. The adapter listener built in the constructor hooks into each row
 * view holder's lifecycle. On create, it shares one recycled view pool and presenter mapper among
 * list rows and attaches a RowViewHolderExtra that animates the row's select level. On attach,
 * detach and unbind, it pushes listeners, expanded state and deselection to the row. onRowSelected
 * and onRowUpdated pass selection changes on to the presenters. Settings such as partial
 * visibility, scrolling and focus are kept in fields, applied when the view is created, and
 * applied at once if the grid already exists.
 */
package com.amazon.tv.leanback.app;

import android.animation.TimeAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.livetv.R;
import com.amazon.tv.leanback.scrolling.IPartialItemVisibility;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.ScaleFrameLayout;
import com.amazon.tv.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.List;

public class RowsFragment extends BaseRowFragment implements IPartialItemVisibility {
    /**
     * Select animation duration, read from resources in onCreate and copied into each
     * RowViewHolderExtra when its animation starts.
     */
    int mSelectAnimatorDuration;
    private ItemBridgeAdapter.AdapterListener mExternalAdapterListener;
    /**
     * Captured at the start of each select animation; changing it later does not affect an
     * animation already running.
     */
    Interpolator mSelectAnimatorInterpolator = new DecelerateInterpolator(2.0F);
    private boolean mViewsCreated;
    /**
     * Together with mSelectedViewHolder, this tells onRowSelected whether a callback is a real
     * change or a repeat.
     */
    private int mSubPosition;
    /**
     * The row currently drawn as selected; cleared on detach, when chooseSelected is false, and
     * when the adapter is replaced.
     */
    private ItemBridgeAdapter.ViewHolder mSelectedViewHolder;
    /**
     * Shared among list rows and reset to null in onViewCreated, so the first row created for a
     * new view seeds it again.
     */
    private ArrayList<Presenter> mPresenterMapper;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private boolean mRowScaleEnabled;
    private float mRowScaleFactor;
    /**
     * Entrance transition state passed to each row presenter as the row attaches.
     */
    private boolean mAfterEntranceTransition = true;
    private ScaleFrameLayout mScaleFrameLayout;
    /**
     * Top alignment offset in pixels, kept so updateWindowAlignOffset can recompute the scaled
     * value.
     */
    private int mAlignedTop;
    /**
     * These flags are stored before the grid exists and are read in onCreateView.
     */
    private boolean mCollapsible = false;
    private boolean mCollapsed = true;
    private boolean mShowPartiallyVisibleItems = true;
    private boolean mCanScrollVertically = true;
    private boolean mShouldRequestFocus = false;
    /**
     * Only read in onCreateView, where each listener is added to the newly created grid.
     */
    private List<OnVisibleItemsChangedListener> mOnVisibleItemsChangedListenerList = new ArrayList<>();
    /**
     * Passed to each row as it attaches; while true, needsScale is false.
     */
    private boolean mExpand = true;
    /**
     * Built once in the constructor and installed on each bridge adapter by updateAdapter.
     */
    private final ItemBridgeAdapter.AdapterListener mBridgeAdapterListener;

    public boolean showPartiallyVisibleItems() {
        return this.mShowPartiallyVisibleItems;
    }

    protected VerticalGridView findGridViewFromRoot(View v) {
        return (VerticalGridView) v.findViewById(R.id.container_list);
    }

    /**
     * With no grid yet, the value is only stored, and onCreateView applies it later.
     */
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        this.mShowPartiallyVisibleItems = showPartiallyVisibleItems;
        VerticalGridView gridView = getVerticalGridView();
        if (gridView != null) {
            gridView.setShowPartiallyVisibleItems(showPartiallyVisibleItems);
        }
    }

    /**
     * Rows attached later pick up the listener in onAttachedToWindow, so only the rows currently
     * attached need updating here.
     */
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        this.mOnItemViewSelectedListener = listener;
        VerticalGridView gridView = getVerticalGridView();
        if (gridView != null) {
            int count = gridView.getChildCount();
            for (int i = 0; i < count; ++i) {
                ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder) gridView.getChildViewHolder(gridView.getChildAt(i));
                ((RowPresenter) ibh.getPresenter())
                        .getRowViewHolder(ibh.getViewHolder())
                        .setOnItemViewSelectedListener(this.mOnItemViewSelectedListener);
            }
        }
    }

    /**
     * Only stores the flag; it takes effect through needsScale the next time the alignment offset
     * is computed.
     */
    public void enableRowScaling(boolean enable) {
        this.mRowScaleEnabled = enable;
    }

    /**
     * Nothing happens when both the view holder and the sub-position match the last call.
     * Otherwise the old row is animated out before the new one is animated in. When chooseSelected
     * is false, the previous row ends up deselected and the field is cleared, so no row stays
     * selected.
     */
    void onRowSelected(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int selectedPosition, int selectedSubPosition, boolean chooseSelected) {
        if (this.mSelectedViewHolder != viewHolder || this.mSubPosition != selectedSubPosition) {
            this.mSubPosition = selectedSubPosition;
            if (this.mSelectedViewHolder != null) {
                setRowViewSelected(this.mSelectedViewHolder, false, false);
            }
            if (chooseSelected) {
                this.mSelectedViewHolder = (ItemBridgeAdapter.ViewHolder) viewHolder;
                if (this.mSelectedViewHolder != null) {
                    setRowViewSelected(this.mSelectedViewHolder, true, false);
                }
            } else if (this.mSelectedViewHolder != null) {
                setRowViewSelected(this.mSelectedViewHolder, false, false);
                this.mSelectedViewHolder = null;
            }
        }

    }

    /**
     * Marks the row dirty so its presenter refreshes it; a null holder is ignored.
     */
    void onRowUpdated(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int selectedPosition, int selectedSubPosition) {
        ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) viewHolder;
        if (ibvh != null) {
            setSelectedRowViewUpdated(ibvh);
        }
    }

    int getLayoutResourceId() {
        return R.layout.lb_rows_fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSelectAnimatorDuration = this.getResources().getInteger(R.integer.lb_browse_rows_anim_duration);
        // With both multipliers set to 1, getFraction returns the plain fraction, so a resource of
        // 80% gives 0.8.
        this.mRowScaleFactor = this.getResources().getFraction(R.fraction.lb_browse_rows_scale, 1, 1);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.mScaleFrameLayout = (ScaleFrameLayout) v.findViewById(R.id.scale_frame);
        VerticalGridView listVerticalGridView = this.getVerticalGridView();
        listVerticalGridView.setCanScrollVertically(this.mCanScrollVertically);
        // Applies the collapsible and collapsed flags stored before the view existed.
        listVerticalGridView.styleAs2DList(this.mCollapsible, mCollapsed);
        listVerticalGridView.setShowPartiallyVisibleItems(this.mShowPartiallyVisibleItems);
        for (OnVisibleItemsChangedListener listener : this.mOnVisibleItemsChangedListenerList) {
            listVerticalGridView.addOnVisibleItemsChangedListener(listener);
        }
        // Focus is requested only when mShouldRequestFocus is set.
        if (mShouldRequestFocus) {
            listVerticalGridView.requestFocus();
        }
        return v;
    }

    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.getVerticalGridView().setItemAlignmentViewId(R.id.row_content);
        this.getVerticalGridView().setSaveChildrenPolicy(2);
        // Clearing the shared pool and mapper makes rows in this new view seed fresh ones instead
        // of reusing those from an earlier view.
        this.mRecycledViewPool = null;
        this.mPresenterMapper = null;
    }

    public void onDestroyView() {
        this.mViewsCreated = false;
        super.onDestroyView();
    }

    /**
     * Sends a named enter or leave event to the grid's layout transform; with no grid or no
     * transform, nothing happens.
     */
    public void setEnteredState(boolean entered) {

        if (getVerticalGridView() != null) {
            if (getVerticalGridView().getLayoutTransform() != null) {
                getVerticalGridView().getLayoutTransform().handleEvent(entered ? "VerticalGridViewEnter" : "VerticalGridViewLeave");
            }
        }
    }

    /**
     * Finds the selected row and resets its inner grid to the presenter's reset position, which is
     * 0 unless the presenter is a ChangeableResetPositionListPresenter. Returns true only when a
     * move was started. For example, with inner selection 40, position 5 and reset 0, it jumps to
     * 5 and then scrolls smoothly from 5 to 0. With selection 3, it scrolls smoothly from 3 to 0.
     * The selected row must use a ListRowPresenter.
     */
    public boolean resetCurrentRow(int position) {
        VerticalGridView gridView = this.getVerticalGridView();
        if (gridView != null) {
            ItemBridgeAdapter.ViewHolder currentRow = (ItemBridgeAdapter.ViewHolder) gridView.findViewHolderForAdapterPosition(gridView.getSelectedPosition());
            if (currentRow != null) {
                ListRowPresenter rowPresenter = (ListRowPresenter) currentRow.getPresenter();
                ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) rowPresenter.getRowViewHolder(currentRow.getViewHolder());
                int resetPosition = 0;
                if (rowPresenter instanceof ListRowPresenter.ChangeableResetPositionListPresenter)
                    resetPosition = ((ListRowPresenter.ChangeableResetPositionListPresenter) rowPresenter).getDefaultResetPosition(viewHolder);
                if (viewHolder.getGridView().getSelectedPosition() != resetPosition) {
                    // Far away from the reset position: jump close first, then scroll smoothly the rest of the way
                    if (viewHolder.getGridView().getSelectedPosition() > position) {
                        viewHolder.getGridView().setSelectedPosition(position);
                        // A final copy is needed because the anonymous Runnable cannot capture
                        // resetPosition, which is assigned twice.
                        final int finalResetPosition = resetPosition;
                        // Posting lets the jump to position be laid out before the smooth scroll
                        // starts from there.
                        viewHolder.getGridView().post(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.getGridView().setSelectedPositionSmooth(finalResetPosition);
                            }
                        });
                    } else {
                        viewHolder.getGridView().setSelectedPositionSmooth(resetPosition);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same jump-then-scroll approach on the outer grid, aiming at row 0. Returns false
     * only when the selection is already 0 or below; it returns true otherwise, including when
     * there is no grid.
     */
    public boolean resetRowPosition(final int position) {
        final VerticalGridView gridView = this.getVerticalGridView();
        if (gridView != null) {
            if (gridView.getSelectedPosition() <= 0)
                return false;
            if (gridView.getSelectedPosition() > position) {
                gridView.setSelectedPosition(position);
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        gridView.setSelectedPositionSmooth(0);
                    }
                });
            } else {
                gridView.setSelectedPositionSmooth(0);
            }
        }
        return true;
    }

    private static void setRowViewExpanded(ItemBridgeAdapter.ViewHolder vh, boolean expanded) {
        RowPresenter p = (RowPresenter) vh.getPresenter();
        p.setRowViewExpanded(vh.getViewHolder(), expanded);
    }

    /**
     * Relies on the RowViewHolderExtra attached in onCreate. The animated select level changes
     * only when the presenter's select effect is enabled, but the presenter's selected state is
     * always set.
     */
    private static void setRowViewSelected(ItemBridgeAdapter.ViewHolder vh, boolean selected, boolean immediate) {
        RowViewHolderExtra extra = (RowViewHolderExtra) vh.getExtraObject();
        if (((RowPresenter) vh.getPresenter()).getSelectEffectEnabled()) {
            extra.animateSelect(selected, immediate);
        }
        ((RowPresenter) vh.getPresenter()).setRowViewSelected(vh.getViewHolder(), selected);
    }

    private static void setSelectedRowViewUpdated(ItemBridgeAdapter.ViewHolder vh) {
        ((RowPresenter) vh.getPresenter()).setRowViewDirty(vh.getViewHolder());
    }

    // Shares one recycled view pool and presenter mapper across all list rows
    private void setupSharedViewPool(ItemBridgeAdapter.ViewHolder bridgeVh) {
        // Rows that are not ListRowPresenter rows are left out of the sharing.
        RowPresenter p = (RowPresenter) bridgeVh.getPresenter();
        RowPresenter.ViewHolder rowViewHolder = p.getRowViewHolder(bridgeVh.getViewHolder());
        if (rowViewHolder instanceof ListRowPresenter.ViewHolder) {
            ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) rowViewHolder;
            RecyclerView rowGridView = vh.getGridView();
            // The first list row seeds the pool from its own grid, and later rows adopt it so item
            // views can be recycled between rows.
            if (this.mRecycledViewPool == null) {
                this.mRecycledViewPool = rowGridView.getRecycledViewPool();
            } else {
                rowGridView.setRecycledViewPool(this.mRecycledViewPool);
            }

            ItemBridgeAdapter bridge = vh.getBridgeAdapter();
            // Sharing the presenter mapper in the same way keeps item view types consistent across
            // rows that share the pool.
            if (this.mPresenterMapper == null) {
                this.mPresenterMapper = bridge.getPresenterMapper();
            } else {
                bridge.setPresenterMapper(this.mPresenterMapper);
            }
        }

    }

    void updateAdapter() {
        // After the base class swaps adapters, the old selection reference is dropped and this
        // fragment's listener is installed on the new bridge adapter.
        super.updateAdapter();
        this.mSelectedViewHolder = null;
        this.mViewsCreated = false;
        ItemBridgeAdapter bridge = this.getBridgeAdapter();
        if (bridge != null) {
            bridge.setAdapterListener(this.mBridgeAdapterListener);
        }

    }

    /**
     * Rows are scaled only when scaling is enabled and rows are not expanded.
     */
    private boolean needsScale() {
        return this.mRowScaleEnabled && !this.mExpand;
    }

    private void updateWindowAlignOffset() {
        int dimm = this.mAlignedTop;
        if (this.needsScale()) {
            // Compensate the offset for the scaled rows
            dimm = (int) ((float) dimm / this.mRowScaleFactor + 0.5f);
        }
        this.getVerticalGridView().setWindowAlignmentOffset(dimm);
    }

    /**
     * Takes effect at once when the grid exists; otherwise the value is only stored.
     */
    void setWindowAlignmentFromTop(int alignedTop) {
        this.mAlignedTop = alignedTop;
        VerticalGridView gridView = this.getVerticalGridView();
        if (gridView != null) {
            this.updateWindowAlignOffset();
            gridView.setWindowAlignmentOffsetPercent(-1.0F);
            gridView.setWindowAlignment(0);
        }

    }

    public void setAlignment(int verticalAlignment) {
        this.setWindowAlignmentFromTop(verticalAlignment);
    }

    public RowsFragment() {
        this.mBridgeAdapterListener = new ItemBridgeAdapter.AdapterListener() {

            // Only forwards presenter registration to the external listener, if one is set.
            public void onAddPresenter(Presenter p, int type) {
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onAddPresenter(p, type);
                }
            }

            // Sets up the shared pool before attaching the extra, then puts the row into the
            // deselected level at once, without animation.
            public void onCreate(ItemBridgeAdapter.ViewHolder vh) {
                ViewGroup v = RowsFragment.this.getVerticalGridView();
                if (v != null) {
                    v.setClipChildren(false);
                }
                RowsFragment.this.setupSharedViewPool(vh);

                RowsFragment.this.mViewsCreated = true;

                RowViewHolderExtra extra = RowsFragment.this.new RowViewHolderExtra(vh);
                vh.setExtraObject(extra);
                setRowViewSelected(vh, false, true);
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onCreate(vh);
                }

            }

            // A recycled holder may come from another position, so each attach reapplies the
            // expanded state, the selection listener and the entrance state, and clears the other
            // row listeners.
            public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder vh) {
                setRowViewExpanded(vh, RowsFragment.this.mExpand);
                RowPresenter rowPresenter = (RowPresenter) vh.getPresenter();
                RowPresenter.ViewHolder rowVh = rowPresenter.getRowViewHolder(vh.getViewHolder());
                rowVh.setOnItemViewSelectedListener(RowsFragment.this.mOnItemViewSelectedListener);
                rowVh.setOnSelectedItemUpdatedListener(null);
                rowVh.setOnItemViewClickedListener(null);
                rowVh.setOnRowItemViewVisibilityChangedListener(null);
                rowPresenter.setEntranceTransitionState(rowVh, RowsFragment.this.mAfterEntranceTransition);
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onAttachedToWindow(vh);
                }
            }

            // If the detached row is the selected one, it is deselected at once and the reference
            // dropped, so a later onRowSelected does not animate a view that has left the window.
            public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder vh) {
                if (RowsFragment.this.mSelectedViewHolder == vh) {
                    setRowViewSelected(RowsFragment.this.mSelectedViewHolder, false, true);
                    RowsFragment.this.mSelectedViewHolder = null;
                }
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onDetachedFromWindow(vh);
                }
            }

            public void onBind(ItemBridgeAdapter.ViewHolder vh) {
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onBind(vh);
                }

            }

            // Resets the select level without animation so the holder is in a neutral state before
            // it is reused.
            public void onUnbind(ItemBridgeAdapter.ViewHolder vh) {
                setRowViewSelected(vh, false, true);
                if (RowsFragment.this.mExternalAdapterListener != null) {
                    RowsFragment.this.mExternalAdapterListener.onUnbind(vh);
                }
            }
        };
    }

    /**
     * One instance per bridge view holder. It drives the row's select level from its current value
     * toward 0 or 1 with a TimeAnimator, over the fragment's duration and interpolator.
     */
    final class RowViewHolderExtra implements TimeAnimator.TimeListener {
        final Presenter.ViewHolder mRowViewHolder;
        final RowPresenter mRowPresenter;

        /**
         * These are snapshots taken when an animation starts, so changes to the fragment's fields
         * do not alter a running animation.
         */
        int mSelectAnimatorDurationInUse;
        Interpolator mSelectAnimatorInterpolatorInUse;
        final TimeAnimator mSelectAnimator = new TimeAnimator();
        float mSelectLevelAnimStart;
        float mSelectLevelAnimDelta;

        RowViewHolderExtra(ItemBridgeAdapter.ViewHolder vh) {
            this.mRowPresenter = (RowPresenter) vh.getPresenter();
            this.mRowViewHolder = vh.getViewHolder();
            this.mSelectAnimator.setTimeListener(this);
        }

        /**
         * Ticks that arrive after the animator has stopped are ignored.
         */
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            if (this.mSelectAnimator.isRunning()) {
                this.updateSelect(totalTime, deltaTime);
            }

        }

        /**
         * For example, with a duration of 200 and totalTime of 50, the fraction is 0.25, and
         * DecelerateInterpolator(2) turns that into 1 - 0.75^4, about 0.68. With a start of 0 and
         * a delta of 1, the level becomes about 0.68. Once totalTime reaches 200, the fraction is
         * exactly 1 and the animator ends.
         */
        void updateSelect(long totalTime, long deltaTime) {
            float fraction;
            if (totalTime >= (long) this.mSelectAnimatorDurationInUse) {
                fraction = 1.0F;
                this.mSelectAnimator.end();
            } else {
                // Dividing as a double avoids integer truncation, which would keep the fraction at
                // 0 until the end.
                fraction = (float) ((double) totalTime / this.mSelectAnimatorDurationInUse);
            }

            if (this.mSelectAnimatorInterpolatorInUse != null) {
                fraction = this.mSelectAnimatorInterpolatorInUse.getInterpolation(fraction);
            }

            float value = this.mSelectLevelAnimStart + fraction * this.mSelectLevelAnimDelta;
            this.mRowPresenter.setSelectLevel(this.mRowViewHolder, value);
        }

        /**
         * Any running animation is stopped first, so only one runs at a time. A non-immediate
         * change starts from the current level, so a reversal in mid-flight continues smoothly:
         * from 0.6, a deselect animates 0.6 to 0 with a delta of -0.6. If the level is already at
         * the target, no animation starts.
         */
        void animateSelect(boolean select, boolean immediate) {
            this.mSelectAnimator.end();
            float end = select ? 1.0F : 0.0F;
            if (immediate) {
                this.mRowPresenter.setSelectLevel(this.mRowViewHolder, end);
            } else if (this.mRowPresenter.getSelectLevel(this.mRowViewHolder) != end) {
                this.mSelectAnimatorDurationInUse = RowsFragment.this.mSelectAnimatorDuration;
                this.mSelectAnimatorInterpolatorInUse = RowsFragment.this.mSelectAnimatorInterpolator;
                this.mSelectLevelAnimStart = this.mRowPresenter.getSelectLevel(this.mRowViewHolder);
                this.mSelectLevelAnimDelta = end - this.mSelectLevelAnimStart;
                this.mSelectAnimator.start();
            }
        }
    }
}

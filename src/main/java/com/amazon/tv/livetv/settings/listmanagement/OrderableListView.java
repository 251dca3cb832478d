package com.amazon.tv.livetv.settings.listmanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.widget.BaseGridView;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.view.AccessibleVerticalGridView;

/**
 * Single-column list where FAST_FORWARD or Y picks up the selected row and DPAD up and down move
 * it. Keys reach onKeyDown and onKeyUp through the intercept listener below.
 */
public class OrderableListView extends AccessibleVerticalGridView {
    public interface OrderingEventListener {
        /**
         * Called when user enters ordering mode
         */
        void onEnterOrderingState();

        /**
         * Called when user ends ordering mode
         */
        void onExitOrderingState();

        void onChangeChannelNumberState();
    }

    private View.OnKeyListener mOnKeyListener;
    private OrderingEventListener mOrderingEventListener;
    private boolean mOrderingAllowed = true;
    /**
     * True while a row is picked up. In that state DPAD up and down swap rows instead of only
     * moving the selection.
     */
    private boolean mRankChanging = false;
    private boolean mSortingAllowed = false;
    private String mMoveItemAccessibilityAnnouncement = "";

    public OrderableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setNumColumns(1);
        setItemMargin(8);
        // Every key event goes to mKeyInterceptListener first, which routes it to onKeyDown or
        // onKeyUp here.
        setOnKeyInterceptListener(mKeyInterceptListener);
        // With no animator, swap and change notifications redraw rows at once.
        setItemAnimator(null);
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    /**
     * Adds listener for state changes in this view.
     * For example events for entering or exiting channel order state.
     */
    public void setOnEventListener(OrderingEventListener listener) {
        mOrderingEventListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int position = getSelectedPosition();
        switch (keyCode) {
            // While ordering, a target past the top is ignored by the adapter, so the row stops at
            // the end. Otherwise only a first press (repeat count 0) wraps to the last row, so
            // holding the key does not wrap.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (mRankChanging) {
                    ((OrderableListAdapter) getAdapter()).swapItems(position, position - 1);
                } else if (position - 1 < 0 && event.getRepeatCount() == 0) {
                    // Jump to last item
                    setSelectedPosition(getAdapter().getItemCount() - 1);
                    return true;
                }
                break;
            // Mirror of DPAD_UP: the row stops at the bottom while ordering, and a first press on
            // the last row wraps to the first.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mRankChanging) {
                    ((OrderableListAdapter) getAdapter()).swapItems(position, position + 1);
                }else if (position + 1 >= getAdapter().getItemCount() && event.getRepeatCount() == 0) {
                    // Jump to first item
                    setSelectedPosition(0);
                    return true;
                }
                break;
        }

        // False lets the event continue past the intercept listener, including after a swap.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Looked up once before the switch. The keys below act on the selected row's view.
        OrderableListAdapter.ViewHolder holder = (OrderableListAdapter.ViewHolder) findViewHolderForAdapterPosition(getSelectedPosition());

        switch (keyCode) {
            // Works as a toggle. The first press picks up the row. A second press asks the row to
            // finish, and ordering ends only if the row returns true.
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y:
                // Enter or exit rank changing state
                if (canOrder()) {
                    if (mRankChanging) {
                        // Let holder exit ranking state and set mRankChanging false only when holder
                        // signalled that it saved the selected item to the new position
                        boolean sessionFinished = holder.getView().onKeyUp(keyCode, event);
                        if (sessionFinished) {
                            mRankChanging = false;
                            if (mOrderingEventListener != null) {
                                mOrderingEventListener.onExitOrderingState();
                            }
                        }
                        return sessionFinished;
                    } else {
                        mRankChanging = true;
                        announceForAccessibility(mMoveItemAccessibilityAnnouncement);
                        announceForAccessibility(getContext().getString(R.string.rank_change_text));
                        holder.getView().setOrdering(true);
                        if (mOrderingEventListener != null) {
                            mOrderingEventListener.onEnterOrderingState();
                        }
                        return true;
                    }
                }
                // Return false when ordering is not possible
                return false;
            // While ordering, this ends the session the same way as FAST_FORWARD. Otherwise it
            // switches to changing the channel number.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X:
                // Let holder exit ranking state and set mRankChanging false
                if (canOrder()) {
                    if(mRankChanging) {
                        boolean sessionFinished = holder.getView().onKeyUp(keyCode, event);
                        if (sessionFinished) {
                            mRankChanging = false;
                            if (mOrderingEventListener != null) {
                                mOrderingEventListener.onExitOrderingState();
                            }
                        }
                        return sessionFinished;
                    }else{
                        announceForAccessibility(getContext().getString(R.string.channel_management_change_number));
                        mOrderingEventListener.onChangeChannelNumberState();
                        return true;
                    }
                }
                // Falls through to the center key handling when ordering is not possible
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Clear rank changing state if currently moving a item
                if (mRankChanging) {
                    // Center ends ordering without asking the row, unlike the FAST_FORWARD and
                    // REWIND paths.
                    mRankChanging = false;
                    announceForAccessibility(getContext().getString(R.string.channel_order_set_accessibility));
                    holder.getView().setOrdering(false);
                    if (mOrderingEventListener != null) {
                        mOrderingEventListener.onExitOrderingState();
                    }
                    return true;
                }

                return false;
            default:
                return false;
        }
    }

    /**
     * ACTION_DOWN goes to onKeyDown and any other action goes to onKeyUp, so both halves of a key
     * press pass through here.
     */
    private BaseGridView.OnKeyInterceptListener mKeyInterceptListener = new BaseGridView.OnKeyInterceptListener() {
        @Override
        public boolean onInterceptKeyEvent(KeyEvent event) {
            boolean handled = event.getAction() == KeyEvent.ACTION_DOWN ?
                    onKeyDown(event.getKeyCode(), event) :
                    onKeyUp(event.getKeyCode(), event);

            RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(getSelectedPosition());

            // The outside key listener only sees unhandled events, and only when the selected
            // position has a bound view holder.
            if (!handled && holder != null && mOnKeyListener != null) {
                handled = mOnKeyListener.onKey(holder.itemView, event.getKeyCode(), event);
            }

            return  handled;
        }
    };

    /**
     * Set accessibility comment to be used when user starts moving item.
     * Comment is used right before default accessibility comment for rank change.
     */
    public void setMoveItemAccessibilityAnnouncement(String moveItemComment) {
        mMoveItemAccessibilityAnnouncement = moveItemComment;
    }

    public void allowOrdering(boolean orderingAllowed) {
        mOrderingAllowed = orderingAllowed;
    }

    /**
     * Returns true if content is allowed to order and there is more than 1 item in content
     */
    private boolean canOrder() {
        // With zero or one item there is nothing to reorder, so the ordering keys return false.
        return mOrderingAllowed && getAdapter().getItemCount() > 1;
    }

    public void allowSorting(boolean sortingAllowed) {
        mSortingAllowed = sortingAllowed;
    }
}

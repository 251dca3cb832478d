/*
 * Backs a list whose rows can be reordered by the user. Rows come from the supplied ViewFactory
 * and are wrapped in a ViewHolder that forwards focus changes to the row, so the row can show or
 * hide its ordering indicator. Reordering works directly on the inherited mData list: swapItems
 * exchanges two positions, and moveItem shifts one item by repeated neighbour swaps. Both then
 * notify the RecyclerView, and items are located by URI rather than by reference.
 */
package com.amazon.tv.livetv.settings.listmanagement;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.tv.livetv.adapter.GordonListAdapter;

import java.util.Collections;
import java.util.List;

public class OrderableListAdapter<DataType extends BaseModel> extends GordonListAdapter<DataType> {

    private final ViewFactory mViewFactory;

    public interface ViewFactory {
        OrderableRowView create();
    }

    final class ViewHolder<V extends OrderableRowView> extends GordonViewHolder<DataType> implements View.OnFocusChangeListener {
        private V mView;

        ViewHolder(V view) {
            super(view);
            mView = view;
        }

        /**
         * Losing focus also clears the row's ordering flag, because
         * OrderableRowView.enterUnfocusedState resets it.
         */
        public void onFocusChange(View view, boolean onFocus) {
            if (onFocus) {
                getView().enterFocusedState();
            } else {
                getView().enterUnfocusedState();
            }
        }

        public void onAttached() {
            this.itemView.setOnFocusChangeListener(this);
        }

        public void onDetached() {
            this.itemView.setOnFocusChangeListener(null);
        }

        public OrderableRowView getView() {
            return mView;
        }
    }

    public OrderableListAdapter(ViewFactory viewFactory) {
        setHasStableIds(true);
        mViewFactory = viewFactory;
    }

    protected GordonViewHolder<DataType> createViewHolder(View view) {
        return new ViewHolder<>((OrderableRowView) view);
    }

    protected View createView(ViewGroup parent, int viewType) {
        return mViewFactory.create();
    }

    /**
     * Swap items at two positions and notify change
     */
    public void swapItems(int fromPosition, int toPosition) {
        // Only toPosition is bounds-checked; an out-of-range target, such as moving up from row 0
        // to -1, makes the call a no-op.
        if (toPosition >= 0 && toPosition < mData.size()) {
            Collections.swap(mData, fromPosition, toPosition);
            if (toPosition > fromPosition) {
                // HACK! Need to force moving first item to second behind the 2nd item instead of swapping...
                notifyItemMoved(toPosition, fromPosition);
            }
            notifyItemMoved(fromPosition, toPosition);
            // Force update
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
        }
    }

    /**
     * Move given item from current position to desired position
     */
    public void moveItem(DataType itemToMove, int desiredPosition) {
        // The position is found by comparing URIs, so another instance with the same URI still
        // moves; an item with no match is ignored.
        int fromPosition = getItemPosition(itemToMove);
        if (fromPosition != -1) {
            moveItem(fromPosition, desiredPosition);
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Bubbling the item forward one swap at a time keeps the items in between in order: moving
        // 1 to 3 in [A,B,C,D] gives [A,C,D,B], then rows 1 to 3 are refreshed as changed.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
            notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1);
        } else {
            // Moving backwards swaps downward instead: moving 3 to 1 in [A,B,C,D] gives [A,D,B,C]
            // and refreshes rows 1 to 3.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
            notifyItemRangeChanged(toPosition, fromPosition - toPosition + 1);
        }
    }

    public int getItemPosition(DataType item) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUri().equals(item.getUri())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Updates given item and notifies change
     */
    public void submitItem(DataType item) {
        // Replaces the stored item holding the same URI through the inherited submitItem(int,
        // item); items not already in the list are not added.
        int position = getItemPosition(item);
        if (position != -1) {
            submitItem(position, item);
        }
    }

    /**
     * Return current item list.
     * <p>
     * NOTE: Do not modify returned item list.
     */
    public List<DataType> getList() {
        return mData;
    }
}
